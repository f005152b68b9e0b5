/*
 * Checks installed packages and opens apps, links or store pages for an action string.
 * executeAction sends http and https strings to ACTION_VIEW and passes anything else to
 * executeAppAction. That method starts the package's launch intent when isInstalledApp finds the
 * package, and otherwise opens a page built from the URL_MARKET string. isInstalledApp reads a
 * static package list fetched on first use and kept until clearPackageCache, so apps installed
 * later are not seen until that is called. Other helpers read this app's name, package, installer
 * and version, and resolve a launch intent among the known Stk packages.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import br.com.bellalio.recarga.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class PackageUtils {

    private static final int MARKET_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK;

    /**
     * Cached list shared by all callers; null means it will be loaded on the next isInstalledApp
     * call.
     */
    private static List<ApplicationInfo> packages = null;

    private PackageUtils() {
        throw new UnsupportedOperationException();
    }

    public static boolean isInstalledApp(Context context, String packageName) {
        if (packages == null) {
            packages =
                    context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        }

        // For any known Stk name, the check succeeds if any of the known Stk packages is present,
        // not necessarily the one asked for; e.g. asking for com.android.stk succeeds when only
        // another entry of getKnownStkPackages is installed.
        if (isKnownStkPackage(packageName)) {
            for (ApplicationInfo packageInfo : packages) {
                for (String STK_PACKAGE : getKnownStkPackages()) {
                    if (STK_PACKAGE.equals(packageInfo.packageName)) {
                        return true;
                    }
                }
            }
        } else {
            for (ApplicationInfo packageInfo : packages) {
                if (packageName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Limpar informações em cache dos pacotes instalados do aplicativo.
     */
    public static void clearPackageCache() {
        packages = null;
    }

    /**
     * If the package is installed but has no launch intent, only com.android.stk shows a toast and
     * other packages do nothing. If it is not installed, the store page opens.
     */
    public static void executeAppAction(Context context, String packageName) {
        if (isInstalledApp(context, packageName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                if (packageName.equals("com.android.stk")) {
                    Toast.makeText(context, "Chip não detectado", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            openAppPageAtGooglePlay(context, packageName);
        }
    }

    /**
     * For com.android.stk without its own launch intent, getSimCardIntent is tried. Launching that
     * package also needs simAllowed, otherwise messageBlock is shown. messageSim is shown when no
     * intent can be found for it at all.
     */
    public static void executeAppAction(Context context, String packageName,
                                        String messageSim, String messageBlock,
                                        boolean simAllowed) {

        if (isInstalledApp(context, packageName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

            if (intent == null && packageName.equals("com.android.stk")) {
                intent = getSimCardIntent(context);
            }

            if (intent != null) {
                if (packageName.equals("com.android.stk")) {
                    if (simAllowed) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, messageBlock, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    context.startActivity(intent);
                }

            } else {
                if (packageName.equals("com.android.stk")) {
                    Toast.makeText(context, messageSim, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            openAppPageAtGooglePlay(context, packageName);
        }
    }

    public static void executeAction(Context context, String action) {
        if (action.startsWith("http://") || action.startsWith("https://")) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            // NEW_TASK allows the intent to start from a non-Activity context.
            myIntent.setFlags(MARKET_FLAGS);
            context.startActivity(myIntent);
        } else {
            PackageUtils.executeAppAction(context, action);
        }
    }

    public static void executeAction(Context context, String action,
                                     String messageSim, String messageBlock,
                                     boolean simAllowed) {

        // Same routing as the two-argument overload, but package names go to the Stk-aware
        // executeAppAction.
        if (action.startsWith("http://") || action.startsWith("https://")) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            myIntent.setFlags(MARKET_FLAGS);
            context.startActivity(myIntent);
        } else {
            PackageUtils.executeAppAction(context, action,
                    messageSim, messageBlock,
                    simAllowed);
        }
    }

    public static void openAppPageAtGooglePlay(Context context, String packageName) {
        // URL_MARKET is formatted with packageName as its argument.
        Uri uri = Uri.parse(context.getString(R.string.URL_MARKET, packageName));
        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
        myIntent.setFlags(MARKET_FLAGS);
        context.startActivity(myIntent);
    }

    public static String getApplicationName(Context context) {
        // Requires the app label to be a string resource; a label given as a literal leaves
        // labelRes at 0, and getString would then throw.
        return context.getString(context.getApplicationInfo().labelRes);
    }

    public static String getPackageName(Context context) {
        String packageName;

        try {
            // Looks up this app's own package; the NameNotFoundException branch yields the empty
            // string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            packageName = "";
            Timber.d("Erro ao recuperar o nome do pacote do aplicativo");
        }

        return packageName;
    }

    public static String getInstallerPackageName(Context context) {
        String installerPackageName;

        try {
            // The platform returns null when no installer is recorded; only exceptions are turned
            // into the empty string.
            installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        } catch (Exception e) {
            installerPackageName = "";
            Timber.d("Erro ao recuperar o nome de instalação pacote do aplicativo");
        }

        return installerPackageName;
    }

    public static String getVersion(Context context) {
        String version;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            version = "";
            Timber.d("Erro ao recuperar a versão do aplicativo");
        }

        return version;
    }

    public static int getVersionCode(Context context, String packageName) {
        // Stays -1 when isInstalledApp rejects the package or PackageManager cannot find it.
        // Because the check uses the cached list, a package installed after the cache was filled
        // also yields -1.
        int versionCode = -1;
        if (isInstalledApp(context, packageName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = packageInfo.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                Timber.d("Erro ao recuperar a versão do aplicativo");
            }
        }

        return versionCode;
    }

    /**
     * Tries the Stk packages in the same order as getKnownStkPackages and returns the first launch
     * intent found, or null when none has one.
     */
    public static Intent getSimCardIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.stk");
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.latin.launcher.stk");
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage("com.lge.stkfake");
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage("com.mediatek.StkSelection");
        }
        return intent;
    }

    public static List<String> getKnownStkPackages() {
        // A new mutable list is built on each call, so changes by one caller do not affect others.
        List<String> packages = new ArrayList();
        packages.add("com.android.stk");
        packages.add("com.sec.android.app.latin.launcher.stk");
        packages.add("com.lge.stkfake");
        packages.add("com.mediatek.StkSelection");
        return packages;
    }

    public static boolean isKnownStkPackage(String pckgName) {
        boolean result = false;
        // Null and empty names are never known; matching is exact and case-sensitive.
        if (pckgName != null && !pckgName.equals("")) {
            List<String> packages = getKnownStkPackages();
            result = packages.contains(pckgName);
        }
        return result;
    }

}

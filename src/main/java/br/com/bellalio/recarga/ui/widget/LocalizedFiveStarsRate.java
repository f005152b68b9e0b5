/*
 * Shows a rate-this-app dialog with a star bar and three buttons, then routes the result. A rating
 * at or above upperBound opens the store page; a lower one opens an email chooser or goes to a
 * negative-review listener. The fluent setters set the text, bound, force mode and listeners
 * before show() or showAfter(), which call build() to inflate the dialog. SharedPreferences named
 * after the package hold two things: a disabled flag keyed by version, set by "Nunca" or by
 * confirming a rating, and an access counter that showAfter increments and "Agora não" resets.
 * callRate checks two configuration flags and posts a delayed show().
 */
package br.com.bellalio.recarga.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.util.PackageUtils;

import timber.log.Timber;

public class LocalizedFiveStarsRate implements DialogInterface.OnClickListener {

    private static final String TAG = "LocalizedFiveStarsRate";
    private ReviewListener reviewListener;
    /**
     * The flag is stored as "disabled_" plus the value from PackageUtils.getVersion, so a
     * different version value reads a separate, initially unset flag.
     */
    private static final String SP_DISABLED = "disabled";
    private static final String SP_NUM_OF_ACCESS = "numOfAccess";
    private boolean isForceMode = false;
    private static final String DEFAULT_TITLE = "Rate this app";
    private static final String DEFAULT_TEXT = "How much do you love our app?";
    private static final String DEFAULT_POSITIVE = "Ok";
    private static final String DEFAULT_NEGATIVE = "Agora não";
    private static final String DEFAULT_NEVER = "Nunca";
    private String supportEmail;
    private String title = null;
    private String rateText = null;
    /**
     * Ratings equal to or above this count as positive. With 4, a rating of 4.0 opens the store
     * and 3.5 takes the email path.
     */
    private int upperBound = 4;

    private TextView contentTextView;
    private RatingBar ratingBar;
    private AlertDialog alertDialog;
    private View dialogView;
    private final Context context;
    private NegativeReviewListener negativeReviewListener;

    SharedPreferences sharedPrefs;

    public LocalizedFiveStarsRate(final Context context, String supportEmail) {
        this.context = context;
        this.sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.supportEmail = supportEmail;
    }

    /**
     * A new dialog and new views are created on every call, so the fields always point at the
     * dialog that is currently showing.
     */
    private void build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_app_rate, null);

        String rateTitle = title == null ? DEFAULT_TITLE : title;
        String content = rateText == null ? DEFAULT_TEXT : rateText;

        contentTextView = (TextView) dialogView.findViewById(R.id.text_content);
        this.contentTextView.setText(content);

        ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        // Only in force mode does reaching the bound open the store as soon as the stars change,
        // without waiting for the positive button.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Timber.d("Rating changed : " + rating);

                if (isForceMode && rating >= upperBound) {
                    openMarket();

                    if (reviewListener != null) {
                        reviewListener.onReview((int) ratingBar.getRating());
                    }
                }
            }
        });

        alertDialog = builder
                .setTitle(rateTitle)
                .setView(dialogView)
                .setNegativeButton(DEFAULT_NEGATIVE, this)
                .setPositiveButton(DEFAULT_POSITIVE, this)
                .setNeutralButton(DEFAULT_NEVER, this)
                .create();
    }

    private void disable() {
        SharedPreferences.Editor ed = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        ed.putBoolean(SP_DISABLED + "_" + PackageUtils.getVersion(context), true);
        ed.apply();
    }

    /**
     * The market scheme is tried first. If no app handles it, the same package page opens as an
     * https store link.
     */
    private void openMarket() {
        Uri uri;
        String packageName = context.getPackageName();

        try {
            uri = Uri.parse("market://details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Sends to the support address given in the constructor or in setSupportEmail, with a subject
     * that contains the app name.
     */
    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", supportEmail, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Avaliação do aplicativo (" + context.getString(R.string.app_name) + ")");
        context.startActivity(Intent.createChooser(emailIntent, "Enviar avaliação por e-mail"));
    }

    public void show(){
        // The dialog is skipped entirely once disable() has stored true for the current version.
        if (!sharedPrefs.getBoolean(SP_DISABLED + "_" + PackageUtils.getVersion(context), false)) {
            build();
            alertDialog.show();
        }
    }

    /**
     * The counter is stored before the comparison. With times 3, a stored count of 2 becomes 3, so
     * the dialog is shown on this call and on every later call until the counter is reset or the
     * flag is set.
     */
    public void showAfter(int times) {
        build();

        SharedPreferences.Editor ed = sharedPrefs.edit();
        int numOfAccess = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0) + 1;
        ed.putInt(SP_NUM_OF_ACCESS, numOfAccess);
        ed.apply();

        if (numOfAccess >= times) {
            show();
        }
    }

    /**
     * Either configuration parameter set to anything other than "true" suppresses the dialog. A
     * missing parameter defaults to "true".
     */
    public static void callRate(final Context context){
        if (!ConfigurationCache.getInstance().get().getParameterValueByKey("APP_REVIEW_ENABLED", "true").equals("true"))
            return;

        if (!ConfigurationCache.getInstance().get().getParameterValueByKey("APP_REVIEW_DIALOG_ENABLED", "true").equals("true"))
            return;

        // Delayed by 2000 ms on a Handler for the calling thread's Looper. The Context is captured
        // until the delay runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new LocalizedFiveStarsRate(context, context.getString(R.string.label_recharge_fail_email))
                        .setRateText(context.getString(R.string.rate_app_dialog_text))
                        .setTitle(context.getString(R.string.rate_app_dialog_title))
                        .setForceMode(false)
                        .setUpperBound(4)
                        .show();
            }
        }, 2000);
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {

            if (ratingBar.getRating() < upperBound) {
                if (negativeReviewListener == null) {
                    sendEmail();

                }else {
                    negativeReviewListener.onNegativeReview((int) ratingBar.getRating());
                }
            } else {
                if (!isForceMode) {
                    openMarket();
                }
            }

            disable();

            if (reviewListener != null) {
                reviewListener.onReview((int) ratingBar.getRating());
            }
        }

        if (button == DialogInterface.BUTTON_NEUTRAL) {
            disable();
        }

        // "Agora não" only restarts the showAfter count from zero and does not disable the dialog.
        if (button == DialogInterface.BUTTON_NEGATIVE) {
            SharedPreferences.Editor ed = sharedPrefs.edit();
            ed.putInt(SP_NUM_OF_ACCESS, 0);
            ed.apply();
        }

        // Every button ends by hiding this dialog.
        alertDialog.hide();
    }


    public LocalizedFiveStarsRate setTitle(String title) { this.title = title; return this; }

    public LocalizedFiveStarsRate setSupportEmail(String supportEmail) { this.supportEmail = supportEmail; return this; }

    public LocalizedFiveStarsRate setRateText(String rateText) { this.rateText = rateText; return this; }

    public LocalizedFiveStarsRate setForceMode(boolean forceMode) { this.isForceMode = forceMode; return this; }

    public LocalizedFiveStarsRate setUpperBound(int bound) { this.upperBound = bound; return this; }

    public LocalizedFiveStarsRate setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public LocalizedFiveStarsRate setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }



}

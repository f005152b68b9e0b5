/*
 * Screen that shows the about content. The static starter opens it with a plain intent. When the
 * base container asks for its content, it logs the screen to analytics, hides the dynamic box and
 * adds AboutFragment to the container layout.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.AboutFragment;

public class AboutActivity extends ContainerActivity {

    public static void startInstance(@NonNull final Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("ABOUT");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), AboutFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_about;
    }
}

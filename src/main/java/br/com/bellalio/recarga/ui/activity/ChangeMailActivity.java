/*
 * Screen for changing the account e-mail. Its starter uses a plain intent with no extras. On
 * container creation it logs to analytics, hides the dynamic box and adds ChangeMailFragment to
 * the container layout.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ChangeMailFragment;

public class ChangeMailActivity extends ContainerActivity {

    public static void startInstance(@NonNull final Context context) {
        context.startActivity(new Intent(context, ChangeMailActivity.class));
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CHANGE_MAIL");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), ChangeMailFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_change_mail;
    }
}

package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ConfigurationFragment;

public class ConfigurationActivity extends ContainerActivity {

    public static void startInstance(@NonNull final Context context) {
        context.startActivity(new Intent(context, ConfigurationActivity.class));
    }

    /**
     * The screen is reported under NOTIFICATION_CONFIG, not a name taken from the class. It needs
     * no extras.
     */
    @Override
    public void onCreateContainer() {
        sendToAnalytics("NOTIFICATION_CONFIG");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), ConfigurationFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_configuration;
    }
}

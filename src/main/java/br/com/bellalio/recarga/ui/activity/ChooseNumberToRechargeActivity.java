/*
 * Screen for choosing which phone number receives a recharge of an already chosen value.
 * startInstance serializes the RechargeValue into the intent extras. onCreateContainer restores it
 * through loadExtras and passes the same object to two fragments, added in order: the recharge
 * detail first, then the number chooser.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ChooseNumberToRechargeFragment;
import br.com.bellalio.recarga.ui.fragment.RechargeDetailFragment;

public class ChooseNumberToRechargeActivity extends ContainerActivity {

    /**
     * Null until loadExtras runs, and stays null if the activity was started without the extra.
     */
    private RechargeValue mRechargeValue;

    public static void startInstance(@NonNull final Context context,
                                     @NonNull final RechargeValue rechargeValue) {
        final Intent intent = new Intent(context, ChooseNumberToRechargeActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CHOOSE_NUMBER_TO_RECHARGE");

        // Must run before the fragments are built, otherwise both would receive a null value.
        loadExtras();

        getDynamicBox().hideAll();

        putFragment(getContainerLinearLayout(), RechargeDetailFragment.newInstance(mRechargeValue));
        putFragment(getContainerLinearLayout(), ChooseNumberToRechargeFragment.newInstance(mRechargeValue));
    }

    /**
     * The key must match the one written by startInstance. A missing intent or extras leaves
     * mRechargeValue unchanged.
     */
    private void loadExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                mRechargeValue = (RechargeValue) extras.getSerializable("ARGS_RECHARGE_VALUE");
            }
        }
    }


    @Override
    public int getToolbarTitle() {
        return R.string.label_number_for_recharging;
    }
}

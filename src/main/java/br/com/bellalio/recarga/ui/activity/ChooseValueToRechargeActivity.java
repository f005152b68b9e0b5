/*
 * Screen that shows the recharge values available for a number. startInstance packs three things
 * into the intent extras: the number, the flag for saving it to the user's numbers and the
 * RechargeValuesAggregation. onCreateContainer restores them through loadExtras and passes all
 * three to RechargeValueGridFragment.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeValueGridFragment;

public class ChooseValueToRechargeActivity extends ContainerActivity {

    /**
     * May be null, since startInstance accepts a null msisdn and stores it as is.
     */
    private String mMsisdn;
    /**
     * False when the extra is absent, because Bundle.getBoolean defaults to false.
     */
    private boolean mAddNumberToMyNumbers;
    private RechargeValuesAggregation mRechargeValues;

    public static void startInstance(@NonNull final Context context,
                                     @Nullable final String msisdn, final boolean addNumberToMyNumbers,
                                     @NonNull final RechargeValuesAggregation data) {
        final Intent intent = new Intent(context, ChooseValueToRechargeActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putString("ARGS_MSISDN", msisdn);
        bundle.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        bundle.putSerializable("ARG_RECHARGE_VALUES", data);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CHOOSE_RECHARGE_VALUE");

        // Must precede creation of the fragment so the grid receives the values from the intent
        // rather than the field defaults.
        loadExtras();

        getDynamicBox().hideAll();

        putFragment(getContainerLinearLayout(), RechargeValueGridFragment.newInstance(mMsisdn, mAddNumberToMyNumbers, mRechargeValues));
    }

    /**
     * Each key here must match the key written in startInstance; for example, the aggregation uses
     * ARG_RECHARGE_VALUES with a singular ARG. With no intent or extras, the fields keep null and
     * false.
     */
    private void loadExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                mMsisdn = extras.getString("ARGS_MSISDN");
                mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS");
                mRechargeValues = (RechargeValuesAggregation) extras.getSerializable("ARG_RECHARGE_VALUES");
            }
        }
    }


    @Override
    public int getToolbarTitle() {
        return R.string.label_recharge_value;
    }
}

/*
 * Screen for adding a credit card, with two ways in. startForResultFragmentInstance opens it from
 * a fragment expecting a result and passes only the number and a result flag. startInstance opens
 * it within a recharge and passes the number, value, save flag and carrier. loadExtras reads
 * whichever extras are present and gives defaults for the rest. onCreateContainer then passes all
 * five values to CreditCardAddFragment.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.CreditCardAddFragment;

import com.mikepenz.materialize.util.KeyboardUtil;

import java.io.Serializable;

public class CreditCardAddActivity extends ContainerActivity {

    /**
     * Request code given to startActivityForResult. The launching fragment can compare it in
     * onActivityResult to recognise this screen's reply.
     */
    public static final int REQUEST_CODE_FOR_RESULT = 715;
    public static final String RETURN_CREDIT_CARD = "RETURN_CREDIT_CARD";

    private String mMsisdn;
    private boolean mStartForResult;
    private RechargeValue mRechargeValue;
    private boolean mAddNumberToMyNumbers;
    private String mCarrier;

    /**
     * Writes only ARGS_MSISDN and ARGS_START_FOR_RESULT, so in this mode the recharge value and
     * carrier stay null and the save flag false. Fragment.startActivityForResult is used, so the
     * reply goes to that fragment rather than to its activity.
     */
    public static void startForResultFragmentInstance(@NonNull final Fragment fragment,
                                                      @NonNull final String msisdn) {

        final Bundle bundle = new Bundle();
        bundle.putString("ARGS_MSISDN", msisdn);
        bundle.putBoolean("ARGS_START_FOR_RESULT", true);

        final Intent intent = new Intent(fragment.getContext(), CreditCardAddActivity.class);
        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, REQUEST_CODE_FOR_RESULT);
    }

    public static void startInstance(@NonNull final Context context,
                                     @NonNull final String msisdn,
                                     @NonNull final RechargeValue rechargeValue,
                                     boolean addToMyNumbers,
                                     @NonNull final String carrier) {
        final Intent intent = new Intent(context, CreditCardAddActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putString("ARGS_MSISDN", msisdn);
        bundle.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        bundle.putBoolean("ADD_TO_MY_NUMBERS", addToMyNumbers);
        bundle.putString("ARGS_CARRIER", carrier);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CREDIT_CARD_ADD");
        loadExtras();

        getDynamicBox().hideAll();

        putFragment(getContainerLinearLayout(), CreditCardAddFragment.newInstance(mMsisdn, mRechargeValue, mStartForResult, mAddNumberToMyNumbers, mCarrier));
    }

    private void loadExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                mMsisdn = extras.getString("ARGS_MSISDN");
                // The recharge value is absent in the for-result mode. In that case mRechargeValue
                // keeps its null initial value.
                final Serializable serializable = extras.getSerializable("ARGS_RECHARGE_VALUE");
                if (serializable != null) {
                    mRechargeValue = (RechargeValue) serializable;
                }
                // The explicit false defaults put activities opened through startInstance in the
                // plain mode, not the for-result mode.
                mStartForResult = extras.getBoolean("ARGS_START_FOR_RESULT", false);
                mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS", false);
                mCarrier = extras.getString("ARGS_CARRIER");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard opened by the card form before the default back handling leaves
        // the screen.
        KeyboardUtil.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_choose_credit_card;
    }
}

/*
 * Shows the details of one recharge: a money value and, when a phone number was given, that number
 * formatted for display. Callers create it through newInstance, which puts the value and the
 * optional number into the fragment's arguments bundle. onCreateView then inflates the layout,
 * binds the views, reads the arguments back into fields and fills the views, in that order. The
 * order matters because initializeUi reads the fields that loadArguments sets and writes to the
 * views that the binding sets.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class RechargeDetailFragment extends BaseFragment {

    private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
    private static final String ARGS_MSISDN = "ARGS_MSISDN";

    private RechargeValue mRechargeValue;
    private String mMsisdn;

    @BindView(R.id.textview_recharge_value) TextView rechargeValueTextView;
    @BindView(R.id.textview_recharge_validity) TextView rechargeValidityTextView;
    @BindView(R.id.textview_recharge_phone_number) TextView rechargePhoneNumberTextView;

    public RechargeDetailFragment() { }

    /**
     * Delegates with a null number, so initializeUi hides the phone number view.
     */
    public static RechargeDetailFragment newInstance(final RechargeValue rechargeValue) {

        return RechargeDetailFragment.newInstance(rechargeValue, null);
    }

    /**
     * Arguments go into a Bundle instead of constructor parameters so they survive the framework
     * recreating the fragment through the empty constructor. putSerializable requires
     * RechargeValue to be Serializable.
     */
    public static RechargeDetailFragment newInstance(final RechargeValue rechargeValue, final String msisdn) {

        RechargeDetailFragment rechargeDetailFragment = new RechargeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
        args.putString(ARGS_MSISDN, msisdn);
        rechargeDetailFragment.setArguments(args);

        return rechargeDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recharge_detail, container, false);
        ButterKnife.bind(this, rootView);
        this.loadArguments();
        this.initializeUi();

        return rootView;
    }

    /**
     * A fragment created without arguments leaves both fields null, and initializeUi treats that
     * as nothing to show.
     */
    private void loadArguments() {

        Bundle args = this.getArguments();

        if (args != null) {

            mRechargeValue = (RechargeValue) args.getSerializable(ARGS_RECHARGE_VALUE);
            mMsisdn = args.getString(ARGS_MSISDN);
        }
    }

    private void initializeUi() {

        // Without a value, the value text keeps whatever the layout gives it.
        if (mRechargeValue != null) {

            rechargeValueTextView.setText(getString(R.string.label_money_value, mRechargeValue.getValue()));
        }

        // isEmpty is true for both null and "", so the null number passed by the one-argument
        // newInstance hides the row.
        if (!TextUtils.isEmpty(mMsisdn)) {

            rechargePhoneNumberTextView.setVisibility(View.VISIBLE);
            rechargePhoneNumberTextView.setText(StringFormatUtils.toPhone(mMsisdn));
        } else {

            rechargePhoneNumberTextView.setVisibility(View.GONE);
        }
    }
}

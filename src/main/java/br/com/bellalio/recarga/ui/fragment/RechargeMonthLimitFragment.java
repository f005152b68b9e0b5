/*
 * Shows the customer's remaining monthly top-up balance and opens a dialog with the monthly limit
 * figures when its row is tapped. Both paths read the Customer from CustomerCache at the moment
 * they run and keep no copy. As a result, the label (refreshed on creation and on every onResume)
 * and the dialog reflect the cached customer at that time. The binding class wires the click
 * method to the row.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.ui.dialog.RechargeMonthLimitDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RechargeMonthLimitFragment extends BaseFragment {

    @BindView(R.id.textview_recharge_limit_available_value) TextView rechargeLimitAvailableValueTextView;

    public static RechargeMonthLimitFragment newInstance() {

        return new RechargeMonthLimitFragment();
    }

    public RechargeMonthLimitFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recharge_month_limit, container, false);
        ButterKnife.bind(this, rootView);
        refreshUi();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshUi();
    }

    private void refreshUi() {

        Customer customer = CustomerCache.getInstance().get();
        // The balance goes through String.valueOf before filling the money format string, so the
        // text is Java's default conversion of the number.
        rechargeLimitAvailableValueTextView.setText(getString(R.string.label_money_value, String.valueOf(customer.getTopupAvailableBalance())));
    }

    /**
     * Invoked by the binding's click listener on the limit row. Nothing in this class calls it
     * directly.
     */
    @OnClick(R.id.linearlayout_recharge_limit_available)
    public void onClickRechargeLimitAvailableLinearLayout() {

        Customer customer = CustomerCache.getInstance().get();
        // The dialog receives the available balance, the month limit and the confirmed recharge
        // amount, in that order, each read fresh from the cached customer.
        RechargeMonthLimitDialog rechargeMonthLimitDialog = new RechargeMonthLimitDialog(
                getContext(), 
                customer.getTopupAvailableBalance(),
                customer.getMonthLimit(),
                customer.getConfirmedRecharge());
        rechargeMonthLimitDialog.show();
    }
}

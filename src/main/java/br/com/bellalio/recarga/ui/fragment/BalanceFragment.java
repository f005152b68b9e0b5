/*
 * Shows the customer's balance from BalanceCache in one of three panels: success, loading or
 * error. The screen is redrawn from the cache on creation, on every resume and after each balance
 * request, so the cache is the only source the panels read. Tapping the balance area asks for the
 * read-phone-state permission, then for the accounts permission, and only when both are granted
 * fetches the balance for the cached customer's MSISDN. Successful responses replace the cached
 * balance; errors and failures leave it as it was and just redraw.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest.permission;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.BalanceCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.Balance;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class BalanceFragment extends BaseFragment implements OnPermissionGrantedListener {

    @BindView(R.id.linearlayout_balance_success)
    LinearLayout balanceSuccessLinearLayout;

    @BindView(R.id.textview_balance_amount)
    TextView balanceAmountTextView;

    @BindView(R.id.textview_balance_check_hour)
    TextView balanceCheckHourTextView;

    @BindView(R.id.textview_balance_expiration)
    TextView balanceExpirationTextView;

    @BindView(R.id.linearlayout_balance_error)
    LinearLayout balanceErrorLinearLayout;

    @BindView(R.id.textview_balance_error_message)
    TextView balanceErrorMessageTextView;

    @BindView(R.id.linearlayout_balance_loading)
    LinearLayout balanceLoadingLinearLayout;

    /**
     * Held so onDestroy can cancel a request still in flight.
     */
    private Call<Balance> mBalanceCall;

    public static BalanceFragment newInstance() {
        return new BalanceFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_balance, container, false);

        ButterKnife.bind(this, view);

        refreshUi();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redrawing on resume picks up a balance cached while the fragment was not in front.
        refreshUi();
    }

    private void refreshUi() {
        final Balance balance = BalanceCache.getInstance().get();
        // A null balance or one not marked as success both lead to the error panel.
        if (balance != null && balance.isSuccess()) {
            showBalanceUi(balance);
        } else {
            showErrorUi(balance);
        }
    }

    /**
     * Each caller makes exactly one of the three panels visible and hides the others with GONE.
     */
    private void setBalanceUiVisibility(final int balanceSuccessLinearLayoutVisibility,
            final int balanceLoadingLinearLayoutVisibility,
            final int balanceErrorLinearLayoutVisibility) {
        balanceSuccessLinearLayout.setVisibility(balanceSuccessLinearLayoutVisibility);
        balanceLoadingLinearLayout.setVisibility(balanceLoadingLinearLayoutVisibility);
        balanceErrorLinearLayout.setVisibility(balanceErrorLinearLayoutVisibility);
    }

    private void showBalanceUi(final Balance balance) {
        setBalanceUiVisibility(View.VISIBLE, View.GONE, View.GONE);
        balanceAmountTextView.setText(balance.getAmount());
        balanceCheckHourTextView.setText(balance.getCheckHour());
        balanceExpirationTextView.setText(balance.getExpirationText());
    }

    private void showLoadingUi() {
        setBalanceUiVisibility(View.GONE, View.VISIBLE, View.GONE);
    }

    private void showErrorUi(final Balance balance) {
        setBalanceUiVisibility(View.GONE, View.GONE, View.VISIBLE);
        // A null cached balance, for example before any request, falls back to the generic
        // balance-problem string.
        if (balance != null) {
            balanceErrorMessageTextView.setText(balance.getErrorMessageText());
        } else {
            balanceErrorMessageTextView.setText(R.string.label_balance_problem);
        }
    }

    @OnClick(R.id.linearlayout_balance)
    public void onClickBalanceLinearLayout(final View view) {
        // While the loading panel is showing a request is already pending, so further taps are
        // ignored rather than starting a second call.
        if (balanceLoadingLinearLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // The accounts check is nested inside the phone-state grant, so the fragment's own
        // onPermissionGranted, and thus the request, runs only after both permissions pass in that
        // order.
        PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(
                                        R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(BalanceFragment.this)
                                .setOnPermissionRationaleShouldBeShownListener(
                                        new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(
                        new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    /**
     * Reached only through the inner GET_ACCOUNTS check, which registers this fragment as its
     * listener.
     */
    @Override
    public void onPermissionGranted() {
        makeRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mBalanceCall stays null until the first request is made.
        RetrofitUtils.executeCancel(mBalanceCall);
    }

    private void makeRequest() {
        // The loading panel is shown before enqueueing, which also blocks new taps until the
        // callback redraws.
        showLoadingUi();
        // Relies on CustomerCache holding a customer; its MSISDN identifies whose balance is
        // fetched.
        final String msisdn = CustomerCache.getInstance().get().getMsisdn();
        mBalanceCall = new RestFactory(getContext()).getCustomerRest().getBalance(msisdn);
        mBalanceCall.enqueue(new RechargeRestCallback());
    }

    private class RechargeRestCallback extends RestCallback<Balance> {
        @Override
        public void onSuccess(final Call<Balance> call, final Response<Balance> response) {
            Timber.d("RechargeRestCallback.onSuccess");
            // The response body becomes the cached balance, so refreshUi then picks success or
            // error from it.
            BalanceCache.getInstance().set(response.body());
            refreshUi();
        }

        @Override
        public void onError(final Call<Balance> call, final Response<Balance> response) {
            Timber.d("RechargeRestCallback.onError");
            // The cache is untouched here, so the panel returns to whatever balance was cached
            // before the tap.
            refreshUi();
        }

        @Override
        public void onFailure(final Call<Balance> call, final Throwable t) {
            Timber.e(t, "RechargeRestCallback.onFailure");
            refreshUi();
        }
    }
}

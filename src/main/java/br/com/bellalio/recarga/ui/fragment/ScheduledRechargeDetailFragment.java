/*
 * Shows one scheduled recharge passed in the fragment arguments and, unless its credit card is
 * expired, lets the user change its value and monthly day before sending an update to the server.
 * onCreateView binds the views and then loads the argument, the cached recharge values and the
 * configured day range before drawing the screen, in that order. The State enum is picked from the
 * card's expired flag and decides how the screen looks and what the submit button does: EDIT sends
 * an update, and EXPIRED starts the delete flow. Submit and the delete menu item both pass through
 * two permission checks, READ_PHONE_STATE and then GET_ACCOUNTS, before acting. The pending
 * network call is kept in mScheduledCall so that onDestroy can cancel it.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.RechargeValueCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleConfirmationDialog;
import br.com.bellalio.recarga.ui.dialog.SpinnerDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduledRechargeDetailFragment extends BaseFragment {

    @BindView(R.id.button_submit)
    Button submitButton;

    @BindView(R.id.textview_phone_number_header)
    TextView phoneNumberHeaderTextView;

    @BindView(R.id.textview_credit_card_for_payment_header)
    TextView creditCardForPaymentHeaderTextView;

    @BindView(R.id.textview_recharge_value_header)
    TextView rechargeValueHeaderTextView;

    @BindView(R.id.textview_recharge_date_header)
    TextView rechargeDateHeaderTextView;

    @BindView(R.id.imageview_credit_card_brand)
    ImageView creditCardBrandImageView;

    @BindView(R.id.edittext_phone_number)
    TextView phoneNumberTextView;

    @BindView(R.id.textview_recharge_value)
    TextView rechargeValueTextView;

    @BindView(R.id.textview_recharge_validity)
    TextView rechargeValidityTextView;

    @BindView(R.id.view_credit_card_expired)
    View creditCardExpiredView;

    @BindView(R.id.textview_credit_card_for_payment)
    TextView creditCardForPayment;

    @BindView(R.id.textview_recharge_date_value)
    TextView rechargeDateEditText;

    @BindView(R.id.view_dropdown_recharge_date)
    View dropdownRechargeDateView;

    @BindView(R.id.view_dropdown_recharge_value)
    View dropdownRechargeValueView;

    /**
     * The recharge read from the arguments. The spinner handlers write the chosen day and value
     * straight into it, and this same object is sent as the update body. loadCache and
     * initializeUi use it without a null check, so the argument must be present.
     */
    private ScheduledRecharge mScheduledRecharge;

    /**
     * Holds the last update or delete call to be enqueued. Each new request replaces it, so
     * onDestroy cancels only the most recent one.
     */
    private Call<Customer> mScheduledCall;

    /**
     * Created in initializeUi. It is shown before each request, and the callbacks dismiss it on
     * success, error and failure, but not when the call was cancelled.
     */
    private DefaultProgressDialog mProgressDialog;

    private ArrayList<RechargeValue> mRechargeValues;

    private ArrayList<String> mRechargeDates;

    /**
     * Index of the current value in mRechargeValues, passed to SpinnerDialog as the starting
     * selection. It is -1 when indexOf finds no matching value, and it stays 0 when the recharge
     * has no value.
     */
    private int mRechargeValuePosition;

    /**
     * Index into mRechargeDates, so the day equals min plus this position.
     */
    private int mRechargeDatePosition;

    /**
     * Set in loadArguments. It is EXPIRED only when a credit card is present and reports itself
     * expired; otherwise it is EDIT.
     */
    private State mState;

    /**
     * Becomes true once either picker confirms a choice, and is passed on to enable the submit
     * button.
     */
    private boolean isChanged = false;

    /**
     * Stores the recharge under the key that loadArguments reads back, so both places must keep
     * the key string the same.
     */
    public static ScheduledRechargeDetailFragment newInstance(ScheduledRecharge scheduledRecharge) {
        final ScheduledRechargeDetailFragment fragment = new ScheduledRechargeDetailFragment();

        final Bundle bundle = new Bundle();
        bundle.putSerializable("SCHEDULED_RECHARGE", scheduledRecharge);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the delete action appears in the
        // toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_scheduled_recharge_detail, container, false);
        ButterKnife.bind(this, rootView);

        // The order matters. loadArguments sets mScheduledRecharge and mState, loadCache reads
        // mScheduledRecharge, and initializeUi needs all of them plus the computed positions.
        loadArguments();
        loadCache();
        initializeUi();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first drops any items already added by the host, so only the delete menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_delete, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Delete is offered in both states. It still goes through the permission checks
                // and a confirmation dialog before any request is made.
                deleteScheduledRecharge(mScheduledRecharge);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadArguments() {
        // Default state when there are no arguments or the recharge has no credit card.
        mState = State.EDIT;

        if (getArguments() != null) {
            mScheduledRecharge = (ScheduledRecharge) getArguments().getSerializable("SCHEDULED_RECHARGE");

            if (mScheduledRecharge != null && mScheduledRecharge.getCreditCard() != null) {
                mState = State.newInstance(mScheduledRecharge.getCreditCard().getExpired());
            }
        }
    }

    private void loadCache() {
        // The list from the cache sets both the picker entries and the meaning of
        // mRechargeValuePosition.
        mRechargeValues = RechargeValueCache.getInstance().get();

        final RechargeValue rechargeValue = mScheduledRecharge.getRechargeValue();
        if (rechargeValue != null) {
            // indexOf depends on RechargeValue.equals to find the stored value among the cached
            // ones.
            mRechargeValuePosition = mRechargeValues.indexOf(rechargeValue);
        }

        final ConfigurationAggregation configuration = ConfigurationCache.getInstance().get();
        // The configured bounds are parsed as ints, defaulting to 1 and 28. A parameter that is
        // not numeric makes Integer.valueOf throw NumberFormatException.
        final int min = Integer.valueOf(configuration.getParameterValueByKey("SCHEDULED_RECHARGE_MIN_DAY", "1"));
        final int max = Integer.valueOf(configuration.getParameterValueByKey("SCHEDULED_RECHARGE_MAX_DAY", "28"));

        // With the defaults this gives the strings "1" to "28", which is 28 entries.
        mRechargeDates = loadRechargeDate(min, max);

        mRechargeDatePosition = 0;

        // The day list starts at min, so day min is position 0. A day before min keeps position 0.
        if (mScheduledRecharge.getDay() > min) {
            // Example: with min 1 and a stored day of 15, the position is 14, which is the entry
            // "15".
            mRechargeDatePosition = mScheduledRecharge.getDay() - min;
        }
    }

    /**
     * Builds the day labels from min to max inclusive. The list is empty when min is greater than
     * max.
     */
    private ArrayList<String> loadRechargeDate(final int min, final int max) {
        final ArrayList<String> values = new ArrayList<>();

        for (int i = min; i <= max; i++) {
            values.add(String.valueOf(i));
        }

        return values;
    }

    @OnClick(R.id.button_submit)
    public void onSubmitButtonClick() {
        // The second permission is only requested after the first is granted. The state's submit
        // action runs only when both are granted.
        PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {

                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {

                                    @Override
                                    public void onPermissionGranted() {
                                        // EDIT sends the changed recharge as an update, and
                                        // EXPIRED goes to the delete flow.
                                        mState.onSubmit(ScheduledRechargeDetailFragment.this, mScheduledRecharge);
                                    }

                                }).setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }

                }).setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    @OnClick(R.id.linearlayout_recharge_date)
    public void onClickRechargeDateLinearLayout(final View view) {
        // Only EDIT opens the picker. EXPIRED also hides the dropdown arrows, so the row does
        // nothing.
        if (mState == State.EDIT) {
            new SpinnerDialog(getContext(), mRechargeDatePosition)
                    .show(R.string.label_recharge_date, mRechargeDates, new SpinnerDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which, final int position) {
                            // The position is saved so the dialog reopens on the chosen entry.
                            mRechargeDatePosition = position;

                            rechargeDateEditText.setText(getString(R.string.label_scheduled_recharge_payday, mRechargeDates.get(position)));
                            // The day is parsed back from the label. Example: with min 1, position
                            // 4 holds "5", so the day becomes 5.
                            mScheduledRecharge.setDay(Integer.valueOf(mRechargeDates.get(position)));
                            isChanged = true;
                            // The submit button is enabled once any change is made, since EDIT
                            // starts with it disabled.
                            ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, isChanged);
                        }
                    });
        }
    }

    @OnClick(R.id.linearlayout_recharge_value)
    public void onClickRechargeValueLinearLayout(final View view) {
        if (mState == State.EDIT) {
            // The texts are built in list order, so the position the picker returns indexes
            // mRechargeValues directly.
            final ArrayList<String> rechargeValuesAsText = new ArrayList<>();

            for (final RechargeValue rechargeValue : mRechargeValues) {
                rechargeValuesAsText.add(rechargeValue.getValue());
            }

            new SpinnerDialog(getContext(), mRechargeValuePosition)
                    .show(R.string.label_recharge_value, rechargeValuesAsText, new SpinnerDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which, final int position) {
                            mRechargeValuePosition = position;
                            setRechargeValue(mRechargeValues.get(mRechargeValuePosition));
                            isChanged = true;
                            ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, isChanged);
                        }
                    });
        }
    }

    /**
     * Keeps the shown amount and the model in step. The model is what makeUpdateRequest sends.
     */
    private void setRechargeValue(final RechargeValue rechargeValue) {
        rechargeValueTextView.setText(getString(R.string.label_money_value, rechargeValue.getValue()));
        mScheduledRecharge.setRechargeValue(rechargeValue);
    }

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());

        phoneNumberTextView.setText(StringFormatUtils.toPhone(mScheduledRecharge.getMsisdn()));

        // Card text and brand icon are filled in only when a card exists. The rest of the screen
        // is set up by the state.
        if (mScheduledRecharge.getCreditCard() != null) {
            creditCardForPayment.setText(getString(R.string.label_credit_card_last_4_numbers, mScheduledRecharge.getCreditCard().getLast4Digits()));
            CreditCardBrandUtils.updateCreditCardBrand(getContext(), mScheduledRecharge.getCreditCard(), creditCardBrandImageView);
        }

        // EDIT fills the value, validity and day fields. EXPIRED does the same and then dims and
        // locks them.
        mState.onInitializeUi(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling makes Retrofit report onFailure with isCanceled true. Both callbacks return
        // early in that case, so no dialog is shown for a fragment that is going away.
        RetrofitUtils.executeCancel(mScheduledCall);
    }

    /**
     * The progress dialog is shown before enqueueing so that every outcome of the callback has
     * something to dismiss.
     */
    private void updateScheduledRecharge(final ScheduledRecharge scheduledRecharge) {
        mProgressDialog.show();
        makeUpdateRequest(scheduledRecharge);
    }

    private void makeUpdateRequest(final ScheduledRecharge scheduledRecharge) {
        // The path uses the msisdn of the cached customer, not the recharge's own msisdn, plus the
        // recharge id. The body carries the edited day and value.
        mScheduledCall = new RestFactory(getContext()).getScheduleRest()
                .update(CustomerCache.getInstance().get().getMsisdn(), scheduledRecharge.getId(), scheduledRecharge);
        mScheduledCall.enqueue(new UpdateCallback());
    }

    private void deleteScheduledRecharge(final ScheduledRecharge scheduledRecharge) {
        PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {

                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {

                                    @Override
                                    public void onPermissionGranted() {
                                        // The request runs only from the confirmation dialog's
                                        // click listener, after both permissions are granted.
                                        new SimpleConfirmationDialog(getContext())
                                                .show(R.string.dialog_title_delete_scheduled_recharge,
                                                        R.string.dialog_simple_confirmation_message,
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(final DialogInterface dialog, final int which) {
                                                                mProgressDialog.show();
                                                                makeDeleteRequest(scheduledRecharge);
                                                            }

                                                        });
                                    }

                                }).setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }

                }).setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    private void makeDeleteRequest(final ScheduledRecharge scheduledRecharge) {
        // Delete also returns a Customer, which lets DeleteCallback refresh the cached customer
        // just as the update does.
        mScheduledCall = new RestFactory(getContext()).getScheduleRest()
                .delete(CustomerCache.getInstance().get().getMsisdn(), scheduledRecharge.getId());
        mScheduledCall.enqueue(new DeleteCallback());
    }

    /**
     * Handles the result of an update. It refreshes the cached customer, dismisses the progress
     * dialog and tells the user how it went, while leaving the screen open.
     */
    private class UpdateCallback extends RestCallback<Customer> {

        @Override
        public void onSuccess(final Call<Customer> call, final Response<Customer> response) {
            // A response with no body leaves the cached customer unchanged.
            if (response.body() != null) {
                CustomerCache.getInstance().set(response.body());
            }

            mProgressDialog.dismiss();

            AlertDialogUtils.showSimpleMessage(getContext(),
                    R.string.dialog_success_update_schedule_recharge_title,
                    R.string.dialog_success_update_schedule_recharge_message);
        }

        @Override
        public void onError(final Call<Customer> call, final Response<Customer> response) {
            mProgressDialog.dismiss();
            AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
        }

        @Override
        public void onFailure(final Call<Customer> call, final Throwable t) {
            // The call was cancelled by onDestroy, so the dialogs are skipped.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }

    }

    /**
     * Same handling as UpdateCallback, except that after a successful delete the host activity is
     * closed once the user acknowledges the message.
     */
    private class DeleteCallback extends RestCallback<Customer> {

        @Override
        public void onSuccess(final Call<Customer> call, final Response<Customer> response) {
            if (response.body() != null) {
                CustomerCache.getInstance().set(response.body());
            }

            mProgressDialog.dismiss();

            AlertDialogUtils.showSimpleMessage(getContext(),
                    R.string.dialog_success_delete_schedule_recharge_title,
                    R.string.dialog_success_delete_schedule_recharge_message,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // The recharge no longer exists, so the detail screen is closed
                            // instead of left showing stale data.
                            getActivity().finish();
                        }

                    });
        }

        @Override
        public void onError(final Call<Customer> call, final Response<Customer> response) {
            mProgressDialog.dismiss();
            AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
        }

        @Override
        public void onFailure(final Call<Customer> call, final Throwable t) {
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }

    }

    /**
     * Each constant supplies the submit action and the screen setup. The fragment calls into these
     * for both, instead of branching on the state itself.
     */
    public enum State {

        EDIT {
            @Override
            void onSubmit(final ScheduledRechargeDetailFragment fragment, final ScheduledRecharge scheduledRecharge) {
                fragment.updateScheduledRecharge(scheduledRecharge);
            }

            @Override
            void onInitializeUi(final ScheduledRechargeDetailFragment fragment) {
                // getRechargeValue is dereferenced directly, so a recharge with no value fails
                // here in both states.
                fragment.rechargeValueTextView.setText(fragment.getString(R.string.label_money_value, fragment.mScheduledRecharge.getRechargeValue().getValue()));
                fragment.rechargeValidityTextView.setText(fragment.getString(R.string.label_recharge_validity, fragment.mScheduledRecharge.getRechargeValue().getValidity()));
                fragment.rechargeDateEditText.setText(fragment.getString(R.string.label_recharge_date_each_month, fragment.mScheduledRecharge.getDay()));
                fragment.creditCardExpiredView.setVisibility(View.GONE);
                fragment.submitButton.setText(R.string.button_update_recharge);
                // Starts disabled. A picker choice later enables it through isChanged.
                ButtonUtils.setConfirmButtonEnabled(fragment.getContext(), fragment.submitButton, false);
            }

        },

        /**
         * An expired card cannot pay, so submit offers deletion instead of an update.
         */
        EXPIRED {
            @Override
            void onSubmit(final ScheduledRechargeDetailFragment fragment, final ScheduledRecharge scheduledRecharge) {
                fragment.deleteScheduledRecharge(scheduledRecharge);
            }

            @Override
            void onInitializeUi(final ScheduledRechargeDetailFragment fragment) {
                // Reuses the EDIT setup and then changes it. Every field is dimmed to 0.3 alpha,
                // the expired notice is shown, the dropdowns are hidden and the button is
                // relabelled for delete. The button is enabled at once, since there is nothing to
                // edit first.
                EDIT.onInitializeUi(fragment);
                fragment.phoneNumberHeaderTextView.setAlpha(0.3F);
                fragment.rechargeValueHeaderTextView.setAlpha(0.3F);
                fragment.creditCardForPaymentHeaderTextView.setAlpha(0.3F);
                fragment.rechargeDateHeaderTextView.setAlpha(0.3F);
                fragment.creditCardBrandImageView.setAlpha(0.3F);
                fragment.phoneNumberTextView.setAlpha(0.3F);
                fragment.rechargeValueTextView.setAlpha(0.3F);
                fragment.rechargeValidityTextView.setAlpha(0.3F);
                fragment.creditCardForPayment.setAlpha(0.3F);
                fragment.rechargeDateEditText.setAlpha(0.3F);
                fragment.rechargeValueTextView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.recarga_black));
                fragment.rechargeValidityTextView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.recarga_black));
                fragment.rechargeDateEditText.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.recarga_black));
                fragment.creditCardExpiredView.setVisibility(View.VISIBLE);
                fragment.submitButton.setText(R.string.button_delete_recharge);
                fragment.dropdownRechargeValueView.setVisibility(View.GONE);
                fragment.dropdownRechargeDateView.setVisibility(View.GONE);
                ButtonUtils.setConfirmButtonEnabled(fragment.getContext(), fragment.submitButton, true);
            }

        };

        /**
         * Maps the card's expired flag to a state: true gives EXPIRED and false gives EDIT.
         */
        static State newInstance(final boolean expired) {
            return (expired
                    ? EXPIRED
                    : EDIT);
        }

        abstract void onSubmit(final ScheduledRechargeDetailFragment fragment, final ScheduledRecharge scheduledRecharge);

        abstract void onInitializeUi(final ScheduledRechargeDetailFragment fragment);

    }

}

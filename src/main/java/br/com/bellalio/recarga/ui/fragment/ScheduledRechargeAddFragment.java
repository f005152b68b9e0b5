/*
 * Builds a form for scheduling a recurring recharge: the user picks a phone number, a recharge
 * value from the cached list, a day of the month from a range read from cached configuration, and
 * a payment card. Each choice is written into the single ScheduledRecharge the fragment holds.
 * onCreateView creates that object before it reads arguments, reads caches and fills the UI, so
 * preset values can already be written into it. Submitting runs two permission checks, one after
 * the other, and only the second grant copies in the phone number, validates the form and sends
 * the request. The pending call is kept so onDestroy can cancel it, and a successful response
 * replaces the cached customer and closes the host activity once the user confirms.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.RechargeValueCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.dialog.CreditCardSpinnerDialog;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;
import br.com.bellalio.recarga.ui.dialog.SpinnerDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.CreditCardUtils;
import br.com.bellalio.recarga.util.PhoneMaskBuilder;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.ContactUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements both permission listener interfaces so the second, nested permission check in
 * onSubmitButtonClick can report straight back to onPermissionGranted and onPermissionDenied here.
 */
public class ScheduledRechargeAddFragment extends BaseFragment implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    /**
     * Bundle keys shared by newInstance, which writes the presets, and loadArguments, which reads
     * them back; both sides must use the same constants.
     */
    private static final String ARGS_MSISDN = "ARGS_MSISDN";
    private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
    private static final String ARGS_CREDIT_CARD = "ARGS_CREDIT_CARD";

    @BindView(R.id.edittext_phone_number)
    EditText phoneNumberEditText;

    @BindView(R.id.textview_recharge_value_header)
    TextView rechargeValueHeaderTextView;

    @BindView(R.id.textview_recharge_value)
    TextView rechargeValueTextView;

    @BindView(R.id.textview_recharge_validity)
    TextView rechargeValidityTextView;

    @BindView(R.id.textview_recharge_date_header)
    TextView rechargeDateHeaderTextView;

    @BindView(R.id.textview_recharge_date_value)
    TextView rechargeDateValueTextView;

    @BindView(R.id.textview_credit_card_for_payment_header)
    TextView creditCardForPaymentHeaderTextView;

    @BindView(R.id.textview_credit_card_for_payment)
    TextView creditCardForPaymentTextView;

    @BindView(R.id.imageview_credit_card_brand)
    ImageView creditCardBrandImageView;

    @BindView(R.id.button_submit)
    Button submitButton;

    /**
     * Phone number preset from the arguments, used only to prefill the phone field; the submitted
     * number is always re-read from the field.
     */
    private String mMsisdn;
    /**
     * Request body filled in piece by piece by the setters; it is recreated in every onCreateView,
     * so a new view starts from an empty schedule.
     */
    private ScheduledRecharge mScheduledRecharge;
    private CreditCard mCreditCard;
    private RechargeValue mRechargeValue;
    /**
     * Index into mRechargeDates of the last picked day, passed to SpinnerDialog as its initial
     * selection; it starts at 0, the first day of the range.
     */
    private int mRechargeDatePosition;
    /**
     * Index into mRechargeValues of the current value, seeded in loadCache from the preset value's
     * position and updated on each pick.
     */
    private int mRechargeValuePosition;

    private ArrayList<RechargeValue> mRechargeValues;
    private ArrayList<CreditCard> mCreditCards;
    private ArrayList<String> mRechargeDates;
    /**
     * Kept so onDestroy can cancel a request still in flight; it stays null until makeRequest
     * runs.
     */
    private Call<Customer> mScheduledRechargeCall;

    private DefaultProgressDialog mProgressDialog;

    /**
     * No arguments bundle is set, so loadArguments leaves every preset null and the form opens
     * empty.
     */
    public static ScheduledRechargeAddFragment newInstance() {
        return new ScheduledRechargeAddFragment();
    }

    /**
     * RechargeValue and CreditCard go into the bundle as Serializable and are cast back to those
     * types in loadArguments.
     */
    public static BaseFragment newInstance(String msisdn, RechargeValue rechargeValue, CreditCard creditCard) {
        ScheduledRechargeAddFragment scheduledRechargeAddFragment = new ScheduledRechargeAddFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MSISDN, msisdn);
        bundle.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
        bundle.putSerializable(ARGS_CREDIT_CARD, creditCard);
        scheduledRechargeAddFragment.setArguments(bundle);
        return scheduledRechargeAddFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduled_recharge_add, container, false);
        ButterKnife.bind(this, view);

        // Must exist before loadArguments and initializeUi, because setRechargeValue and
        // setCreditCardForPayment write the presets into it.
        mScheduledRecharge = new ScheduledRecharge();

        // Order matters: loadCache needs mRechargeValue from the arguments to find its list
        // position, and initializeUi displays what loadArguments read.
        loadArguments();
        loadCache();
        initializeUi();

        configKeyboardSize(view.getRootView());

        return view;
    }

    /**
     * Without an arguments bundle, phone, value and card all stay null and initializeUi skips each
     * of them.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mMsisdn = bundle.getString(ARGS_MSISDN);
            mRechargeValue = (RechargeValue) bundle.getSerializable(ARGS_RECHARGE_VALUE);
            mCreditCard = (CreditCard) bundle.getSerializable(ARGS_CREDIT_CARD);
            // caso seja um card novo, usamos o card da lista com os mesmos 4 últimos dígitos
            if (CreditCardUtils.isNewCreditCard(mCreditCard)) {
                // After this replacement mCreditCard may be a different object from the one passed
                // in, and initializeUi decides its display mode from that object's last 4 digits.
                mCreditCard = CreditCardUtils.findCreditCardWithTheSame4LastDigits(mCreditCard);
            }
        }
    }

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());

        // The mask watcher is attached before the preset number is set, so the preset text passes
        // through the mask as well.
        phoneNumberEditText.addTextChangedListener(PhoneMaskBuilder.build(phoneNumberEditText));

        if (mMsisdn != null) {
            phoneNumberEditText.setText(mMsisdn);
        }

        if (mRechargeValue != null) {
            setRechargeValue(mRechargeValue);
        }

        if (mCreditCard != null) {
            // A card that has last-4 digits is shown in short form; one without them shows its
            // full card number.
            boolean useLast4Digits = !TextUtils.isEmpty(mCreditCard.getLast4Digits());
            setCreditCardForPayment(mCreditCard, useLast4Digits);
        }
    }

    private void loadCache() {
        mRechargeValues = RechargeValueCache.getInstance().get();

        if (mRechargeValue != null) {
            // indexOf matches through RechargeValue.equals and uses the position as the spinner's
            // initial selection.
            mRechargeValuePosition = mRechargeValues.indexOf(mRechargeValue);
        }

        mCreditCards = CreditCardCache.getInstance().get();

        ConfigurationAggregation configurationAggregation = ConfigurationCache.getInstance().get();

        // Configuration values come back as strings, and the second argument is the fallback
        // passed in for each key; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int minRechargeDateDay = Integer.valueOf(configurationAggregation.getParameterValueByKey(
                "SCHEDULED_RECHARGE_MIN_DAY", "1"));

        int maxRechargeDateDay = Integer.valueOf(configurationAggregation.getParameterValueByKey(
                "SCHEDULED_RECHARGE_MAX_DAY", "28"));

        mRechargeDates = loadRechargeDate(minRechargeDateDay, maxRechargeDateDay);
    }

    /**
     * Builds the inclusive day range as strings: min 1 and max 28 give "1" through "28", 28
     * entries; if min is greater than max the list is empty.
     */
    private ArrayList<String> loadRechargeDate(int min, int max) {
        ArrayList<String> rechargeDates = new ArrayList<>();

        for (int i = min; i <= max; i++) {
            rechargeDates.add(String.valueOf(i));
        }

        return rechargeDates;
    }

    @OnClick(R.id.imageview_contacts)
    public void onClickImageView(View view) {
        // Opens the contact picker; the chosen contact comes back through onActivityResult, where
        // ContactUtils fills the phone field.
        ContactUtils.startContacts(this);
    }

    @OnClick(R.id.linearlayout_credit_card_last_4_numbers)
    public void onClickCreditCardLast4NumbersLinearLayout(View view) {
        CreditCardSpinnerDialog creditCardSpinnerDialog = new CreditCardSpinnerDialog(getContext(), mCreditCards, new CreditCardSpinnerDialog.CreditCardSpinnerDialogListener() {
            @Override
            public void onClickCancelButton(CreditCardSpinnerDialog spinnerDialog, View owner) {
                spinnerDialog.dismiss();
            }

            @Override
            public void onItemClick(CreditCardSpinnerDialog spinnerDialog, View view, int position, CreditCard item) {
                // Reads the card from mCreditCards by position and passes true so it is shown by
                // its last 4 digits.
                CreditCard creditCard = mCreditCards.get(position);
                setCreditCardForPayment(creditCard, true);
                spinnerDialog.dismiss();
            }

            @Override
            public void onClickAddCreditCard(CreditCardSpinnerDialog spinnerDialog, View view) {
                // Passes the phone field text as typed, mask included; the new card returns
                // through onActivityResult under CreditCardAddActivity.REQUEST_CODE_FOR_RESULT.
                String msisdn = phoneNumberEditText.getText().toString();
                CreditCardAddActivity.startForResultFragmentInstance(ScheduledRechargeAddFragment.this, msisdn);
                spinnerDialog.dismiss();
            }
        });

        creditCardSpinnerDialog.show();
    }

    /**
     * Shows the card in the payment row, sets the brand icon and stores the card in
     * mScheduledRecharge; the short form needs getLast4Digits, while the full form works from
     * getCardNumber.
     */
    private void setCreditCardForPayment(CreditCard creditCard, boolean useLast4Digits) {
        creditCardForPaymentHeaderTextView.setVisibility(View.VISIBLE);
        creditCardForPaymentTextView.setVisibility(View.VISIBLE);

        int color = ContextCompat.getColor(getContext(), R.color.recarga_color_primary);
        creditCardForPaymentTextView.setTextColor(color);

        if (useLast4Digits) {
            // precisamos mostrar somente os últimos 4 dígitos na seleção para o cliente
            String last4Digits = getString(R.string.label_credit_card_last_4_numbers, creditCard.getLast4Digits());
            creditCardForPaymentTextView.setText(last4Digits);

            CreditCardBrandUtils.updateCreditCardBrand(getContext(), creditCard, creditCardBrandImageView);

        } else {
            // precisamos mostrar o ccard completo na seleção para o cliente
            creditCardForPaymentTextView.setText(creditCard.getCardNumber());
            // Here the brand is worked out from the card number string, because a card without
            // last-4 digits is identified by its full number.
            CreditCardBrandUtils.updateCreditCardBrand(getContext(), creditCard.getCardNumber(), creditCardBrandImageView);
        }

        // removemos formatação do ccard antes de enviar no request -> deve ir apenas os números
        creditCard.setCardNumber(StringFormatUtils.getOnlyNumbers(creditCard.getCardNumber()));
        // The passed object is changed in place, so it keeps the digits-only number wherever else
        // it is referenced.
        mScheduledRecharge.setCreditCard(creditCard);
    }

    @OnClick(R.id.linearlayout_recharge_date)
    public void onClickRechargeDateLinearLayout(View view) {

        // Opens on the day picked last time, or on the first day of the range before any pick.
        SpinnerDialog spinnerDialog = new SpinnerDialog(getContext(), mRechargeDatePosition);

        spinnerDialog.show(R.string.label_recharge_date, mRechargeDates, new SpinnerDialog.OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int position) {
                // Remembered so reopening the picker preselects the current day.
                mRechargeDatePosition = position;

                rechargeDateHeaderTextView.setVisibility(View.VISIBLE);

                int color = ContextCompat.getColor(getContext(), R.color.recarga_color_primary);
                rechargeDateValueTextView.setTextColor(color);

                rechargeDateValueTextView.setText(getString(R.string.label_scheduled_recharge_payday, mRechargeDates.get(position)));
                // The day is parsed back from the string list: with a range starting at 1,
                // position 4 gives "5" and day 5, which passes the positive-day check in
                // isValidSubmitButton.
                mScheduledRecharge.setDay(Integer.valueOf(mRechargeDates.get(position)));
            }
        });
    }

    @OnClick(R.id.linearlayout_recharge_value)
    public void onClickRechargeValueLinearLayout(View view) {
        // The labels are rebuilt from mRechargeValues in the same order on each open, so a picked
        // position indexes mRechargeValues directly.
        ArrayList<String> values = new ArrayList<>();

        for (RechargeValue rechargeValue : mRechargeValues) {
            values.add(rechargeValue.getValue());
        }

        SpinnerDialog spinnerDialog = new SpinnerDialog(getContext(), mRechargeValuePosition);

        spinnerDialog.show(R.string.label_recharge_value, values, new SpinnerDialog.OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int position) {
                mRechargeValuePosition = position;
                setRechargeValue(mRechargeValues.get(mRechargeValuePosition));
            }
        });
    }

    /**
     * Shared by the preset path in initializeUi and by picks from the value spinner; it updates
     * the label, colour and request body together.
     */
    private void setRechargeValue(RechargeValue rechargeValue) {
        rechargeValueHeaderTextView.setVisibility(View.VISIBLE);
        rechargeValueTextView.setText(getString(R.string.label_money_value, rechargeValue.getValue()));

        int color = ContextCompat.getColor(getContext(), R.color.recarga_color_primary);
        rechargeValueTextView.setTextColor(color);

        mScheduledRecharge.setRechargeValue(rechargeValue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first handed to ContactUtils together with the listener, which writes a
        // picked contact into the phone field.
        super.onActivityResult(requestCode, resultCode, data);
        ContactUtils.onActivityResult(getActivity(), resultCode, requestCode, data, new ContactUtils.OnContactPickedListener() {
            @Override
            public void onContactPicked(Msisdn msisdn) {
                populatePhoneNumberEditText(msisdn.getMsisdnWithDdd());
            }
        });

        // Retorno da tela de adicionar cartão
        if (resultCode == Activity.RESULT_OK) {
            // A card from the add-card screen is shown by its full number, since false selects the
            // full-number branch in setCreditCardForPayment.
            if (requestCode == CreditCardAddActivity.REQUEST_CODE_FOR_RESULT) {
                Bundle bundle = data.getExtras();
                Serializable serializable = bundle.getSerializable("RETURN_CREDIT_CARD");
                if (serializable != null) {
                    CreditCard creditCard = (CreditCard) serializable;
                    setCreditCardForPayment(creditCard, false);
                }
            }
        }
    }

    /**
     * Ignores null or empty numbers and does nothing when the field is unbound, then moves the
     * cursor to the end of the new text.
     */
    private void populatePhoneNumberEditText(String phoneNumber) {
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
            if (phoneNumberEditText != null) {
                phoneNumber = StringFormatUtils.unmaskPhoneNumber(phoneNumber);
                phoneNumberEditText.setText(phoneNumber);
                phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
            }
        }
    }

    /**
     * All four parts are required: the phone number read at submit time, a card, a positive day
     * from the date picker, and a recharge value.
     */
    private boolean isValidSubmitButton() {
        return !TextUtils.isEmpty(mScheduledRecharge.getMsisdn())
                && mScheduledRecharge.getCreditCard() != null
                && mScheduledRecharge.getDay() > 0
                && mScheduledRecharge.getRechargeValue() != null;
    }

    @OnClick(R.id.button_submit)
    public void onSubmitButtonClick() {
        // READ_PHONE_STATE is checked first; only once it is granted does the GET_ACCOUNTS check
        // start, and that check reports to this fragment.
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
                                .setOnPermissionGrantedListener(ScheduledRechargeAddFragment.this)
                                .setOnPermissionDeniedListener(ScheduledRechargeAddFragment.this)
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();

                    }
                }).setOnPermissionDeniedListener(new OnPermissionDeniedListener() {
            // Denying the first permission leaves the form as it is and sends nothing.
            @Override
            public void onPermissionDenied() {
                // do nothing
            }
        }).setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    @Override
    public void onPermissionGranted() {
        // The phone number is read and unmasked only here, after both permissions are granted, so
        // edits up to the submit are included.
        mScheduledRecharge.setMsisdn(PhoneMaskBuilder.unmask(phoneNumberEditText.getText().toString()));

        if (isValidSubmitButton()) {
            // The progress dialog shown here is dismissed by each path in ScheduledRechargeCall
            // except a cancelled call.
            mProgressDialog.show();
            makeRequest(mScheduledRecharge);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext());
            simpleAlertDialog.show(getString(R.string.dialog_validation_title), getString(R.string.dialog_validation_message));
        }
    }

    @Override
    public void onPermissionDenied() {
        // Reached when the GET_ACCOUNTS check is denied; the form stays as it is and no request is
        // made.
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling makes the pending callback end in onFailure, where the isCanceled check stops
        // any UI work after the fragment is gone.
        RetrofitUtils.executeCancel(mScheduledRechargeCall);
    }

    private void makeRequest(ScheduledRecharge scheduledRecharge) {
        // The URL takes the logged-in customer's number from CustomerCache, while the body carries
        // the number being scheduled; enqueue runs the call asynchronously.
        mScheduledRechargeCall = new RestFactory(getContext()).getScheduleRest().add(CustomerCache.getInstance().get().getMsisdn(), scheduledRecharge);
        mScheduledRechargeCall.enqueue(new ScheduledRechargeCall());
    }

    /**
     * Inner class so its callbacks can reach the fragment's dialog and context; it handles
     * success, server error and transport failure separately.
     */
    private class ScheduledRechargeCall extends RestCallback<Customer> {
        @Override
        public void onSuccess(Call<Customer> call, Response<Customer> response) {
            if (response.body() != null) {
                // The cached customer is replaced only when a body came back; the success dialog
                // is shown either way.
                CustomerCache.getInstance().set(response.body());
            }

            mProgressDialog.dismiss();

            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext());
            simpleAlertDialog.show(getString(R.string.dialog_success_schedule_recharge_title),
                    getString(R.string.dialog_success_schedule_recharge_message), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the success dialog finishes the host activity, which
                            // closes this form.
                            getBaseActivity().finish();
                        }
                    });
        }

        @Override
        public void onError(Call<Customer> call, Response<Customer> response) {
            mProgressDialog.dismiss();
            // The server's error body is passed on so the dialog can show its message.
            AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
        }

        @Override
        public void onFailure(Call<Customer> call, Throwable t) {
            // A cancelled call comes from onDestroy, so no dialog is shown for a screen that is
            // already gone.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}

/*
 * Runs the last step of a phone recharge. It shows the number and value, lets the user pick a
 * saved card or add one, then turns to a back face where the three-digit code is typed and sent.
 * Sending first passes two permission checks in a chain, then posts the recharge. A 202 reply
 * opens a countdown dialog in which one timer polls the status with the returned token while
 * another shows the seconds left. The result screen opens on a 200 status, on timeout or on
 * certain error bodies. The calls, timers and dialog live in fields so that onDestroy can stop
 * them.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.RechargeAggregation;
import br.com.bellalio.recarga.model.aggregation.RechargeSuccessAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSuccessActivity;
import br.com.bellalio.recarga.ui.dialog.CreditCardSpinnerDialog;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.KeyboardUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mikepenz.materialdrawer.util.KeyboardUtil;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements both permission listeners so that the second check in onSubmitButtonClick, and a
 * denial of either check, reports back to this fragment.
 */
public class RechargeSummaryFragment extends BaseFragment implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    /**
     * Keys of the arguments bundle; newInstance writes them and loadArguments reads them back.
     */
    public static final String ARGS_MSISDN = "ARGS_MSISDN";
    public static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
    public static final String ARGS_CREDIT_CARD = "ARGS_CREDIT_CARD";
    public static final String ARGS_NEW_CREDIT_CARD = "ARGS_NEW_CREDIT_CARD";
    public static final String ADD_TO_MY_NUMBERS = "ADD_TO_MY_NUMBERS";
    public static final String ARGS_CARRIER = "ARGS_CARRIER";

    /**
     * Every view field below is bound by ButterKnife in onCreateView and is null before that.
     */
    @BindView(R.id.edittext_phone_number)
    TextView phoneNumberTextView;

    @BindView(R.id.edittext_recharge_value)
    TextView rechargeValueTextView;

    @BindView(R.id.edittext_cvv_inputlayout)
    TextInputLayout cvvLayoutTextView;

    @BindView(R.id.edittext_cvv)
    EditText cvvTextView;

    @BindView(R.id.button_advance)
    Button adavanceButton;

    @BindView(R.id.textview_credit_card_not_found)
    TextView creditCardNotFoundTextView;

    @BindView(R.id.imageview_credit_card_brand)
    ImageView creditCardBrandImageView;

    @BindView(R.id.textview_credit_card_expiration)
    TextView creditCardExpirationTextView;

    @BindView(R.id.textview_exp_date_header)
    TextView creditCardExpirationHeaderTextView;

    @BindView(R.id.textview_credit_card_for_payment)
    TextView creditCardForPaymentTextView;

    @BindView(R.id.textview_credit_card_for_payment_header)
    TextView creditCardForPaymentHeaderTextView;

    /**
     * The front shows the chosen card and the back holds the security code; enableCardFront and
     * enableCardBack keep exactly one of them visible.
     */
    @BindView(R.id.fragment_choose_number_card)
    CardView cardFront;

    @BindView(R.id.fragment_choose_number_card_back)
    CardView cardBack;

    @BindView(R.id.fragment_recharge_summary_service_value_textview)
    TextView serviceValueTextView;

    @BindView(R.id.fragment_recharge_summary_raw_value_textview)
    TextView rawValueTextView;

    @BindView(R.id.fragment_recharge_summary_cvv_info_textview)
    TextView cvvInfoTextView;

    @BindView(R.id.fragment_recharge_summary_service_value_container)
    LinearLayout serviceValueContainer;

    @BindView(R.id.button_submit)
    Button submitButton;

    @BindView(R.id.fragment_recharge_values_msisdn_divider)
    View serviceValueContainerDivider;

    /**
     * Target number of the recharge; the request body carries it, while the URL uses the
     * customer's own number from CustomerCache.
     */
    private String mMsisdn;
    private RechargeValue mRechargeValue;
    /**
     * Card used for payment; null until one is chosen, and while null both the advance and submit
     * buttons stay disabled.
     */
    private CreditCard mCreditCard;
    /**
     * True when the card came from the add-card flow, so its full number is shown instead of the
     * last four digits.
     */
    private boolean mNewCreditCard;
    /**
     * Saved cards from CreditCardCache; the picker dialog's item positions index into this list.
     */
    private ArrayList<CreditCard> mCreditCards;

    private DefaultProgressDialog mProgressDialog;
    private boolean mAddNumberToMyNumbers;
    private String mCarrier;

    /**
     * The card is put in only when non-null, so the containsKey check in loadArguments leaves
     * mCreditCard null and the screen starts with the picker.
     */
    public static BaseFragment newInstance(String msisdn, RechargeValue rechargeValue, CreditCard creditCard, boolean newCreditCard, boolean addNumberToMyNumbers, String carrier) {
        RechargeSummaryFragment fragment = new RechargeSummaryFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_MSISDN, msisdn);
        args.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
        if (creditCard != null) {
            args.putSerializable(ARGS_CREDIT_CARD, creditCard);
        }
        args.putBoolean(ARGS_NEW_CREDIT_CARD, newCreditCard);
        args.putBoolean(ADD_TO_MY_NUMBERS, addNumberToMyNumbers);
        args.putString(ARGS_CARRIER, carrier);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first so the fields are bound before initializeUi writes to them.
        View view = inflater.inflate(R.layout.fragment_recharge_summary, container, false);
        ButterKnife.bind(this, view);

        // Both loads must come before initializeUi, which reads mMsisdn, mRechargeValue,
        // mCreditCard and mCreditCards.
        loadCache();
        loadArguments();

        initializeUi();

        super.configKeyboardSize(view.getRootView());

        return view;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mMsisdn = args.getString(ARGS_MSISDN);
            mRechargeValue = (RechargeValue) args.getSerializable(ARGS_RECHARGE_VALUE);

            if (args.containsKey(ARGS_CREDIT_CARD)) {
                mCreditCard = (CreditCard) args.getSerializable(ARGS_CREDIT_CARD);
            }
            // Missing boolean keys read as false, so a card counts as saved unless the caller says
            // otherwise.
            mNewCreditCard = args.getBoolean(ARGS_NEW_CREDIT_CARD);
            mAddNumberToMyNumbers = args.getBoolean(ADD_TO_MY_NUMBERS);
            mCarrier = args.getString(ARGS_CARRIER);
        }
    }

    private void loadCache() {
        mCreditCards = CreditCardCache.getInstance().get();
    }

    private void initializeUi() {
        // The same progress dialog is shown before the first request and dismissed by every reply
        // path.
        mProgressDialog = new DefaultProgressDialog(getContext());

        phoneNumberTextView.setText(StringFormatUtils.toPhone(mMsisdn));
        rechargeValueTextView.setText(getString(R.string.label_money_value, mRechargeValue.getValue()));

        //controller cardFront
        if (mCreditCard != null) {
            // A saved card (not new) is shown masked with its last four digits; a freshly added
            // card carries its full number.
            setCreditCardForPayment(mCreditCard, !mNewCreditCard);
        } else {
            creditCardNotFoundTextView.setVisibility(View.VISIBLE);
            // With no card the picker opens at once, so the user has to choose or add one before
            // going on.
            creditCardLast4NumbersEditText(getView());
        }

        //controller cardBack
        cvvTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the code on every edit, which enables the submit button exactly when
                // three digits are typed.
                validateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        validateAdvanceButton();
        validateSubmitButton();
    }

    /**
     * Shows a card on the front face and makes it the payment card. Calling enableCardFront first
     * also clears the code field, which is then refilled only if the card carries a code.
     */
    private void setCreditCardForPayment(CreditCard creditCard, boolean last4Digits) {
        KeyboardUtil.hideKeyboard(getActivity());

        enableCardFront();

        creditCardNotFoundTextView.setVisibility(View.GONE);
        creditCardForPaymentHeaderTextView.setVisibility(View.VISIBLE);
        creditCardForPaymentTextView.setVisibility(View.VISIBLE);
        creditCardExpirationHeaderTextView.setVisibility(View.VISIBLE);
        creditCardExpirationTextView.setVisibility(View.VISIBLE);

        if(last4Digits) {
            cvvInfoTextView.setText(String.format(getString(R.string.recharge_summary_validation_code_info_label), creditCard.getLast4Digits()));
            creditCardForPaymentTextView.setText(getString(R.string.label_credit_card_last_4_numbers, creditCard.getLast4Digits()));
            CreditCardBrandUtils.updateCreditCardBrandBig(getContext(), creditCard, creditCardBrandImageView);
        } else {
            // A new card has only its full number, so the last four are cut from it, e.g. a
            // 16-character number gives characters 12 through 15.
            cvvInfoTextView.setText(String.format(getString(R.string.recharge_summary_validation_code_info_label), creditCard.getCardNumber().substring(creditCard.getCardNumber().length() - 4, creditCard.getCardNumber().length())));
            creditCardForPaymentTextView.setText(creditCard.getCardNumber());
            CreditCardBrandUtils.updateCreditCardBrandBig(getContext(), creditCard.getCardNumber(), creditCardBrandImageView);
        }

        String month = String.valueOf(creditCard.getExpirationMonth());
        String year = String.valueOf(creditCard.getExpirationYear());

        // The month is padded to two digits and a four-digit year loses its first two, so month 7
        // shows as "07".
        creditCardExpirationTextView.setText(String.format("%s/%s", month.length() == 1 ? "0" + month : month, year.substring(2)));

        if(creditCard.getCvv() != null && !TextUtils.isEmpty(creditCard.getCvv())) {
            cvvTextView.setText(creditCard.getCvv());
        }

        // Digits are stripped only after the number has been displayed, so the label keeps its
        // formatting while the stored number is digits only.
        creditCard.setCardNumber(StringFormatUtils.getOnlyNumbers(creditCard.getCardNumber()));

        mCreditCard = creditCard;

        // Now that a card is set, this turns the advance button on.
        validateAdvanceButton();
    }

    /**
     * Both timers are created in showCountdownDialog and stay null unless the recharge reply was
     * 202.
     */
    CountDownTimer uiTimer;
    CountDownTimer pullingTimer;

    /**
     * Token from the 202 reply; every status poll sends it.
     */
    String mRechargeToken;

    /**
     * Countdown dialog; it cannot be cancelled by the user, so only success, an error or onDestroy
     * closes it.
     */
    Dialog mAlert;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels both calls and stops the timers and dialog, so no reply or tick reaches a
        // destroyed fragment; RechargeRestCallback ignores cancelled calls.
        RetrofitUtils.executeCancel(mRechargeRestCall, mRechargeStatusCall);

        if (pullingTimer != null) {
            pullingTimer.cancel();
        }

        if (uiTimer != null) {
            uiTimer.cancel();
        }

        if (mAlert != null && mAlert.isShowing()) {
            mAlert.dismiss();
        }
    }

    /**
     * Runs on every code edit. Each time the field holds a valid code it hides the keyboard and
     * plays the shake on the submit button.
     */
    private void validateSubmitButton() {
        if(isValidSubmitButton()) {
            KeyboardUtil.hideKeyboard(getActivity());
            YoYo.with(Techniques.Tada).duration(1000).playOn(submitButton);
        }
        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, isValidSubmitButton());
    }

    private void validateAdvanceButton() {
        ButtonUtils.setConfirmButtonEnabled(getContext(), adavanceButton, isValidAdvanceButton());
    }

    /**
     * The code must be exactly three digits: "12" and "1234" fail on length, and "12a" fails the
     * digit check.
     */
    private boolean isValidSubmitButton() {
        return !TextUtils.isEmpty(mMsisdn) &&
                mRechargeValue != null &&
                mCreditCard != null &&
                !cvvTextView.getText().toString().isEmpty() &&
                cvvTextView.getText().toString().length() == 3 &&
                TextUtils.isDigitsOnly(cvvTextView.getText());
    }

    private boolean isValidAdvanceButton() {
        return mCreditCard != null;
    }

    @OnEditorAction(R.id.edittext_cvv)
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The Done key on the code field acts like the submit button; returning false lets other
        // editor actions go through their default handling.
        if(i == EditorInfo.IME_ACTION_DONE) {
            onSubmitButtonClick();
            return true;
        }
        return false;
    }

    /**
     * Asks for READ_PHONE_STATE and, only once that is granted, for GET_ACCOUNTS. This fragment's
     * onPermissionGranted runs only after both are granted, and a denial of either lands in
     * onPermissionDenied.
     */
    @OnClick({R.id.button_submit})
    public void onSubmitButtonClick() {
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
                                .setOnPermissionGrantedListener(RechargeSummaryFragment.this)
                                .setOnPermissionDeniedListener(RechargeSummaryFragment.this)
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionDeniedListener(this)
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    /**
     * Switches back to the card face. Clearing the code also disables submit through the text
     * watcher, so a code never carries over to a different card.
     */
    public void enableCardFront() {
        cardFront.setVisibility(View.VISIBLE);
        cardBack.setVisibility(View.GONE);

        adavanceButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);

        KeyboardUtil.hideKeyboard(getActivity());

        cvvTextView.setText("");
    }

    public void enableCardBack() {
        cardBack.setVisibility(View.VISIBLE);
        cardFront.setVisibility(View.GONE);

        adavanceButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

        // The focus, keyboard and shake happen only when the code is empty, so a card that already
        // brought its code skips them.
        if(TextUtils.isEmpty(cvvTextView.getText())) {
            cvvTextView.requestFocus();
            KeyboardUtils.openKeyboard(getContext(), cvvTextView);
            YoYo.with(Techniques.Tada).duration(1000).playOn(cvvLayoutTextView);
        }
    }

    @OnClick({R.id.button_advance})
    public void onAdvanceButtonClick() {
        enableCardBack();
    }

    /**
     * Runs after both permissions are granted. It checks again because the Done key reaches submit
     * even while the button is disabled.
     */
    @Override
    public void onPermissionGranted() {
        if(isValidSubmitButton()) {
            KeyboardUtil.hideKeyboard(getActivity());
            mProgressDialog.show();
            makeRequest();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getContext());
            // An invalid state only shows a validation alert and sends nothing.
            simpleAlertDialog.show(getString(R.string.dialog_validation_title), getString(R.string.dialog_validation_message));
        }
    }

    @Override
    public void onPermissionDenied() {
        // A denied permission only closes the progress dialog; nothing is sent.
        mProgressDialog.dismiss();
    }

    /**
     * Opens the card picker, both from a tap on the card label and from initializeUi when no card
     * is set.
     */
    @OnClick({R.id.textview_credit_card_for_payment})
    public void creditCardLast4NumbersEditText(View view) {
        KeyboardUtil.hideKeyboard(getActivity());

        CreditCardSpinnerDialog creditCardSpinnerDialog = new CreditCardSpinnerDialog(getContext(), mCreditCards, new CreditCardSpinnerDialog.CreditCardSpinnerDialogListener() {
            @Override
            public void onClickCancelButton(CreditCardSpinnerDialog creditCardSpinnerDialog, View view) {
                creditCardSpinnerDialog.dismiss();
            }

            @Override
            public void onClickAddCreditCard(CreditCardSpinnerDialog creditCardSpinnerDialog, View view) {
                // The new card comes back through onActivityResult and not through this dialog.
                CreditCardAddActivity.startForResultFragmentInstance(RechargeSummaryFragment.this, mMsisdn);

                creditCardSpinnerDialog.dismiss();
            }

            @Override
            public void onItemClick(CreditCardSpinnerDialog creditCardSpinnerDialog, View view, int position, CreditCard creditCard) {
                // The card is taken from mCreditCards by position and shown masked, since every
                // listed card is a saved one.
                setCreditCardForPayment(mCreditCards.get(position), true);

                creditCardSpinnerDialog.dismiss();
            }
        });

        creditCardSpinnerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //from credit card add
        if (resultCode == Activity.RESULT_OK && requestCode == CreditCardAddActivity.REQUEST_CODE_FOR_RESULT) {
            Bundle bundle = data.getExtras();

            Serializable creditCard = bundle.getSerializable("RETURN_CREDIT_CARD");
            if(creditCard != null) {
                setCreditCardForPayment((CreditCard) creditCard,false);
            }
        }
    }

    /**
     * Builds and posts the recharge. The typed code is written onto mCreditCard itself, so the
     * same mutated card later goes to the result screen.
     */
    private void makeRequest() {
        RechargeAggregation rechargeAggregation = new RechargeAggregation();
        rechargeAggregation.setMsisdn(mMsisdn);

        String cvv = cvvTextView.getText().toString();
        if(!TextUtils.isEmpty(cvv)) {
            mCreditCard.setCvv(cvv);
        }

        // A card with last four digits is treated as saved and sent with an empty number, while an
        // added card keeps its digit-only number.
        if(!TextUtils.isEmpty(mCreditCard.getLast4Digits())) {
            mCreditCard.setCardNumber("");
        }

        rechargeAggregation.setCreditCard(mCreditCard);
        rechargeAggregation.setRechargeValue(mRechargeValue);

        // The URL uses the logged-in customer's number; the body names the number being recharged.
        mRechargeRestCall = new RestFactory(getContext()).getRechargeRest().add(CustomerCache.getInstance().get().getMsisdn(), rechargeAggregation);
        mRechargeRestCall.enqueue(new RechargeRestCallback());
    }

    /**
     * Kept as fields so onDestroy can cancel them and each poll can cancel the one before it.
     */
    private Call<RechargeSuccessAggregation> mRechargeRestCall;
    private Call<RechargeSuccessAggregation> mRechargeStatusCall;

    /**
     * Sets up the polling dialog. Both times are read as seconds from the configuration cache,
     * with defaults 30 and 5, and Integer.valueOf throws if a configured value is not numeric.
     */
    private void showCountdownDialog() {
        mAlert = new Dialog(getContext());
        mAlert.setContentView(R.layout.dialog_recharge_countdown);
        mAlert.setCancelable(false);

        int pullingTime = Integer.valueOf(ConfigurationCache.getInstance().get().getParameterValueByKey("RECHARGE_PULLING_TIME", "30"));

        int pullingInterval = Integer.valueOf(ConfigurationCache.getInstance().get().getParameterValueByKey("RECHARGE_PULLING_INTERVAL", "5"));

        final CircularProgressView progressView = (CircularProgressView) mAlert.findViewById(R.id.progress_view);
        progressView.setColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));

        final TextView textSeconds = (TextView) mAlert.findViewById(R.id.dialog_recharge_seconds_textview);

        progressView.setMaxProgress(pullingTime);

        // With the defaults the polling timer runs 30000 ms and ticks every 5000 ms; Android's
        // CountDownTimer ticks once right away, so the first poll starts at once.
        long millisInFuture = pullingTime * 1000;
        long countDownInterval = pullingInterval * 1000;
        pullingTimer = new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(final long millisUntilFinished) {

                // Only the newest poll stays in flight; the cancelled one ends in
                // RechargeStatusCallback.onFailure, which does nothing.
                if (mRechargeStatusCall != null) {
                    RetrofitUtils.executeCancel(mRechargeStatusCall);
                }

                mRechargeStatusCall = new RestFactory(getContext()).getRechargeRest().getRechargeStatus(CustomerCache.getInstance().get().getMsisdn(), mRechargeToken);
                mRechargeStatusCall.enqueue(new RechargeStatusCallback());
            }

            @Override
            public void onFinish() {

            }

        }.start();

        // Ticks each second to drive the ring and the seconds label; for example 29500 ms left
        // shows 29, since the division truncates.
        uiTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(final long millisUntilFinished) {
                progressView.setProgress(millisUntilFinished / 1000);
                textSeconds.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // On timeout the last poll is cancelled and the result screen opens with a fixed
                // message and a null NSU.
                RetrofitUtils.executeCancel(mRechargeStatusCall);

                RechargeSuccessActivity.startInstance(getBaseActivity(), mMsisdn, mRechargeValue, mCreditCard, "N\u00e3o foi poss\u00edvel confirmar " +
                        "sua recarga. Por favor, aguarde um SMS da operadora.", mAddNumberToMyNumbers, null, true, mCarrier, true);
            }

        }.start();

        mAlert.show();
    }

    /**
     * Stores the returned home data in HomeCache when present, then opens the result screen with
     * the message, NSU and registered-email flag from the body.
     */
    private void onRechargeSuccess(Response<RechargeSuccessAggregation> response) {
        if(response.body().getHome() != null) {
            HomeCache.getInstance().set(response.body().getHome());
        }

        KeyboardUtil.hideKeyboard(getActivity());
        RechargeSuccessActivity.startInstance(getBaseActivity(), mMsisdn, mRechargeValue, mCreditCard, response.body().getMessage(), mAddNumberToMyNumbers, response.body().getNsu(), response.body().isRegisteredEmail(), mCarrier, true);
    }

    /**
     * Handles an error reply from either the first request or a poll, so it stops whatever is
     * running: timers, countdown dialog and progress dialog.
     */
    private void onRechargeError(Response<RechargeSuccessAggregation> response) {
        if (pullingTimer != null) {
            pullingTimer.cancel();
        }

        if (uiTimer != null) {
            uiTimer.cancel();
        }

        if (mAlert != null) {
            mAlert.dismiss();
        }

        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        ErrorMessage errorMessage = null;
        try {
            // Reading or parsing the error body can fail; the failure is only logged, and
            // errorMessage stays null, which leads to the generic dialog below.
            errorMessage = GsonUtils.fromJson(response.errorBody().string(), ErrorMessage.class);
        } catch (Exception e) {
            Timber.e("showErrorMessageDialog.catch");
        }

        if(errorMessage != null) {
            // When the error asks for a dialog it is logged as an event and shown here, leaving
            // the user on this screen; otherwise the result screen opens with the error text.
            if (errorMessage.isShowDialog()) {
                sendEvent(R.string.event_recharge_error_action_category, R.string.event_recharge_error_show, errorMessage.getText());

                AlertDialogUtils.showErrorMessageObjDialog(getContext(), errorMessage);
            } else {
                RechargeSuccessActivity.startInstance(getBaseActivity(), mMsisdn, mRechargeValue, mCreditCard, errorMessage.getText(), mAddNumberToMyNumbers, null, false, mCarrier, false);
            }
        } else {
            AlertDialogUtils.showSimpleMessage(getContext(),
                    R.string.dynamicbox_exception_title,
                    R.string.dynamicbox_exception_message);
        }
    }

    /**
     * Handles the reply to the first recharge post.
     */
    private class RechargeRestCallback extends RestCallback<RechargeSuccessAggregation> {

        @Override
        public void onSuccess(final Call<RechargeSuccessAggregation> call, final Response<RechargeSuccessAggregation> response) {
            mProgressDialog.dismiss();

            // 202: the recharge is still pending, poll its status with the returned token
            if (response.code() == 202) {

                mRechargeToken = response.body().getRechargeToken();
                // The token must be stored before this call, since the first poll starts right
                // away.
                showCountdownDialog();
            } else {
                onRechargeSuccess(response);
            }
        }

        @Override
        public void onError(final Call<RechargeSuccessAggregation> call, final Response<RechargeSuccessAggregation> response) {
            onRechargeError(response);
        }

        @Override
        public void onFailure(final Call<RechargeSuccessAggregation> call, final Throwable t) {
            // A call cancelled in onDestroy also lands here and must not touch the UI.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();

            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    /**
     * Handles each status poll. Only a 200 ends polling; any other success code leaves the timers
     * running for the next tick.
     */
    private class RechargeStatusCallback extends RestCallback<RechargeSuccessAggregation> {

        @Override
        public void onSuccess(final Call<RechargeSuccessAggregation> call, final Response<RechargeSuccessAggregation> response) {
            if (response.code() == 200) {
                // Polling and the countdown end here, so the result screen opens once.
                pullingTimer.cancel();
                uiTimer.cancel();
                mAlert.dismiss();
                onRechargeSuccess(response);
            }
        }

        @Override
        public void onError(final Call<RechargeSuccessAggregation> call, final Response<RechargeSuccessAggregation> response) {
            // An error reply ends polling at once through onRechargeError.
            onRechargeError(response);
        }

        /**
         * Network failures and cancellations are ignored, so polling simply goes on until success,
         * an error or the timeout.
         */
        @Override
        public void onFailure(final Call<RechargeSuccessAggregation> call, final Throwable t) {
        }
    }
}

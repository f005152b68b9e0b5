/*
 * Collects a card number and expiry month and year, validates them while the user edits, and on
 * submit turns them into a CreditCard that is handed on according to how the screen was opened.
 * newInstance packs the phone number, recharge value, carrier and flags into arguments.
 * onCreateView binds the views, reads those arguments into fields, wires the listeners and lets
 * the chosen State set the button label. Each listener reruns validateSubmitButton, which enables
 * submit only when both the number and the date pass. The submit click builds the card and passes
 * it to State.onSubmit.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.CreditCardUtils;
import br.com.bellalio.recarga.util.DateUtils;
import br.com.bellalio.recarga.util.MaskBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.materialize.util.KeyboardUtil;

import java.io.Serializable;
import java.util.Date;

public class CreditCardAddFragment extends BaseFragment {

    @BindView(R.id.edittext_credit_card)
    EditText creditCardEditText;

    @BindView(R.id.edittext_expiration_month)
    EditText expirationMonthEditText;

    @BindView(R.id.edittext_expiration_year)
    EditText expirationYearEditText;

    @BindView(R.id.imageview_credit_card_brand)
    ImageView creditCardBrandImageView;

    @BindView(R.id.button_submit)
    Button submitButton;

    /**
     * Chosen once in loadArguments from the start-for-result flag; initializeUi and the submit
     * click both call through it, so it is set only when the arguments came from newInstance.
     */
    private State mState;
    private RechargeValue mRechargeValue;
    private boolean mAddNumberToMyNumbers;
    private String mMsisdn;
    private String mCarrier;

    /**
     * These keys must match the ones loadArguments reads back, or that value is lost;
     * startForResult decides which State handles submit.
     */
    public static CreditCardAddFragment newInstance(String msisdn, RechargeValue rechargeValue, boolean startForResult, boolean addNumberToMyNumbers, String carrier) {
        CreditCardAddFragment creditCardAddFragment = new CreditCardAddFragment();

        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        args.putSerializable("ARGS_START_FOR_RESULT", startForResult);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        args.putString("ARGS_CARRIER", carrier);
        creditCardAddFragment.setArguments(args);
        return creditCardAddFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card_add, container, false);
        // Views are bound before initializeUi attaches listeners to them, and arguments are loaded
        // before it so mState exists when initializeUi calls it.
        ButterKnife.bind(this, view);
        loadArguments();
        initializeUi();
        super.configKeyboardSize(view.getRootView());
        return view;
    }

    /**
     * Colors the whole message with material_white_1000 so setError shows it in that color.
     */
    private SpannableStringBuilder getStyledError(String errorMessage) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_white_1000));
        SpannableStringBuilder textError = new SpannableStringBuilder(errorMessage);
        textError.setSpan(foregroundColorSpan, 0, errorMessage.length(), 0);
        return textError;
    }

    /**
     * Recomputes both checks from the current field text on each call and sets the button from
     * their conjunction, keeping no state of its own.
     */
    private void validateSubmitButton() {
        //CREDIT CARD VALIDATION
        boolean creditCardValid = false;
        String cardNumber = MaskBuilder.unmask(creditCardEditText.getText().toString());

        // Separators are stripped first; under 13 digits nothing is checked: the icon is hidden
        // and any error cleared, so a half-typed number shows no error but keeps submit off.
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 13) {
            creditCardValid = CreditCardUtils.isCreditCardNumberValid(cardNumber);

            if (creditCardValid) {
                CreditCardBrandUtils.updateCreditCardBrandBig(getContext(), cardNumber, creditCardBrandImageView);
            } else {
                creditCardBrandImageView.setVisibility(View.INVISIBLE);
                creditCardEditText.setError(getStyledError(getString(R.string.label_credit_card_invalid)));
            }
        } else {
            creditCardBrandImageView.setVisibility(View.INVISIBLE);
            creditCardEditText.setError(null);
        }

        //DATE VALIDATION
        boolean monthComplete = false;
        boolean yearComplete = false;

        String monthTemp = expirationMonthEditText.getText().toString();
        // The two-digit year gets the century prefixed, so only exactly two digits pass the
        // length-4 test: "27" becomes "2027", while one digit gives "202".
        String yearTemp = "20" + expirationYearEditText.getText().toString();

        if (!TextUtils.isEmpty(monthTemp)) {
            monthComplete = true;
        }

        if (!TextUtils.isEmpty(yearTemp) && yearTemp.length() == 4) {
            yearComplete = true;
        }

        boolean validDate = false;
        if (monthComplete && yearComplete) {
            Date now = DateUtils.getNow();

            int year = Integer.valueOf(yearTemp);
            // Month becomes a zero-based index, so "03" with "27" asks DateUtils for year 2027,
            // month 2.
            int month = Integer.valueOf(monthTemp) - 1;

            Date expirationDate = DateUtils.getDateFrom(year, month);

            // Rejected when the month index is outside 0..11 ("00" gives -1, "13" gives 12) or the
            // date is not after now, except that a date equal to now passes; both fields get the
            // same error or both are cleared.
            if (((month < 0 || month > 11) || !expirationDate.after(now)) && !expirationDate.equals(now)) {
                expirationMonthEditText.setError(getStyledError(getString(R.string.label_date_invalid)));
                expirationYearEditText.setError(getStyledError(getString(R.string.label_date_invalid)));
                validDate = false;
            } else {
                expirationMonthEditText.setError(null);
                expirationYearEditText.setError(null);
                validDate = true;
            }
        }

        // With month or year incomplete, validDate stays false and earlier date errors stay as
        // they were.
        boolean enableSubmitButton = creditCardValid && validDate;
        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, enableSubmitButton);
    }

    private void initializeTextWatcher() {

        // The card field revalidates only on losing focus, since it gets no validating text
        // watcher, so number errors appear after leaving it or editing the date.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateSubmitButton();
                }
            }
        };

        TextWatcher validateSubmitButtonTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateSubmitButton();
            }
        };

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Jumps to the year once the month holds two characters; before != 2 skips the
                // jump when two characters replace two. Typing "1" then "2" jumps on the second
                // key, where before is 0.
                if (before != 2 && s.length() == 2) {
                    expirationYearEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Validation reads the masked text back through MaskBuilder.unmask.
        TextWatcher maskCreditCard = MaskBuilder.build("####.####.####.####", creditCardEditText);

        creditCardEditText.addTextChangedListener(maskCreditCard);
        creditCardEditText.setOnFocusChangeListener(onFocusChangeListener);
        expirationMonthEditText.addTextChangedListener(validateSubmitButtonTextWatcher);
        // The month field both revalidates and may advance focus; the year field only revalidates.
        expirationMonthEditText.addTextChangedListener(textWatcher);
        expirationYearEditText.addTextChangedListener(validateSubmitButtonTextWatcher);
    }

    private void initializeUi() {
        initializeTextWatcher();
        // Submit starts disabled until a validation run enables it.
        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, false);
        mState.onInitializeUi(this);
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        // Without arguments every field stays unset, mState included; a missing phone number
        // becomes "" and a missing recharge value stays null.
        if (arguments != null) {
            mMsisdn = arguments.getString("ARGS_MSISDN", "");
            Serializable serializable = arguments.getSerializable("ARGS_RECHARGE_VALUE");
            if (serializable != null) {
                mRechargeValue = (RechargeValue) serializable;
            }
            mState = State.newInstance(arguments.getBoolean("ARGS_START_FOR_RESULT", false));
            mAddNumberToMyNumbers = arguments.getBoolean("ADD_TO_MY_NUMBERS");
            mCarrier = arguments.getString("ARGS_CARRIER");
        }
    }

    @OnClick(R.id.button_submit)
    public void onClickSubmitButton() {
        KeyboardUtil.hideKeyboard(getActivity());
        CreditCard creditCard = createCreditCard();
        mState.onSubmit(this, creditCard);
    }

    private CreditCard createCreditCard() {
        CreditCard creditCard = new CreditCard();

        // The number is stored as displayed, separators included, unlike validation which unmasks
        // it; the year gets the same "20" prefix as during validation.
        creditCard.setCardNumber(creditCardEditText.getText().toString());
        creditCard.setExpirationMonth(Integer.valueOf(expirationMonthEditText.getText().toString()));
        creditCard.setExpirationYear(Integer.valueOf("20" + expirationYearEditText.getText().toString()));

        return creditCard;
    }

    /**
     * HAS_RESULT returns the card to the caller, NO_RESULT continues to the recharge summary; both
     * set the submit label to label_continue.
     */
    private enum State {

        HAS_RESULT {
            @Override
            void onSubmit(CreditCardAddFragment creditCardAddFragment, CreditCard creditCard) {
                Intent intent = new Intent();
                intent.putExtra("RETURN_CREDIT_CARD", creditCard);
                // The card goes back under RETURN_CREDIT_CARD with RESULT_OK and the host activity
                // finishes, so the caller reads it in its result callback.
                creditCardAddFragment.getBaseActivity().setResult(Activity.RESULT_OK, intent);
                creditCardAddFragment.getBaseActivity().finish();
            }

            @Override
            void onInitializeUi(CreditCardAddFragment creditCardAddFragment) {
                creditCardAddFragment.submitButton.setText(R.string.label_continue);
            }
        },
        NO_RESULT {
            @Override
            void onSubmit(CreditCardAddFragment creditCardAddFragment, CreditCard creditCard) {
                // Passes the values read by loadArguments with the new card and a fixed true flag;
                // this activity is not finished.
                RechargeSummaryActivity.startInstance(creditCardAddFragment.getBaseActivity(), creditCardAddFragment.mMsisdn, creditCardAddFragment.mRechargeValue, creditCard, true, creditCardAddFragment.mAddNumberToMyNumbers, creditCardAddFragment.mCarrier);
            }

            @Override
            void onInitializeUi(CreditCardAddFragment creditCardAddFragment) {
                creditCardAddFragment.submitButton.setText(R.string.label_continue);
            }
        };

        /**
         * True gives HAS_RESULT; false or absent gives NO_RESULT.
         */
        static State newInstance(boolean hasResult) {
            if (hasResult) {
                return HAS_RESULT;
            }
            return NO_RESULT;
        }

        abstract void onSubmit(CreditCardAddFragment creditCardAddFragment, CreditCard creditCard);

        abstract void onInitializeUi(CreditCardAddFragment creditCardAddFragment);
    }
}

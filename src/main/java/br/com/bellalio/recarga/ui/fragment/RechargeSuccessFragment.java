/*
 * Shows the result screen after a top-up attempt. newInstance packs nine values into the arguments
 * Bundle, and onCreateView binds the views, reads the values back into fields, builds either the
 * success card or the error card, and then may add the recharged number to MyNumbersCache. From
 * the success card the user can rename that saved number through a dialog and register an email
 * through a REST call; the call's callback updates the same views. The pending call is kept in a
 * field so onDestroy can cancel it. Two configuration parameters decide whether the
 * scheduled-recharge button stays visible.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.Message;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.ChangeMail;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeAddActivity;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AccountUtils;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.DialogUtils;
import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class RechargeSuccessFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and loadArguments. A value written under one key must be
     * read back with a compatible getter: message and NSU are read with getSerializable, which
     * works for a String whether it was stored with putString or putSerializable.
     */
    private static final String ARGS_MSISDN = "ARGS_MSISDN";
    private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
    private static final String ARGS_CREDIT_CARD = "ARGS_CREDIT_CARD";
    private static final String ARGS_MESSAGE = "ARGS_MESSAGE";
    private static final String ADD_TO_MY_NUMBERS = "ADD_TO_MY_NUMBERS";
    private static final String ARGS_NSU = "ARGS_NSU";
    private static final String ARGS_REGISTERED_MAIL = "ARGS_REGISTERED_MAIL";
    private static final String ARGS_CARRIER = "ARGS_CARRIER";
    private static final String ARGS_RECHARGE_SUCCESS = "ARGS_RECHARGE_SUCCESS";

    /**
     * Entry returned by MyNumbersCache when saveCache adds the number. It stays null otherwise,
     * and then changeSavedName does nothing. After a successful rename it points at the edited
     * entry.
     */
    private MyNumber mAddedNumber;

    @BindView(R.id.linearlayout_add_scheduled_recharge)
    Button addScheduledRechargeLinearLayout;

    @BindView(R.id.textview_recharge_value)
    TextView rechargeValueTextView;

    @BindView(R.id.textview_success_msisdn)
    TextView msisdnSuccessTextView;

    @BindView(R.id.textview_error_msisdn)
    TextView msisdnErrorTextView;

    @BindView(R.id.textview_success_message)
    TextView successMessageTextView;

    @BindView(R.id.fragment_recharge_success_title_textview)
    TextView successTitleTextView;

    @BindView(R.id.linearlayout_fragment_recharge_success_header)
    LinearLayout fragmentRechargeSuccessHeaderLinearLayout;

    @BindView(R.id.fragment_recharge_success_send_mail_container)
    LinearLayout registerMailContainer;

    @BindView(R.id.fragment_success_saved_number_container)
    RelativeLayout changeSavedNameRegisteredContainer;

    @BindView(R.id.fragment_recharge_success_nsu_container)
    RelativeLayout nsuContainer;

    @BindView(R.id.textview_nsu_value)
    TextView mNsuTextView;

    @BindView(R.id.fragment_success_textview_number_name)
    TextView mSavedNumberNameTextView;

    @BindView(R.id.fragment_success_number_label_info)
    TextView mSavedNumberWarnTextView;

    @BindView(R.id.fragment_recharge_success_error_message)
    TextView mErrorMessage;

    @BindView(R.id.fragment_recharge_success_error_container)
    CardView mErrorContainer;

    @BindView(R.id.fragment_recharge_success_success_container)
    CardView mSuccessContainer;

    @BindView(R.id.fragment_recharge_success_edittext_email)
    EditText mEmailEditText;

    private DefaultProgressDialog mProgressDialog;

    private String mMsisdn;

    private RechargeValue mRechargeValue;

    private CreditCard mCreditCard;

    private String mMessage;

    private boolean mAddNumberToMyNumbers;

    private boolean mIsRegisteredEmail;

    private boolean mIsSuccess;

    private String mNsu;

    private String mCarrier;

    /**
     * Most recent email-registration call, held so onDestroy can cancel it. Each tap on the
     * register button replaces it.
     */
    private Call<Message> mRegisterMailCall;

    /**
     * The fragment takes no constructor arguments; every value travels in the Bundle so the system
     * can recreate the fragment with them. isSuccess picks the card, and on success an empty or
     * null nsu turns it into the not-confirmed variant.
     */
    public static BaseFragment newInstance(String msisdn,
                                           RechargeValue rechargeValue,
                                           CreditCard creditCard,
                                           String message,
                                           boolean addNumberToMyNumbers,
                                           String nsu,
                                           boolean isRegisteredMail,
                                           String carrier,
                                           boolean isSuccess) {
        BaseFragment baseFragment = new RechargeSuccessFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_MSISDN, msisdn);
        args.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
        args.putSerializable(ARGS_CREDIT_CARD, creditCard);
        args.putSerializable(ARGS_MESSAGE, message);
        args.putBoolean(ADD_TO_MY_NUMBERS, addNumberToMyNumbers);
        args.putString(ARGS_NSU, nsu);
        args.putBoolean(ARGS_REGISTERED_MAIL, isRegisteredMail);
        args.putString(ARGS_CARRIER, carrier);
        args.putBoolean(ARGS_RECHARGE_SUCCESS, isSuccess);

        baseFragment.setArguments(args);

        return baseFragment;
    }

    public RechargeSuccessFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_success, container, false);
        // Binding must come first because initializeUi writes to the bound views.
        ButterKnife.bind(this, view);

        // loadArguments must run before initializeUi and saveCache, since both read only the
        // fields it fills.
        loadArguments();
        initializeUi();
        // mAddedNumber is set only here, so the rename dialog has an entry only after this call.
        saveCache();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After cancellation the callback's onFailure sees isCanceled and returns without showing
        // a dialog.
        if (mRegisterMailCall != null) {
            RetrofitUtils.executeCancel(mRegisterMailCall);
        }
    }

    /**
     * Stores the number unmasked, under the logged-in customer's msisdn taken from CustomerCache,
     * with a default name of "Meu " plus the carrier; for carrier "ABC" the name is "Meu ABC".
     */
    private void saveCache() {
        if (mAddNumberToMyNumbers) {
            String msisdnCustomer = CustomerCache.getInstance().get().getMsisdn();

            mAddedNumber = MyNumbersCache.getInstance().addNumberToList(msisdnCustomer, StringFormatUtils.unmaskPhoneNumber(mMsisdn), String.format("Meu %s", mCarrier), mCarrier);
        }
    }

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());

        // Success card. A missing NSU means the top-up was not confirmed: the NSU row is hidden,
        // the title and header turn neutral, and the status sent to analytics is "not found". With
        // an NSU, the NSU is shown and the rating event is scheduled.
        if (mIsSuccess) {
            mSuccessContainer.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);

            msisdnSuccessTextView.setText(StringFormatUtils.toPhone(mMsisdn));
            successMessageTextView.setText(mMessage);
            rechargeValueTextView.setText(getString(R.string.label_rechare_value, mRechargeValue.getValue()));

            if (TextUtils.isEmpty(mNsu)) {
                sendToAnalytics("RECHARGE_STATUS_NOT_FOUND");

                // INVISIBLE, unlike GONE, keeps the row's space in the layout.
                nsuContainer.setVisibility(View.INVISIBLE);
                successTitleTextView.setText(getString(R.string.label_rechage_not_confirmed_title));

                // setBackground exists only from API 16; older devices fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragmentRechargeSuccessHeaderLinearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.recharge_neutral_header));
                } else {
                    fragmentRechargeSuccessHeaderLinearLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recharge_neutral_header));
                }
            } else {
                mNsuTextView.setText(mNsu);

                sendToAnalytics("RECHARGE_SUCCESS");

                callRateDialog();
            }

            // The label repeats the same "Meu <carrier>" text that saveCache stores as the default
            // name.
            if (mAddNumberToMyNumbers) {
                mSavedNumberWarnTextView.setVisibility(View.VISIBLE);

                mSavedNumberNameTextView.setText(String.format("Meu %s", mCarrier));
                changeSavedNameRegisteredContainer.setVisibility(View.VISIBLE);
            }

            // When no email is registered, the field is pre-filled from the device account. If
            // reading the account throws SecurityException, the error is logged and the field is
            // left empty. The container is shown in both cases.
            if (!mIsRegisteredEmail) {
                try {
                    String email = AccountUtils.getEmailFromAccount(getActivity());

                    mEmailEditText.setText(email);
                } catch (SecurityException e) {
                    Timber.e("Unable to get email from google accounts");
                }

                registerMailContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Error card: analytics gets the failure status and an event carrying the server
            // message, which is also shown in the card.
            sendToAnalytics("RECHARGE_FAIL");

            sendEvent(R.string.event_recharge_error_action_category, R.string.event_recharge_error_show, mMessage);

            msisdnErrorTextView.setText(StringFormatUtils.toPhone(mMsisdn));
            mErrorMessage.setText(mMessage);

            mSuccessContainer.setVisibility(View.GONE);
            mErrorContainer.setVisibility(View.VISIBLE);
        }

        // Runs for both outcomes, so the button's visibility rule is the same on either card.
        initializeScheduledRechargeAddLinearLayout();
    }

    private void callRateDialog() {
        // The context is captured now and used when the Runnable fires 2000 ms later. The
        // no-argument Handler posts to the looper of the thread that calls this, here the one
        // running onCreateView.
        final Context context = getContext();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApptentiveWrapper.event(context, "recharge_success");
            }
        }, 2000);
    }

    private void initializeScheduledRechargeAddLinearLayout() {
        // The button survives only when CREATE_SCHEDULE_FROM_RECHARGE is exactly "true" and the
        // customer's own DDD is not in the blocked list. A missing key defaults to "false", which
        // hides the button. Nothing here sets it VISIBLE, so otherwise the layout's visibility
        // applies.
        String blockedDDDs = ConfigurationCache.getInstance()
                .get().getParameterValueByKey("BLOCKED_DDDS_FOR_CREATE_SCHEDULE_FROM_RECHARGE", "");

        boolean isScheduleFromRechargePermited = (ConfigurationCache.getInstance()
                .get().getParameterValueByKey("CREATE_SCHEDULE_FROM_RECHARGE", "false")
                .equals("true"));

        if (!isScheduleFromRechargePermited || PhoneUtils.isDddBlocked(CustomerCache.getInstance().get().getMsisdn(), blockedDDDs)) {
            addScheduledRechargeLinearLayout.setVisibility(View.GONE);
        }
    }

    private void loadArguments() {
        // With no arguments every field keeps its default; false for mIsSuccess means the error
        // card is shown.
        Bundle args = getArguments();

        if (args != null) {
            mMsisdn = args.getString(ARGS_MSISDN);
            mRechargeValue = (RechargeValue) args.getSerializable(ARGS_RECHARGE_VALUE);
            mCreditCard = (CreditCard) args.getSerializable(ARGS_CREDIT_CARD);
            mMessage = (String) args.getSerializable(ARGS_MESSAGE);
            mAddNumberToMyNumbers = args.getBoolean(ADD_TO_MY_NUMBERS);
            mNsu = (String) args.getSerializable(ARGS_NSU);
            mIsRegisteredEmail = args.getBoolean(ARGS_REGISTERED_MAIL);
            mCarrier = args.getString(ARGS_CARRIER);
            mIsSuccess = args.getBoolean(ARGS_RECHARGE_SUCCESS);
        }
    }

    @OnClick(R.id.imageview_close)
    public void onClickCloseImageView(View view) {
        HomeActivity.startInstance(getContext());
    }

    @OnClick(R.id.fragment_success_linearlayout_change_name)
    public void changeSavedName(View view) {
        // Does nothing when saveCache added no number.
        if (mAddedNumber != null) {
            showEditDialog(mAddedNumber);
        }
    }

    @OnClick(R.id.fragment_recharge_success_register_mail_btn)
    public void registerMail(View view) {
        // The email is sent exactly as typed, together with the NSU, under the msisdn from
        // HomeCache.
        ChangeMail changeMail = new ChangeMail();
        changeMail.setEmail(mEmailEditText.getText().toString());
        changeMail.setNsu(mNsu);

        mRegisterMailCall = new RestFactory(getContext()).getChangeMailRest().postChangeMail(HomeCache.getInstance().get().getCustomer().getMsisdn(), changeMail);
        mRegisterMailCall.enqueue(new ChangeMailCallBack());

        // The progress dialog opens after enqueue, and each callback path dismisses it except a
        // cancelled call.
        mProgressDialog.show();
    }

    @OnClick(R.id.linearlayout_add_scheduled_recharge)
    public void onClickCloseAddScheduledRecharge(View view) {
        ScheduledRechargeAddActivity.startInstance(getContext(), mMsisdn, mRechargeValue, mCreditCard);
    }

    /**
     * Builds, shows and returns a rename dialog for the given entry. Cancel only dismisses it. OK
     * sets the new name on the entry, asks the cache to edit it with a null carrier, and updates
     * the label only when the cache reports the edit. The dialog is dismissed in every case.
     */
    public Dialog showEditDialog(final MyNumber myNumber) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_my_number);

        TextView number = (TextView) dialog.findViewById(R.id.dialog_change_my_number_number_textview);
        TextView carrier = (TextView) dialog.findViewById(R.id.dialog_change_my_number_carrier_textview);
        final EditText name = (EditText) dialog.findViewById(R.id.dialog_change_my_number_name_edittext);

        number.setText(myNumber.getMsisdn());
        carrier.setText(myNumber.getCarrier());
        name.setText(myNumber.getName());

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_change_my_number_btn_cancel);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_change_my_number_btn_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msisdnCustomer = HomeCache.getInstance().get().getCustomer().getMsisdn();

                myNumber.setName(name.getText().toString());

                boolean isEdited = MyNumbersCache.getInstance().editNumberFromList(msisdnCustomer, myNumber, name.getText().toString(), null);

                if (isEdited) {
                    // Keeping the edited object lets a second tap on rename open the dialog with
                    // the new name.
                    mAddedNumber = myNumber;
                    mSavedNumberNameTextView.setText(myNumber.getName());
                }

                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Handles the three outcomes of the email call: a server reply, an error response, or a
     * transport failure.
     */
    private class ChangeMailCallBack extends RestCallback<Message> {

        @Override
        public void onSuccess(Call<Message> call, Response<Message> response) {
            mProgressDialog.dismiss();
            // Hiding the container after success keeps the same email from being submitted again
            // from this screen.
            registerMailContainer.setVisibility(View.GONE);

            DialogUtils.showAlertDialog(getActivity(), response.body().getTitle(), response.body().getText(), "Ok", true, null);
        }

        @Override
        public void onError(Call<Message> call, Response<Message> errorResponse) {
            mProgressDialog.dismiss();

            // If the error body is missing or cannot be parsed, errorMessage stays null and null
            // is what the dialog helper receives.
            ErrorMessage errorMessage = null;

            try {
                errorMessage = GsonUtils.fromJson(errorResponse.errorBody().string(), ErrorMessage.class);
            } catch (Exception e) {
                Timber.e("showErrorMessageDialog.catch");
            }

            AlertDialogUtils.showErrorMessageObjDialog(getContext(), errorMessage);
        }

        @Override
        public void onFailure(Call<Message> call, Throwable t) {
            // A call cancelled when the screen goes ends here too, and shows nothing.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();

            // Transport failures such as no connection end here rather than in onError.
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}

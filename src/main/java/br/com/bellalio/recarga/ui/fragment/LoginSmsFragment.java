/*
 * Runs the SMS-code login step. On view creation it requests a code for the phone number passed in
 * the arguments. While the fragment is resumed it listens for incoming SMS, and when one from a
 * short sender carries the expected text, it extracts the code and stores it with the number as an
 * SMS Authorization header before opening the home screen. The token call's callback dismisses the
 * progress dialog and fires a success or error log request, and onDestroy cancels the pending
 * calls. The receiver is created in onCreateView, registered in onResume and unregistered in
 * onPause.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.aggregation.MsisdnAggregation;
import br.com.bellalio.recarga.model.aggregation.NullAggregation;
import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.Base64Utils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class LoginSmsFragment extends BaseFragment {

    @BindView(R.id.edittext_sms_code)
    EditText mSmsCodeEditText;

    /**
     * Phone number without the 55 prefix; the prefix is added both in the token request and in the
     * authentication data.
     */
    private String mMsisdn;
    private String mRequestAuthUrl;
    /**
     * Filled by the SMS receiver just before it calls executeAuthentication, which reads it.
     */
    private String mSmsCode;

    private Call<NullAggregation> mConfigurationCall;
    /**
     * Holds only the latest log request, because each makeLog call replaces it, so onDestroy
     * cancels at most that one.
     */
    private Call<Void> mAccessRestCall;

    private DefaultProgressDialog mProgressDialog;

    private SmsBroadcastReceiver mSmsBroadcastReceiver;

    /**
     * Both values travel as fragment arguments; loadArguments reads them back under the same keys.
     */
    public static LoginSmsFragment newInstance(String msisdn, String requestAuthUrl) {
        LoginSmsFragment loginSmsFragment = new LoginSmsFragment();
        Bundle args = new Bundle();

        args.putString("ARGS_MSISDN", msisdn);
        args.putString("ARGS_REQUEST_AUTH_URL", requestAuthUrl);

        loginSmsFragment.setArguments(args);
        return loginSmsFragment;
    }

    private void loadArguments() {
        // Without arguments both fields stay null.
        if (getArguments() != null) {

            mRequestAuthUrl = getArguments().getString("ARGS_REQUEST_AUTH_URL");
            mMsisdn = getArguments().getString("ARGS_MSISDN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_sms, container, false);
        ButterKnife.bind(this, view);

        // Order matters: makeRequest calls show() on the progress dialog built by initializeUi and
        // sends the mMsisdn loaded just before.
        loadArguments();
        initializeUi();
        makeRequest();

        return view;
    }


    public void initializeUi() {
        if (isAdded()) {
            mProgressDialog = new DefaultProgressDialog(getContext());
            // Created here, before onResume registers it, so the registration and the unregister
            // in onPause both get a non-null receiver.
            mSmsBroadcastReceiver = new SmsBroadcastReceiver();

            getString(R.string.label_sms_sign_in_description, StringFormatUtils.toPhone(mMsisdn));
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        // Cancelling the token call makes ConfigurationCallback.onFailure return early on
        // isCanceled, so no dialog is shown for a destroyed fragment.
        RetrofitUtils.executeCancel(mConfigurationCall, mAccessRestCall);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void executeAuthentication() {
        // Credentials are 55, the number and the code joined by a colon; e.g. number 11900000000
        // with code 1234 gives "5511900000000:1234", which is Base64-encoded and prefixed with
        // "SMS ".
        String authData = "55" + mMsisdn + ":" + mSmsCode;
        try {

            // The number is saved before the encode runs; if encoding throws, the number is stored
            // but no header is, and HomeActivity is not started.
            Preferences.putString("PREFERENCE_MSISDN", mMsisdn);
            Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION",
                    "SMS " + Base64Utils.encodeBytes(authData.getBytes(), 1).trim());

            HomeActivity.startInstance(getContext());

        } catch (IOException e) {
            Timber.e("Erro ao tentar fazer o encode dos dados para Base64Utils!");
        }
    }

    @OnClick(R.id.button_back)
    public void onClickBackButton() {
        LaunchActivity.clearPreferencesAndStartActivity(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The high priority places this receiver ahead of lower-priority ones for the ordered SMS
        // broadcast, which is what lets abortBroadcast in the receiver stop delivery to them; the
        // BROADCAST_SMS permission limits senders to holders of that permission.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        getBaseActivity().registerReceiver(mSmsBroadcastReceiver, intentFilter,
                android.Manifest.permission.BROADCAST_SMS, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver only listens while the fragment
        // is resumed.
        if (mSmsBroadcastReceiver != null) {
            getBaseActivity().unregisterReceiver(mSmsBroadcastReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes any activity result on to the host activity as its own result code and closes it.
        getBaseActivity().setResult(resultCode);
        getBaseActivity().finish();
    }

    /**
     * Callbacks of the token request: every outcome except a cancelled call dismisses the progress
     * dialog, and success and error responses also fire a log call to the access service.
     */
    private class ConfigurationCallback extends RestCallback<NullAggregation> {

        @Override
        public void onSuccess(Call<NullAggregation> call, Response<NullAggregation> response) {
            makeLogSuccessRequest();
            mProgressDialog.dismiss();
        }

        @Override
        public void onError(Call<NullAggregation> call, Response<NullAggregation> response) {
            makeLogErrorRequest();
            mProgressDialog.dismiss();
            // A 401 shows the label_error_sms_already_sent alert and logs the error body; any
            // other error code goes to the generic error dialog along with its body.
            if (response.code() == 401) {

                new SimpleAlertDialog(getContext())
                    .show(R.string.label_attention, R.string.label_error_sms_already_sent);
                try {
                    Timber.e(response.errorBody().string(), "HomeRestCallback.onError");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<NullAggregation> call, Throwable throwable) {
            // A cancelled call comes from onDestroy, which already dismissed the dialog, so
            // nothing more is done.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }


    /**
     * The result is handed to NullRestCallback and is not read here.
     */
    public void makeLogSuccessRequest() {
        mAccessRestCall = new RestFactory(getContext()).getAccessRest().postSmsSuccess(mMsisdn);
        mAccessRestCall.enqueue(new NullRestCallback());
    }

    public void makeLogErrorRequest() {
        mAccessRestCall = new RestFactory(getContext()).getAccessRest().postSmsError(mMsisdn);
        mAccessRestCall.enqueue(new NullRestCallback());
    }

    public void makeRequest() {

        MsisdnAggregation msisdnAggregation = new MsisdnAggregation();
        // The token request carries the number with the 55 prefix and goes to the URL taken from
        // the arguments.
        msisdnAggregation.setMsisdn("55" + mMsisdn);

        mConfigurationCall = new RestFactory(getContext())
                .getConfigurationRest()
                .getToken(mRequestAuthUrl, msisdnAggregation);

        mConfigurationCall.enqueue(new ConfigurationCallback());
        // enqueue returns at once, and the dialog shown here stays up until one of the callback
        // methods dismisses it.
        mProgressDialog.show();
    }


    private class SmsBroadcastReceiver extends BroadcastReceiver {

        /**
         * Kept as fields across broadcasts; each parsed PDU overwrites them.
         */
        String messageBody = "";
        String originatingAddress = "";

        @Override
        public void onReceive(Context context, Intent intent) {

            Timber.d("SmsBroadcastReceiver.onReceive - MS Recebido!");

            Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
            getMsmMessage(bundle);
        }

        /**
         * Parses the PDUs from the broadcast, then checks in order the sender, the expected text
         * and the code format.
         */
        private void getMsmMessage(Bundle bundle) {
            String str = "";
            if (bundle != null) {
                //---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null) {
                    SmsMessage[] msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < msgs.length; i++) {

                        // From Android M on, the broadcast's format extra is passed to
                        // createFromPdu; older versions use the one-argument overload.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            String format = bundle.getString("format");
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                        } else {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        }

                        // the message body carries the access code and is kept out of the log
                        str += "SMS from " + msgs[i].getOriginatingAddress();
                        str += "\n";

                        // Each iteration overwrites these, so the checks below see only the last
                        // PDU's body and sender.
                        messageBody = msgs[i].getMessageBody();
                        originatingAddress = msgs[i].getOriginatingAddress();
                    }

                    Timber.d("SmsBroadcastReceiver.onReceive - SMS Recebido! Infos: %s", str);

                    // Only senders of at most six characters pass, e.g. a short code "12345"; a
                    // full number such as "+5511900000000" (14 characters) or a null sender is
                    // ignored.
                    if (originatingAddress == null || originatingAddress.length() > 6) {
                        Timber.d("SmsBroadcastReceiver.onReceive - A mensagem não veio de um número válido.");
                        return;
                    }

                    // The body must contain the sms_validation_text string resource; otherwise the
                    // method returns and the broadcast is not aborted.
                    if (messageBody == null || messageBody.length() <= 0 ||
                            !messageBody.contains(getString(R.string.sms_validation_text))) {
                        Timber.d("SmsBroadcastReceiver.onReceive - A mensagem não contém o texto 'Oi, seu codigo de acesso e:'");
                        return;
                    }

                    if (messageBody.contains(":")) {
                        try {
                            // The code is the text between the first and second colon, trimmed and
                            // with dots removed: a body "...: 12.34" gives "1234". A body ending
                            // in the colon yields no second element, and the catch below only
                            // logs.
                            String[] splittedSmsMessage = messageBody.split(":");
                            mSmsCode = splittedSmsMessage[1].trim().replace(".", "");

                            // autenticando...
                            executeAuthentication();

                            // tentando fazer cancelar o envio do SMS
                            abortBroadcast();

                        } catch (Exception e) {
                            Timber.d("SmsBroadcastReceiver.onReceive - Código recebido via SMS inválido.");
                        }
                    } else {
                        try {

                            // Without a colon, the whole untrimmed body becomes the code.
                            mSmsCode = messageBody;

                            // autenticando...
                            executeAuthentication();

                            // tentando fazer cancelar o envio do SMS
                            abortBroadcast();

                        } catch (Exception e) {
                            Timber.d("SmsBroadcastReceiver.onReceive - Código recebido via SMS inválido.");
                        }
                    }

                }

            }
        }

    }

    @OnLongClick(R.id.button_back)
    public boolean onLongClickBackButton() {
        // Consumes the long press, so the button's default long-press handling doesn't run; a
        // normal click still reaches onClickBackButton.
        return true;
    }

    @OnLongClick(R.id.fragment_login_sms_sending_sms_edittext)
    public boolean onLongClickSmsSignInDescriptionTextView() {
        // Returning true consumes the long press on this view, so its default long-press handling
        // doesn't run.
        return true;
    }

}

/*
 * Login screen that takes a phone number, either typed or read from the device's SIM
 * subscriptions, plus acceptance of the terms, and then signs the user in through a chain of REST
 * calls. Submitting asks first for the phone-state permission and then for the accounts
 * permission. Once both are granted, the number is validated, the configuration is fetched if none
 * is cached, and the home data is requested. A successful home response stores the token header
 * and opens the home screen, while a 401 carrying a challenge header passes control to the SMS
 * screen. The three pending calls are kept in fields so that cancelling the progress dialog, or
 * destroying the activity, can cancel them.
 */
package br.com.bellalio.recarga.ui.module.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ViewFlipper;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.FullscreenWebviewActivity;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.module.sms.SmsActivity;
import br.com.bellalio.recarga.ui.widget.phonenumberview.PhoneNumberView;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnDoneActionListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnTextChangedListener;
import br.com.bellalio.recarga.ui.widget.phonesimview.PhoneSimView;
import br.com.bellalio.recarga.ui.widget.phonesimview.listener.OnCheckedListener;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.ViewFlipperUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;
import br.com.bellalio.recarga.util.telephony.TelephonySubscription;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.materialdrawer.util.KeyboardUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The implemented listeners receive only the result of the second permission step (accounts); the
 * first step uses its own anonymous listeners.
 */
public class LoginActivity extends BaseActivity implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    @BindView(R.id.viewflipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.single_sim_container)
    View singleSimContainer;
    @BindView(R.id.multi_sim_container)
    View multiSimContainer;
    @BindView(R.id.phone_sim_view_1)
    PhoneSimView phoneSim1View;
    @BindView(R.id.phone_sim_view_2)
    PhoneSimView phoneSim2View;
    @BindView(R.id.phone_number_view)
    PhoneNumberView phoneNumberView;
    @BindView(R.id.checkbox_agree_with_terms)
    CheckBox agreeWithTermsCheck;
    @BindView(R.id.button_submit)
    Button submitButton;

    private TelephonySubscription telephonySubscription;
    private DefaultProgressDialog mProgressDialog;
    private Call<HomeAggregation> mHomeRestCall;
    private Call<ConfigurationAggregation> mConfigurationRestCall;
    /**
     * Each call field is null until its request is first made and is overwritten on each new
     * request, so a cancel reaches only the latest call of each kind.
     */
    private Call<Void> mAccessRestCall;
    /**
     * mMsisdn holds the unmasked number sent to the validation and home calls. It is read from the
     * view when permissions are granted, before any request is built.
     */
    private String mMsisdn, mChalengeUrl;

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back
        // cannot return to an earlier screen once login is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendToAnalytics("LOGIN");
        setContentView(R.layout.fragment_login);
        // ButterKnife.bind must follow setContentView because it looks the fields up in the
        // inflated layout, and initializeMsisdnLoginUi must follow bind because it uses those
        // fields.
        configKeyboardSize(findViewById(android.R.id.content).getRootView());
        ButterKnife.bind(this);
        initializeMsisdnLoginUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * The submit button is enabled only when the terms box is checked and the full number with
     * area code is valid. Each listener here recomputes that condition from its own event, and the
     * last call sets the state the screen opens with.
     */
    private void initializeMsisdnLoginUi() {
        mProgressDialog = new DefaultProgressDialog(this);

        phoneNumberView.setOnMsisdnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                ButtonUtils.setConfirmButtonEnabled(LoginActivity.this, submitButton, agreeWithTermsCheck.isChecked()
                        && PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });

        phoneNumberView.setOnDddTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                ButtonUtils.setConfirmButtonEnabled(LoginActivity.this, submitButton, agreeWithTermsCheck.isChecked()
                        && PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });

        agreeWithTermsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox event carries no number, so validity is read from the view's
                // current number; unchecking always disables the button.
                if (isChecked) {
                    ButtonUtils.setConfirmButtonEnabled(LoginActivity.this, submitButton, PhoneUtils.isValidPhone(phoneNumberView.getMsisdn().getMsisdnWithDdd()));
                } else {
                    ButtonUtils.setConfirmButtonEnabled(LoginActivity.this, submitButton, false);
                }
            }
        });

        phoneNumberView.setOnDoneActionListener(new OnDoneActionListener() {
            @Override
            public void onDoneAction(Msisdn msisdn) {
                // The keyboard Done action submits only under the same condition that enables the
                // button, so it cannot get around a disabled button.
                if (agreeWithTermsCheck.isChecked()
                        && PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd())) {
                    onClickSubmitButton();
                }
            }
        });

        ButtonUtils.setConfirmButtonEnabled(this, submitButton, agreeWithTermsCheck.isChecked()
                && PhoneUtils.isValidPhone(phoneNumberView.getMsisdn().getMsisdnWithDdd()));

        setupTelephoneSim();
    }

    /**
     * Both SIM views share one checked listener, which replaces whatever is in the phone field
     * with the chosen SIM's number. A click on either view checks it and unchecks the other.
     */
    private void setupTelephoneSim() {
        OnCheckedListener onCheckedListener = new OnCheckedListener() {
            @Override
            public void onCheckedListener(final Msisdn msisdn) {
                phoneNumberView.clearMsisdn();
                phoneNumberView.setMsisdn(msisdn);
            }
        };

        phoneSim1View.setOnCheckedListener(onCheckedListener);
        phoneSim2View.setOnCheckedListener(onCheckedListener);

        phoneSim1View.setTitle("SIM 1");
        phoneSim2View.setTitle("SIM 2");

        phoneSim1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneSim1View.check();
                phoneSim2View.uncheck();
            }
        });

        phoneSim2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneSim2View.check();
                phoneSim1View.uncheck();
            }
        });

        telephonySubscription = new TelephonySubscription(this);
        // The loaded SIM count picks the layout. With two or more SIMs, the multi-SIM chooser
        // shows the first two numbers with SIM 1 checked. With one SIM, its number fills the
        // field, and with none the field is cleared. The multi-SIM branch expects the list to hold
        // at least two entries and reads only indexes 0 and 1, so with simCount 3 the third number
        // is never offered.
        telephonySubscription.getPhoneNumber(new TelephonySubscription.OnPhoneNumberLoadedListener() {
            @Override
            public void OnPhoneNumberLoaded(List<Msisdn> msisdns, int simCount) {
                if (simCount > 1) {
                    ViewFlipperUtils.setDisplayedChild(viewFlipper, multiSimContainer);
                    phoneSim1View.setMsisdn(msisdns.get(0));
                    phoneSim2View.setMsisdn(msisdns.get(1));
                    phoneSim1View.check();
                    phoneSim2View.uncheck();
                } else {
                    ViewFlipperUtils.setDisplayedChild(viewFlipper, singleSimContainer);
                    if (simCount == 1) {
                        phoneNumberView.setMsisdn(msisdns.get(0));
                    } else {
                        phoneNumberView.clearMsisdn();
                    }
                }
            }
        });
    }

    @OnClick(R.id.text_agree_with_terms_label)
    public void onClickAgreeWithTermsLabel() {
        FullscreenWebviewActivity.startInstance(LoginActivity.this, getString(R.string.terms_url));
    }

    /**
     * Terms acceptance is saved before the permission chain starts, so it stays saved even if a
     * permission is then refused. The accounts check runs only from inside the phone-state grant
     * callback, and its result arrives in this activity's onPermissionGranted or
     * onPermissionDenied.
     */
    @OnClick(R.id.button_submit)
    public void onClickSubmitButton() {

        // ETAPA 1 - PRECISA DO PHONE STATE
        // ETAPA 2 - PRECISA DA READ_CONTACTS - ATRAVÉS DA PERMISSÃO ACCOUNT

        PreferencesUtils.savePreference(mContext, "CACHE_ACCEPT_TERMS", true);

        PermissionValidator.with(this)
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(LoginActivity.this)
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(LoginActivity.this)
                                .setOnPermissionDeniedListener(LoginActivity.this)
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionDeniedListener(new OnPermissionDeniedListener() {
                    // Refusing phone state does nothing here: no dialog is dismissed and no
                    // request is made, so the user stays on the form.
                    @Override
                    public void onPermissionDenied() {
                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    /**
     * Starts the request chain. The number is captured and the application cache is cleared before
     * the validation call is enqueued, and the progress dialog is shown just after it.
     */
    @Override
    public void onPermissionGranted() {
        KeyboardUtil.hideKeyboard(this);

        mMsisdn = phoneNumberView.getMsisdnUnmasked();
        AndroidApplication.clearAppCache();
        makeValidationRequest();
        // Cancelling the progress dialog cancels the validation, configuration and home calls.
        mProgressDialog.show(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RetrofitUtils.executeCancel(mAccessRestCall, mConfigurationRestCall, mHomeRestCall);
            }
        });
    }

    @Override
    public void onPermissionDenied() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any call still running so its callback does not act on a destroyed activity.
        // Each callback's onFailure returns early for cancelled calls, so no error dialog follows.
        RetrofitUtils.executeCancel(mAccessRestCall, mConfigurationRestCall, mHomeRestCall);
    }

    /**
     * Inicia a tela Home
     */
    private void startHomeActivity() {
        // Reads the number from the view again rather than using mMsisdn, and stores it under
        // PREFERENCE_MSISDN before the home screen opens.
        mMsisdn = phoneNumberView.getMsisdnUnmasked();
        Preferences.putString("PREFERENCE_MSISDN", mMsisdn);
        HomeActivity.startInstance(LoginActivity.this);
    }

    /**
     * Each make method builds a new call and stores it in its field before enqueueing it; that
     * stored reference is what the cancel paths use.
     */
    private void makeValidationRequest() {
        mAccessRestCall = new RestFactory(this).getAccessRest().getValidate(mMsisdn);
        mAccessRestCall.enqueue(new ValidationRestCallback());
    }

    private void makeConfigurationRequest() {
        mConfigurationRestCall = new RestFactory(this).getConfigurationRest().getConfigs();
        mConfigurationRestCall.enqueue(new ConfigurationRestCallback());
    }

    private void makeHomeRequest() {
        mHomeRestCall = new RestFactory(this).getHomeRest().getHome(mMsisdn);
        mHomeRestCall.enqueue(new HomeRestCallback());
    }

    /**
     * Caches the configuration only when the body is present, but goes on to the home request
     * either way, so a missing body does not stop the login.
     */
    private class ConfigurationRestCallback extends RestCallback<ConfigurationAggregation> {

        @Override
        public void onSuccess(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            if (response.body() != null) {
                ConfigurationCache.getInstance().set(response.body());
            }
            makeHomeRequest();
        }

        @Override
        public void onError(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            mProgressDialog.dismiss();
            // An error response with a body shows the server's message; a null response or a
            // missing body shows the generic unexpected-error dialog instead.
            if (response != null && response.errorBody() != null) {
                AlertDialogUtils.showErrorMessageDialog(LoginActivity.this, response.errorBody());
            } else {
                AlertDialogUtils.showUnexpectedErrorDialog(LoginActivity.this);
            }
        }

        @Override
        public void onFailure(Call<ConfigurationAggregation> call, Throwable t) {
            // A cancelled call also ends up in onFailure. Returning here keeps a user cancel from
            // being reported as a connection problem and leaves the dialog dismissal to the cancel
            // path.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(LoginActivity.this);
        }
    }


    /**
     * Only status 200 counts as success: any other code that reaches onSuccess, for example 204,
     * is passed to onError and shows the server's error message. After a 200, the configuration
     * request is skipped when a configuration is already cached, and the chain goes straight to
     * home.
     */
    private class ValidationRestCallback extends RestCallback {

        @Override
        public void onSuccess(Call call, Response response) {
            if (response.code() == 200) {
                if (ConfigurationCache.getInstance().get() != null) {
                    makeHomeRequest();
                } else {
                    makeConfigurationRequest();
                }
            } else {
                onError(call, response);
            }
        }

        @Override
        public void onError(Call call, Response response) {
            mProgressDialog.dismiss();
            if (response != null) {
                // A 403 gets its own blocked-area-code dialog built from the error body; every
                // other code shows the server's error message.
                if (response.code() == 403) {
                    PhoneUtils.showDddBlockedDialog(LoginActivity.this, response.errorBody());
                } else {
                    AlertDialogUtils.showErrorMessageDialog(LoginActivity.this, response.errorBody());
                }
            } else {
                AlertDialogUtils.showUnexpectedErrorDialog(LoginActivity.this);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Same cancellation guard as in the configuration callback.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(LoginActivity.this);
        }
    }

    /**
     * Final step of the chain: its outcome decides between the home screen, the SMS challenge and
     * an error dialog, and the progress dialog is dismissed first on every path except
     * cancellation.
     */
    private class HomeRestCallback extends RestCallback<HomeAggregation> {

        @Override
        public void onSuccess(Call<HomeAggregation> call, Response<HomeAggregation> response) {
            mProgressDialog.dismiss();
            HomeCache.getInstance().set(response.body());

            // The token header is saved only when it is non-empty, prefixed for the authorization
            // preference; a header value abc is stored as TOKEN abc. Otherwise any value stored
            // earlier is left as it is.
            if (!TextUtils.isEmpty(response.headers().get("X-MIP-USER-TOKEN"))) {
                Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN " + response.headers().get("X-MIP-USER-TOKEN"));
            }

            startHomeActivity();
        }

        @Override
        public void onError(Call<HomeAggregation> call, Response<HomeAggregation> response) {
            mProgressDialog.dismiss();
            // A 401 with a non-empty challenge header is not shown as an error: the challenge URL
            // and the number are passed to the SMS screen so sign-in can continue. A 401 without
            // that header, or any other code, shows the server's error message.
            if (response.code() == 401 && !TextUtils.isEmpty(response.headers().get("X-MIP-Challenge"))) {
                mChalengeUrl = response.headers().get("X-MIP-Challenge");
                SmsActivity.start(LoginActivity.this, mMsisdn, mChalengeUrl);
            } else {
                AlertDialogUtils.showErrorMessageDialog(LoginActivity.this, response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<HomeAggregation> call, Throwable t) {
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(LoginActivity.this);
        }
    }

}

/*
 * Runs the phone-number login screen. The number field is prefilled from the device's SIM
 * subscriptions, and submit is enabled only while the terms box is checked and the number is
 * valid. Submitting asks for two runtime permissions one after the other, then chains network
 * calls: validate the number, fetch configuration if none is cached, then fetch home data. A
 * successful home response stores the token and number and opens the home screen, while a 401
 * carrying a challenge header opens the SMS screen instead. mMsisdn and mProgressDialog are shared
 * across the chain: the number is captured once at grant time, and each callback dismisses the
 * dialog.
 */
package br.com.bellalio.recarga.ui.module.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ViewFlipper;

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
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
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
 * Implements the permission listeners itself so it can be handed as the grant and deny target for
 * the second permission in the submit chain.
 */
public class LoginFragment extends BaseFragment implements OnPermissionGrantedListener, OnPermissionDeniedListener {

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

    @BindView(R.id.checkbox_agree_with_terms)
    CheckBox agreeWithTermsCheck;

    @BindView(R.id.button_submit)
    Button submitButton;

    /**
     * Looked up by hand in onCreateView rather than through the binding, so unbind never clears
     * this field.
     */
    PhoneNumberView phoneNumberView;

    /**
     * Each call is kept so the dialog's cancel listener and onDestroy can cancel all three
     * together; each stays null until its request is first made.
     */
    private Call<Void> mAccessRestCall;
    private Call<ConfigurationAggregation> mConfigurationRestCall;
    private Call<HomeAggregation> mHomeRestCall;
    /**
     * Created in initializeMsisdnLoginUi, so it exists before any permission callback or network
     * callback uses it.
     */
    private DefaultProgressDialog mProgressDialog;

    private TelephonySubscription telephonySubscription;

    /**
     * Filled only from the challenge header of a 401 home response.
     */
    private String mChalengeUrl;
    /**
     * Unmasked number captured when both permissions are granted; the validation and home requests
     * both read it.
     */
    private String mMsisdn;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills every bound field and wires the click handlers, so it must run before anything
        // below touches those fields.
        ButterKnife.bind(this, rootView);

        phoneNumberView = (PhoneNumberView) rootView.findViewById(R.id.phone_number_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound fields and phoneNumberView are set when the
        // listeners are attached.
        initializeMsisdnLoginUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getActivity());
    }

    /**
     * Wires every input so that submit tracks one rule (terms checked and a valid number), sets
     * the starting state, then starts SIM detection.
     */
    private void initializeMsisdnLoginUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());

        phoneNumberView.setOnMsisdnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                // Same rule as the area-code listener: a valid number with terms unchecked still
                // leaves the button disabled.
                boolean enable = agreeWithTermsCheck.isChecked() && PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd());
                ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, enable);
            }
        });

        phoneNumberView.setOnDddTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                boolean enable = agreeWithTermsCheck.isChecked() && PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd());
                ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, enable);
            }
        });

        agreeWithTermsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking re-tests the current number; unchecking disables submit without looking
                // at it.
                if (isChecked) {
                    boolean enable = PhoneUtils.isValidPhone(phoneNumberView.getMsisdn().getMsisdnWithDdd());
                    ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, enable);
                } else {
                    ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, false);
                }
            }
        });

        phoneNumberView.setOnDoneActionListener(new OnDoneActionListener() {
            @Override
            public void onDoneAction(Msisdn msisdn) {
                // The keyboard's done action behaves like tapping submit, but only when the same
                // enable rule holds; otherwise it is ignored.
                if (agreeWithTermsCheck.isChecked() && PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd())) {
                    onClickSubmitButton();
                }
            }
        });

        // Listeners fire only on changes, so the button's starting state is computed once here.
        boolean enable = agreeWithTermsCheck.isChecked() && PhoneUtils.isValidPhone(phoneNumberView.getMsisdn().getMsisdnWithDdd());
        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, enable);

        setupTelephoneSim();
    }

    private void setupTelephoneSim() {
        // One listener is shared by both SIM cards; the field is cleared before the chosen SIM's
        // number is set, so the old digits are not kept.
        OnCheckedListener onCheckedListener = new OnCheckedListener() {
            @Override
            public void onCheckedListener(Msisdn msisdn) {
                phoneNumberView.clearMsisdn();
                phoneNumberView.setMsisdn(msisdn);
            }
        };

        phoneSim1View.setOnCheckedListener(onCheckedListener);
        phoneSim2View.setOnCheckedListener(onCheckedListener);

        phoneSim1View.setTitle("SIM 1");
        phoneSim2View.setTitle("SIM 2");

        // Tapping a card checks it and unchecks the other, so after any tap one card is selected.
        phoneSim1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneSim1View.check();
                phoneSim2View.uncheck();
            }
        });
        phoneSim2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneSim2View.check();
                phoneSim1View.uncheck();
            }
        });

        telephonySubscription = new TelephonySubscription(getActivity());
        telephonySubscription.getPhoneNumber(new TelephonySubscription.OnPhoneNumberLoadedListener() {
            @Override
            public void OnPhoneNumberLoaded(List<Msisdn> msisdnList, int numberOfPhoneNumbers) {
                if(numberOfPhoneNumbers > 1) {
                    ViewFlipperUtils.setDisplayedChild(viewFlipper, multiSimContainer);
                    phoneSim1View.setMsisdn(msisdnList.get(0));
                    phoneSim2View.setMsisdn(msisdnList.get(1));
                    phoneSim1View.check();
                    phoneSim2View.uncheck();
                } else {
                    ViewFlipperUtils.setDisplayedChild(viewFlipper, singleSimContainer);
                    if(numberOfPhoneNumbers == 1) {
                        phoneNumberView.setMsisdn(msisdnList.get(0));
                    } else {
                        // Number of phone numbers == 0
                        phoneNumberView.clearMsisdn();
                    }
                }
            }
        });
    }

    @OnClick(R.id.text_agree_with_terms_label)
    public void onClickAgreeWithTermsLabel() {
        FullscreenWebviewActivity.startInstance(getContext(), getString(R.string.terms_url));
    }

    /**
     * Asks for phone-state access first; only when that is granted does it ask for account access
     * with this fragment as the listener. So onPermissionGranted below runs only after both are
     * granted. Denying the first leaves the screen unchanged.
     */
    @OnClick(R.id.button_submit)
    public void onClickSubmitButton() {
        PermissionValidator.with(getBaseActivity())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission("android.permission.READ_PHONE_STATE")
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission("android.permission.GET_ACCOUNTS")
                                .setOnPermissionGrantedListener(LoginFragment.this)
                                .setOnPermissionDeniedListener(LoginFragment.this)
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionDeniedListener(new OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {

                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    @Override
    public void onPermissionGranted() {
        // The number must be stored before makeValidationRequest, because that request reads
        // mMsisdn.
        KeyboardUtil.hideKeyboard(getActivity());

        mMsisdn = phoneNumberView.getMsisdnUnmasked();
        AndroidApplication.clearAppCache();
        makeValidationRequest();

        // Cancelling the dialog cancels the validation, configuration and home calls.
        mProgressDialog.show(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RetrofitUtils.executeCancel(mAccessRestCall, mConfigurationRestCall, mHomeRestCall);
            }
        });
    }

    @Override
    public void onPermissionDenied() {
        // Reached when account access is refused.
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls cancelled here end in onFailure, where the isCanceled check returns before any
        // dialog is touched.
        RetrofitUtils.executeCancel(mAccessRestCall, mConfigurationRestCall, mHomeRestCall);
    }

    private void startHomeActivity() {
        // Persists the unmasked number under the msisdn preference before opening the home screen.
        mMsisdn = phoneNumberView.getMsisdnUnmasked();
        Preferences.putString("PREFERENCE_MSISDN", mMsisdn);
        HomeActivity.startInstance(getContext());
    }

    private void makeValidationRequest() {
        // Each request builds a fresh RestFactory and keeps its call in a field so it can be
        // cancelled.
        mAccessRestCall = new RestFactory(getContext()).getAccessRest().getValidate(mMsisdn);
        mAccessRestCall.enqueue(new ValidationRestCallback());
    }

    private void makeConfigurationRequest() {
        mConfigurationRestCall = new RestFactory(getContext()).getConfigurationRest().getConfigs();
        mConfigurationRestCall.enqueue(new ConfigurationRestCallback());
    }

    private void makeHomeRequest() {
        mHomeRestCall = new RestFactory(getContext()).getHomeRest().getHome(mMsisdn);
        mHomeRestCall.enqueue(new HomeRestCallback());
    }

    /**
     * Only status 200 counts as success here; any other code handed to onSuccess, such as 204, is
     * sent to onError and shows an error dialog.
     */
    private class ValidationRestCallback extends RestCallback {
        @Override
        public void onSuccess(Call call, Response response) {
            if (response.code() == 200) {
                // With configuration already cached the chain skips straight to the home request.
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

            // A 403 gets the area-code-blocked dialog, other codes a generic message built from
            // the error body, and a null response the unexpected-error dialog.
            if (response != null) {
                if (response.code() == 403) {
                    PhoneUtils.showDddBlockedDialog(getContext(), response.errorBody());
                } else {
                    AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
                }
            } else {
                AlertDialogUtils.showUnexpectedErrorDialog(getContext());
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A call cancelled by the dialog or by onDestroy returns quietly instead of reporting
            // a network problem.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    private class ConfigurationRestCallback extends RestCallback<ConfigurationAggregation> {
        @Override
        public void onSuccess(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            // A null body is not cached, yet the chain still moves on to the home request, so the
            // next login asks for configuration again.
            if (response.body() != null) {
                ConfigurationCache.getInstance().set(response.body());
            }
            makeHomeRequest();
        }

        @Override
        public void onError(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            mProgressDialog.dismiss();

            // An error body is needed to build the message; otherwise the generic unexpected-error
            // dialog is shown.
            if (response != null && response.errorBody() != null) {
                AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
            } else {
                AlertDialogUtils.showUnexpectedErrorDialog(getContext());
            }
        }

        @Override
        public void onFailure(Call<ConfigurationAggregation> call, Throwable t) {
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    private class HomeRestCallback extends RestCallback<HomeAggregation> {
        @Override
        public void onSuccess(Call<HomeAggregation> call, Response<HomeAggregation> response) {
            mProgressDialog.dismiss();
            // The home body is cached first, so the home screen started below can read it.
            HomeCache.getInstance().set(response.body());

            if (!TextUtils.isEmpty(response.headers().get("X-MIP-USER-TOKEN"))) {
                // Stores the token with a prefix, for example header value "abc" becomes "TOKEN
                // abc"; if the header is absent or empty, any stored value is left as it was.
                Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN " + response.headers().get("X-MIP-USER-TOKEN"));
            }
            startHomeActivity();
        }

        @Override
        public void onError(Call<HomeAggregation> call, Response<HomeAggregation> response) {
            mProgressDialog.dismiss();

            // Only a 401 that also carries a non-empty challenge header goes to the SMS screen,
            // with the number and challenge URL. A 401 without the header, like any other code,
            // shows the error dialog.
            if (response.code() == 401 && !TextUtils.isEmpty(response.headers().get("X-MIP-Challenge"))) {
                mChalengeUrl = response.headers().get("X-MIP-Challenge");
                SmsActivity.start(getContext(), mMsisdn, mChalengeUrl);
            } else {
                AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<HomeAggregation> call, Throwable t) {
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}

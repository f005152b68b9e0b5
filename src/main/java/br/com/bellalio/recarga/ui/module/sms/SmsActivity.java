/*
 * Runs the SMS verification screen: it shows the formatted phone number, starts a countdown ring,
 * asks the server to send a code to that number and listens for the incoming SMS. When a code
 * arrives, from the SMS retriever or typed into the mock field, authenticate stores the number and
 * an authorization header in Preferences and opens the home screen. A failed token request, an
 * error response or the end of the countdown flips the view to the error layout, whose button goes
 * back to the launch screen. Each token answer is also reported to the access endpoint as success
 * or error, and pending calls are cancelled in onStop.
 */
package br.com.bellalio.recarga.ui.module.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.aggregation.MsisdnAggregation;
import br.com.bellalio.recarga.model.aggregation.NullAggregation;
import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.network.rest.AccessRest;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.widget.DonutProgressBar;
import br.com.bellalio.recarga.util.Base64Utils;
import br.com.bellalio.recarga.util.MsisdnUtils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.ViewFlipperUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.example.mobicaresmsretreiver.listener.OnRetrieveListener;
import com.example.mobicaresmsretreiver.utils.SMSRetreiverUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class SmsActivity extends BaseActivity implements OnRetrieveListener {

    /**
     * Extra keys written by start and read back by loadArguments.
     */
    private static final String ARGS_MSISDN = "ARGS_MSISDN";
    private static final String ARGS_REQUEST_AUTH_URL = "ARGS_REQUEST_AUTH_URL";

    @BindView(R.id.edittext_sms_code)
    EditText mSmsCodeEditText;

    @BindView(R.id.sms_mock_container)
    LinearLayout mSmsMockContainer;

    private String msisdn;

    private String authUrl;

    /**
     * Both calls are held in fields so onStop can cancel them and requestLogger can replace an
     * unfinished report.
     */
    private Call<NullAggregation> tokenCall;

    private Call<Void> accessCall;

    private RestFactory restFactory;

    private ViewHolder holder;

    public static void start(Context context, String msisdn, String authUrl) {
        Intent intent = new Intent(context, SmsActivity.class);
        // Clearing the task leaves this screen as the only one in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(ARGS_MSISDN, msisdn);
        intent.putExtra(ARGS_REQUEST_AUTH_URL, authUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        sendToAnalytics("SMS");
        ButterKnife.bind(this);
        // Must run before init, which formats msisdn and sends the token request to authUrl.
        loadArguments();
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops pending network work once the screen is no longer visible; accessCall stays null
        // until the token request has answered.
        RetrofitUtils.executeCancel(tokenCall, accessCall);
    }

    private void loadArguments() {
        Intent intent = getIntent();
        // A missing intent or missing extras leave msisdn and authUrl null.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                msisdn = bundle.getString(ARGS_MSISDN);
                authUrl = bundle.getString(ARGS_REQUEST_AUTH_URL);
            }
        }
    }

    private void init() {
        // The holder must exist before the listeners below read its flipper and layouts.
        holder = new ViewHolder(this);

        // If the countdown ends before any code has arrived, the error layout is shown.
        holder.donutProgressBar.startTick(null, new DonutProgressBar.OnFinishListener() {
            @Override
            public void onFinish() {
                ViewFlipperUtils.setDisplayedChild(holder.viewFlipper, holder.authenticateErrorLayout);
            }
        });

        String phoneWithDDDStyle = StringFormatUtils.toPhone(msisdn);

        holder.msisdn.setText(phoneWithDDDStyle);

        restFactory = new RestFactory(this);

        // This activity is passed both as context and as listener, so received codes arrive
        // through onRetrieveSuccess.
        SMSRetreiverUtils.startSmsRetreiver(this, this,null);

        // Runs last because it needs restFactory, created just above.
        requestToken();
    }

    /**
     * Combines the number and the received code into one token through MsisdnUtils. If Base64
     * encoding throws, the error is logged and the user stays on this screen; the home screen
     * opens only after both preferences are written.
     */
    public void authenticate(String msisdn, String msisdnToken) {

        String token = MsisdnUtils.createMsisdnToken(msisdn, msisdnToken);

        try {

            // armazena o número do MSISDN utilizado na aplicação
            Preferences.putString("PREFERENCE_MSISDN", msisdn);

            // codificar para Base64 para enviar no headers
            Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "SMS " + Base64Utils.encodeBytes(token.getBytes(), 1).trim());

            HomeActivity.startInstance(this);

        } catch (IOException e) {
            Timber.e("Erro ao tentar fazer o encode dos dados para Base64Utils!");
        }
    }

    /**
     * Sends the number, converted by MsisdnUtils.createMsisdn, to the URL from the launching
     * intent. A network failure shows the error layout without a report, an error response reports
     * failure and shows the error layout, and success reports success while the screen keeps
     * waiting for the SMS.
     */
    public void requestToken() {

        MsisdnAggregation request = new MsisdnAggregation();
        request.setMsisdn(MsisdnUtils.createMsisdn(msisdn));

        tokenCall = restFactory.getConfigurationRest().getToken(authUrl, request);

        tokenCall.enqueue(new RestCallback<NullAggregation>() {
            @Override
            public void onFailure(Call<NullAggregation> call, Throwable t) {
                ViewFlipperUtils.setDisplayedChild(holder.viewFlipper, holder.authenticateErrorLayout);
            }

            @Override
            public void onSuccess(Call<NullAggregation> call, Response<NullAggregation> response) {
                // Success only means a code was requested, so no view change happens here.
                requestLogger(msisdn, true);
            }

            @Override
            public void onError(Call<NullAggregation> call, Response<NullAggregation> response) {
                requestLogger(msisdn, false);
                ViewFlipperUtils.setDisplayedChild(holder.viewFlipper, holder.authenticateErrorLayout);
            }
        });
    }

    /**
     * Only the newest report stays in flight; an earlier unfinished one is cancelled before the
     * new call is made.
     */
    public void requestLogger(String msisdn, boolean isSuccess) {

        AccessRest accessRest = restFactory.getAccessRest();

        // antes de chamar o ws é cancelada a chamada anterior
        if (accessCall != null) {
            RetrofitUtils.executeCancel(accessCall);
        }

        if (isSuccess) {
            accessCall = accessRest.postSmsSuccess(msisdn);
        } else {
            accessCall = accessRest.postSmsError(msisdn);
        }

        accessCall.enqueue(new NullRestCallback());
    }

    /**
     * Manual path for a typed code; the text goes to authenticate unchanged, even when empty.
     */
    @OnClick(R.id.button_mock_sms)
    public void onMockSmsBtnPressed() {
        String msisdnToken = mSmsCodeEditText.getText().toString();
        authenticate(msisdn, msisdnToken);
    }

    @Override
    public void onBackPressed() {
        LaunchActivity.startInstance(this);
    }

    @Override
    public void onRetrieveSuccess(String msisdnToken) {
        authenticate(msisdn, msisdnToken);
    }

    /**
     * Returning true marks the long press as handled.
     */
    @OnLongClick(R.id.activity_version_blocked_message)
    public boolean onLongClickSmsSignInDescriptionTextView() {
        return true;
    }

    @Override
    public void onRetrieveError(String error) {

    }

    @Override
    public void onStartRetrieveError(String error) {

    }

    /**
     * Holds the waiting and error views of the flipper; it is bound separately from the activity's
     * own fields.
     */
    class ViewHolder {
        /*
         * ViewFlipper
         */
        @BindView(R.id.viewflipper)
        ViewFlipper viewFlipper;

        @BindView(R.id.authenticate_waiting_sms)
        RelativeLayout authenticateWaitingSmsLayout;

        @BindView(R.id.authenticate_error)
        RelativeLayout authenticateErrorLayout;

        @BindView(R.id.activity_sms_msisdn)
        TextView msisdn;

        @BindView(R.id.donut_progress_bar)
        DonutProgressBar donutProgressBar;

        public ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }

        @OnClick(R.id.activity_version_blocked_update)
        void onRetryClick(View view) {
            LaunchActivity.startInstance(SmsActivity.this);
        }
    }
}

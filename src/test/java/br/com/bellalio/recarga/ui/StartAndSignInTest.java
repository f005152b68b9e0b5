/*
 * Runs the app's start and sign-in flow under Robolectric against the in-memory RechargeServer
 * held in the inherited server field. Each test launches LaunchActivity, either directly or
 * through startToLogin, then acts on the views and follows each screen it opens with next. Global
 * state that the app writes is checked after the flow: HomeCache, Preferences and the
 * application's queue of started activities. RechargeServer.dispatch is synchronized, so a test
 * that holds the server's monitor stops every answer until it lets go, which lets it act while a
 * request is still pending.
 */
package br.com.bellalio.recarga.ui;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import br.com.bellalio.recarga.AppTestCase;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.ui.activity.FullscreenWebviewActivity;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.module.login.LoginActivity;
import br.com.bellalio.recarga.ui.module.sms.SmsActivity;
import br.com.bellalio.recarga.ui.module.versionblocked.VersionBlockedActivity;
import br.com.bellalio.recarga.util.Preferences;
import server.RechargeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTestCase {

    /**
     * Reaches the login screen by a plain launch with no session set up beforehand; tests that
     * need a session call signIn before launching instead.
     */
    private LoginActivity startToLogin() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return next(LoginActivity.class);
    }

    /**
     * Fills the area code, the number and the terms checkbox in one call; the submit button's
     * enabled state follows these three values, as submitStaysOffForAShortNumberOrUntickedTerms
     * shows.
     */
    private void typeNumber(LoginActivity login, String ddd, String number, boolean agree) {
        ((EditText) login.findViewById(R.id.view_phone_number_ddd)).setText(ddd);
        ((EditText) login.findViewById(R.id.view_phone_number_msisdn)).setText(number);
        ((CheckBox) login.findViewById(R.id.checkbox_agree_with_terms)).setChecked(agree);
    }

    @Test
    public void aFreshStartLandsOnLoginEvenWhenLeftDuringTheLoad() throws Exception {
        // The server answers one request at a time: holding it keeps the configuration loading.
        synchronized (server) {
            // The launch is paused and stopped while the configuration answer is still held back.
            // The answer is then delivered only after the block exits, with the activity already
            // stopped.
            Robolectric.buildActivity(LaunchActivity.class).setup().pause().stop();
        }
        // Login must still open once the held answer arrives; the terms label text shows that the
        // login layout is on screen.
        LoginActivity login = next(LoginActivity.class);
        assertTrue(texts(login).contains("Li e aceito os termos de uso"));
    }

    @Test
    public void theSimNumberFillsTheLoginFieldOnceAndWhatTheUserTypesStays() throws Exception {
        // Robolectric's shadow lets the test change the active SIMs while the login screen is
        // open.
        ShadowSubscriptionManager sims = shadowOf(app.getSystemService(SubscriptionManager.class));
        // The SIM number is +55 followed by MSISDN, and the field must show only the local nine
        // digits, split as 98765-4321.
        sims.setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+55" + MSISDN).buildSubscriptionInfo());
        LoginActivity login = startToLogin();
        EditText number = login.findViewById(R.id.view_phone_number_msisdn);
        assertEquals("98765-4321", number.getText().toString());

        typeNumber(login, "11", "912345678", true);
        // A new SIM list that arrives after the user typed must not overwrite the field: the typed
        // 912345678 stays, shown as 91234-5678.
        sims.setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(2).setNumber("+55" + MSISDN).buildSubscriptionInfo());
        assertEquals("91234-5678", number.getText().toString());
    }

    @Test
    public void cancellingTheWaitStopsTheSignInWithoutAnError() throws Exception {
        LoginActivity login = startToLogin();
        typeNumber(login, "21", "987654321", true);
        synchronized (server) {
            // Submitting sends a request that cannot be answered while the monitor is held, so the
            // wait dialog stays up long enough to be cancelled.
            tap(login.findViewById(R.id.button_submit));
            waitUntil("the wait", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().cancel();
            // The cancel runs in the background; the server answers only once it has.
            for (int i = 0; i < 20; i++) {
                // Twenty rounds of 50 ms, about one second, still holding the monitor, so the
                // background cancel finishes before any answer can be sent.
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        }
        // Another second after release gives the held answer time to arrive, so the assertions
        // below see whether a late answer still acts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A cancelled sign-in must start nothing: neither the SMS screen nor an error screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aStartWithASessionLandsOnHome() throws Exception {
        // With a session already stored, the launch skips login; the home answer must load the
        // customer whose number is MSISDN.
        signIn();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        next(HomeActivity.class);
        waitUntil("home to load", () -> HomeCache.getInstance().get() != null);
        assertEquals(MSISDN, HomeCache.getInstance().get().getCustomer().getMsisdn());
    }

    @Test
    public void aNumberReachesTheSmsScreenAndTheCodeSentOpensHome() throws Exception {
        LoginActivity login = startToLogin();
        typeNumber(login, "21", "987654321", true);
        assertEquals("98765-4321", ((EditText) login.findViewById(R.id.view_phone_number_msisdn)).getText().toString());
        // On submit the server validates the number and sends the SMS code through
        // SMSRetreiverUtils.receiveSms, so the flow goes on without the code being typed.
        tap(login.findViewById(R.id.button_submit));

        SmsActivity sms = next(SmsActivity.class);
        // The SMS screen shows the typed number formatted as (21) 98765-4321.
        assertTrue(texts(sms).contains("(21) 98765-4321"));
        HomeActivity home = next(HomeActivity.class);
        waitUntil("home to load", () -> HomeCache.getInstance().get() != null);
        // The home answer's X-MIP-USER-TOKEN is saved with the TOKEN prefix, which is the form
        // RechargeServer.token reads back on later calls.
        assertTrue(Preferences.getString("PREFERENCE_HEADER_AUTHORIZATION", "").startsWith("TOKEN "));
        assertEquals(MSISDN, Preferences.getString("PREFERENCE_MSISDN", ""));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = startToLogin();
        typeNumber(login, "21", "987654321", true);
        tap(login.findViewById(R.id.button_submit));
        SmsActivity sms = next(SmsActivity.class);
        // Clears the application's started-activity queue so that only activities started after
        // the mock SMS tap remain in it.
        shadowOf(app).clearNextStartedActivities();
        ((EditText) sms.findViewById(R.id.edittext_sms_code)).setText("99999");
        tap(sms.findViewById(R.id.button_mock_sms));

        HomeActivity home = next(HomeActivity.class);
        waitUntil("the refusal", () -> texts(home).contains("Confirme seu número"));
        // A refused code must leave no home data cached.
        assertNull(HomeCache.getInstance().get());
    }

    @Test
    public void aBlockedAreaCodeShowsTheBlockedDialog() throws Exception {
        LoginActivity login = startToLogin();
        // The server's default BLOCKED_DDDS is 69, so validate answers 403 with
        // BLOCKED_DDD_MESSAGE, which must appear in a dialog.
        typeNumber(login, "69", "987654321", true);
        tap(login.findViewById(R.id.button_submit));
        waitUntil("the blocked dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Ainda não atendemos o seu DDD."));
    }

    @Test
    public void submitStaysOffForAShortNumberOrUntickedTerms() throws Exception {
        LoginActivity login = startToLogin();
        Button submit = login.findViewById(R.id.button_submit);
        // Eight digits, one short of the nine that enable submit.
        typeNumber(login, "21", "98765432", true);
        assertFalse(submit.isEnabled());
        typeNumber(login, "21", "987654321", false);
        assertFalse(submit.isEnabled());
        typeNumber(login, "21", "987654321", true);
        assertTrue(submit.isEnabled());
    }

    @Test
    public void anOldAppVersionOpensTheBlockedScreenWhoseButtonOpensTheStore() throws Exception {
        // Integer.MAX_VALUE puts every version header below the minimum, so the first request gets
        // 403 with X-MIP-VC-UPDATE-URL set to STORE_URL.
        server.minimumAppVersion = Integer.MAX_VALUE;
        Robolectric.buildActivity(LaunchActivity.class).setup();
        VersionBlockedActivity blocked = next(VersionBlockedActivity.class);
        assertTrue(texts(blocked).contains("Atualize o aplicativo"));
        tap(blocked.findViewById(R.id.activity_version_blocked_update));
        // The update button must open STORE_URL with ACTION_VIEW.
        Intent store = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(RechargeServer.STORE_URL, store.getDataString());
    }

    @Test
    public void theTermsLinkOpensTheWebPage() throws Exception {
        LoginActivity login = startToLogin();
        tap(login.findViewById(R.id.text_agree_with_terms_label));
        FullscreenWebviewActivity terms = next(FullscreenWebviewActivity.class);
        WebView webView = terms.findViewById(R.id.fullscreen_webview);
        // The terms screen must load the URL held in the terms_url string resource.
        assertEquals(app.getString(R.string.terms_url), shadowOf(webView).getLastLoadedUrl());
    }
}

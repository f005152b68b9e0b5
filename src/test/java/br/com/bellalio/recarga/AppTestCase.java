/*
 * Base for Robolectric tests that run the app's screens against a RechargeServer. startServer
 * starts a new server and prepares Dexter and the permissions for each test, and stopServer shuts
 * the server down and removes the logging trees. Tests move between screens by taking the intents
 * the app starts, through next and nextStartedIntent. waitUntil idles the main looper in short
 * steps and builds any Dexter screen so that permission requests resolve. signIn and
 * rechargeEarlier set up server state through the app's own REST clients, and tap, click and texts
 * act on or read view trees.
 */
package br.com.bellalio.recarga;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.model.aggregation.RechargeAggregation;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.Preferences;
import server.RechargeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend replacement, as a user would: screens are followed from the
 * intents they start, and the main looper runs while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * The signed-in number in every test; screens show it as "(21) 98765-4321".
     */
    protected static final String MSISDN = "21987654321";

    protected RechargeServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so customers, cards and schedules from one test do not carry
        // over to the next.
        server = new RechargeServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Dexter keeps the first Application in a static; each test has its own.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        Dexter.initialize(app);
        // Butter Knife's debounce flag is static, so it is set back to true here; a click still
        // pending from an earlier test then cannot swallow this test's first click.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Granted up front, so permission checks for these two permissions pass without a grant
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void stopServer() throws Exception {
        // Stopping the server ends the requests this test left open.
        server.stop();
        // The application plants its trees again in the next test.
        timber.log.Timber.uprootAll();
    }

    /**
     * Runs the main looper until the condition holds, while the server answers. Permission
     * requests on the way are granted.
     */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each pass sleeps 10 ms so the server thread can answer, then idles the main looper
            // so the callbacks posted by network calls run.
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Only the next intent is peeked; any intent other than a DexterActivity is left in
            // the queue for nextStartedIntent.
            Intent intent = shadowOf(app).peekNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && DexterActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // Building the Dexter screen lets its permission request complete. Taking it with
                // getNextStartedActivity removes it from the queue, so it is never mistaken for
                // the app's next screen.
                Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            }
        }
    }

    /** The next screen the app starts. */
    protected Intent nextStartedIntent() throws Exception {
        waitUntil("a screen to start", () -> {
            // Skips past Dexter intents, which waitUntil consumes. An intent with no component,
            // such as an implicit one, also counts as a started screen.
            Intent intent = shadowOf(app).peekNextStartedActivity();
            return intent != null && (intent.getComponent() == null
                    || !DexterActivity.class.getName().equals(intent.getComponent().getClassName()));
        });
        // Removes the intent from the queue, so the next call sees the one after it.
        return shadowOf(app).getNextStartedActivity();
    }

    protected <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent intent = nextStartedIntent();
        // Fails the test if the app started a different screen from the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so the screen's
        // first layout and its requests are already under way.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The signed-in state that an SMS login leaves, with the configuration loaded. */
    protected void signIn() throws Exception {
        // The server issues a token for the number. Storing it under the same preference keys the
        // app reads makes later requests send "TOKEN <token>" as Authorization, as RestTest
        // checks.
        String token = server.signIn(MSISDN);
        Preferences.putString("PREFERENCE_MSISDN", MSISDN);
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN " + token);
        // The configuration is fetched synchronously with execute and put in ConfigurationCache,
        // so screens see it just as they would after a login.
        ConfigurationAggregation configuration = new RestFactory(app).getConfigurationRest().getConfigs().execute().body();
        assertNotNull(configuration);
        ConfigurationCache.getInstance().set(configuration);
    }

    /** Taps the view and lets the main looper run, as between two taps of a user. */
    protected static void tap(View view) {
        view.performClick();
        // Idling runs what the click posted, such as showing a dialog, before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the view showing this text, through its nearest clickable parent. */
    protected static void click(View root, String text) {
        // The match is on exact text; the failure message lists every visible text, which helps
        // when a label changes.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" among " + texts(root));
        }
        // Walks up to the first clickable ancestor. For example, a TextView inside a clickable row
        // layout makes the tap land on the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View find(View view, String text) {
        // A view that is not visible hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Searches depth first with children in order, and returns the first TextView whose text
        // equals the string exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A recharge of the own number made earlier, which leaves a saved card and a fast recharge. */
    protected void rechargeEarlier(String cardNumber, String value) throws Exception {
        // The card expires 12/2035 and has a fixed CVV.
        CreditCard card = new CreditCard();
        card.setCardNumber(cardNumber);
        card.setExpirationMonth(12);
        card.setExpirationYear(2035);
        card.setCvv("123");
        // The value is parsed from JSON, so RechargeValue is built the same way the app parses it;
        // for example, "10" becomes {"value":"10"}.
        RechargeValue rechargeValue = GsonUtils.fromJson("{\"value\":\"" + value + "\"}", RechargeValue.class);
        RechargeAggregation recharge = new RechargeAggregation();
        recharge.setMsisdn(MSISDN);
        recharge.setCreditCard(card);
        recharge.setRechargeValue(rechargeValue);
        // Posted straight to the server through the REST client, with no screen involved; any code
        // other than 200 fails the test.
        assertEquals(200, new RestFactory(app).getRechargeRest().add(MSISDN, recharge).execute().code());
    }

    protected static List<String> texts(View view) {
        // Gathers the non-empty texts of visible TextViews in depth-first order; these feed the
        // waits and the failure messages.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Like find, this skips whole subtrees that are not visible, so hidden labels never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        // The decor view covers the whole window, so dialogs are not included, because they have
        // windows of their own.
        return texts(activity.getWindow().getDecorView());
    }
}

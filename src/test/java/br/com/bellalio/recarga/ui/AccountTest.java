/*
 * Robolectric tests of the screens reached from the home menu: credit cards, scheduled recharges,
 * saved numbers, recharge history, e-mail, reminders, about and logout. Every test but
 * theEmailScreenWaitsForTheHomeToLoad starts from signedInAfterARecharge, which leaves a saved
 * card ending in 5100 and one history entry with home showing. menu opens a screen through home's
 * options menu, while dialog and press act on the latest dialog. Results are checked on the
 * server, in caches and preferences, and in the Portuguese texts on screen.
 */
package br.com.bellalio.recarga.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.bellalio.recarga.AppTestCase;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.ui.activity.AboutActivity;
import br.com.bellalio.recarga.ui.activity.ChangeMailActivity;
import br.com.bellalio.recarga.ui.activity.ConfigurationActivity;
import br.com.bellalio.recarga.ui.activity.CreditCardListActivity;
import br.com.bellalio.recarga.ui.activity.FullscreenWebviewActivity;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.activity.MyNumbersActivity;
import br.com.bellalio.recarga.ui.activity.RechargeHistoryActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeAddActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeDetailActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeListActivity;
import br.com.bellalio.recarga.ui.module.login.LoginActivity;
import br.com.bellalio.recarga.util.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * Set by signedInAfterARecharge, or directly by a test; menu needs it set.
     */
    private HomeActivity home;

    /** Signed in after one recharge of the own number, which saved a card; home is showing. */
    private void signedInAfterARecharge() throws Exception {
        signIn();
        // Puts the card and the history entry on the server before home loads, so home and the
        // menus see them.
        rechargeEarlier("5105105105105100", "10");
        HomeActivity.startInstance(app);
        home = next(HomeActivity.class);
        // This label appears once home has finished its own loading.
        waitUntil("home to show", () -> texts(home).contains("Recarregar outro número"));
    }

    private <T extends Activity> T menu(int item, Class<T> screen) throws Exception {
        // Raises the item on home's options menu; next then asserts that the expected screen
        // opened.
        shadowOf(home).clickMenuItem(item);
        return next(screen);
    }

    private static Dialog dialog() {
        // The latest dialog Robolectric has seen, which may already be dismissed or may be null
        // before any dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        // Works only on a support AlertDialog, since the cast fails for any other dialog.
        tap(((AlertDialog) dialog()).getButton(button));
    }

    @Test
    public void aCardIsListedAndDeleted() throws Exception {
        signedInAfterARecharge();
        CreditCardListActivity cards = menu(R.id.action_credit_cards, CreditCardListActivity.class);
        // 5105105105105100 is listed by its last four digits, "Final 5100", along with the brand
        // shown for it.
        waitUntil("the card", () -> texts(cards).contains("Final 5100"));
        assertTrue(texts(cards).contains("MASTERCARD"));
        View card = ((android.view.ViewGroup) cards.findViewById(R.id.recyclerview)).getChildAt(0);
        // A long press on the row asks about deletion, and the positive button confirms it.
        card.performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deletion", () -> "Cartão excluído".equals(ShadowToast.getTextOfLatestToast()));
        // Checked on the server too, so a card that only disappears from the screen would not
        // pass.
        assertTrue(server.customers.get(MSISDN).creditCards.isEmpty());
    }

    @Test
    public void cardsAreDeletedOneAfterAnotherInDeleteMode() throws Exception {
        // A first recharge with 4111111111111111, plus the one with 5105105105105100 inside
        // signedInAfterARecharge, leaves two saved cards.
        signIn();
        rechargeEarlier("4111111111111111", "10");
        signedInAfterARecharge();
        CreditCardListActivity cards = menu(R.id.action_credit_cards, CreditCardListActivity.class);
        android.view.ViewGroup list = cards.findViewById(R.id.recyclerview);
        waitUntil("the cards", () -> list.getChildCount() == 2);
        // In delete mode a plain tap on a row, not a long press, asks to delete it.
        shadowOf(cards).clickMenuItem(R.id.action_delete);
        tap(list.getChildAt(0));
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the first deletion", () -> list.getChildCount() == 1);
        tap(list.getChildAt(0));
        // The remaining row still asks on a tap, so delete mode stays on after the first deletion.
        assertTrue(dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the second deletion", () -> server.customers.get(MSISDN).creditCards.isEmpty());
        // A view showing "OK" has to be on the cards screen after the last deletion, or click
        // fails.
        click(cards.getWindow().getDecorView(), "OK");
    }

    @Test
    public void aScheduleIsAddedEditedAndDeleted() throws Exception {
        signedInAfterARecharge();
        ScheduledRechargeListActivity list = menu(R.id.action_recharge_scheduled, ScheduledRechargeListActivity.class);
        click(list.getWindow().getDecorView(), "Agendar recarga");
        ScheduledRechargeAddActivity add = next(ScheduledRechargeAddActivity.class);
        ((EditText) add.findViewById(R.id.edittext_phone_number)).setText("11912345678");
        // The value dialog is accepted with whichever item it opens on.
        tap(add.findViewById(R.id.linearlayout_recharge_value));
        press(DialogInterface.BUTTON_POSITIVE);
        // List positions count from 0 for day 1, so checking position 9 picks day 10, which the
        // server check below confirms.
        tap(add.findViewById(R.id.linearlayout_recharge_date));
        ((AlertDialog) dialog()).getListView().setItemChecked(9, true);
        press(DialogInterface.BUTTON_POSITIVE);
        tap(add.findViewById(R.id.linearlayout_credit_card_last_4_numbers));
        // The card picker names saved cards by their last four digits, so this is the card from
        // the earlier recharge.
        click(dialog().getWindow().getDecorView(), "Cartão final 5100");
        tap(add.findViewById(R.id.button_submit));
        waitUntil("the schedule", () -> server.customers.get(MSISDN).schedules.size() == 1);
        assertEquals(10, server.customers.get(MSISDN).schedules.get(0).get("day").getAsInt());
        waitUntil("the confirmation", () -> texts(dialog().getWindow().getDecorView()).contains("Recarga agendada"));
        press(DialogInterface.BUTTON_NEUTRAL);

        ScheduledRechargeListActivity listed = menu(R.id.action_recharge_scheduled, ScheduledRechargeListActivity.class);
        ListView rows = listed.findViewById(R.id.listview_scheduled_recharge);
        waitUntil("the listed schedule", () -> texts(rows).contains("Todo dia 10"));
        // Tapping the first row opens the detail screen for that schedule.
        shadowOf(rows).performItemClick(0);
        ScheduledRechargeDetailActivity detail = next(ScheduledRechargeDetailActivity.class);
        tap(detail.findViewById(R.id.linearlayout_recharge_date));
        // The detail screen preselects the saved day: day 10 is position 9.
        assertEquals(9, ((AlertDialog) dialog()).getListView().getCheckedItemPosition());
        ((AlertDialog) dialog()).getListView().setItemChecked(14, true);
        // Position 14 was checked above, so the server should end up with day 15.
        press(DialogInterface.BUTTON_POSITIVE);
        tap(detail.findViewById(R.id.button_submit));
        waitUntil("the change", () -> server.customers.get(MSISDN).schedules.get(0).get("day").getAsInt() == 15);

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        // Deleting from the detail screen asks first, and the schedule stays on the server until
        // the answer is positive.
        waitUntil("the question", () -> texts(dialog().getWindow().getDecorView()).contains("Deseja continuar?"));
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the deletion", () -> server.customers.get(MSISDN).schedules.isEmpty());
    }

    @Test
    public void aSavedNumberIsRenamedAndDeleted() throws Exception {
        signedInAfterARecharge();
        // Added to the cache only, under the signed-in number. The row shows name and operator
        // joined, as "Meu Vivo | Vivo".
        MyNumbersCache.getInstance().addNumberToList(MSISDN, "11912345678", "Meu Vivo", "Vivo");
        MyNumbersActivity numbers = menu(R.id.action_my_numbers, MyNumbersActivity.class);
        waitUntil("the numbers", () -> texts(numbers).contains("Meu Vivo | Vivo"));
        click(numbers.getWindow().getDecorView(), "Meu Vivo | Vivo");
        ((EditText) dialog().findViewById(R.id.dialog_change_my_number_name_edittext)).setText("Ana");
        // The rename is kept in the cache. Index 1 is the number added above, and index 0 is the
        // entry already there, which survives the deletion, leaving a size of 1.
        tap(dialog().findViewById(R.id.dialog_change_my_number_btn_ok));
        assertEquals("Ana", MyNumbersCache.getInstance().get(MSISDN).getMyNumbers().get(1).getName());

        // Row 1 on screen is the same entry as index 1 in the cache.
        View row = ((android.view.ViewGroup) numbers.findViewById(R.id.recyclerview)).getChildAt(1);
        row.performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, MyNumbersCache.getInstance().get(MSISDN).getMyNumbers().size());
    }

    @Test
    public void theLockedRowsViewAnswersTapsOnceReusedForAnotherNumber() throws Exception {
        signedInAfterARecharge();
        // Adds thirty numbers, 11912345610 to 11912345639, which make the list longer than the
        // screen, so row views get recycled.
        for (int i = 10; i < 40; i++) {
            MyNumbersCache.getInstance().addNumberToList(MSISDN, "119123456" + i, "Número " + i, "Vivo");
        }
        MyNumbersActivity numbers = menu(R.id.action_my_numbers, MyNumbersActivity.class);
        RecyclerView list = numbers.findViewById(R.id.recyclerview);
        waitUntil("the numbers", () -> list.getChildCount() > 1);
        // The first row gets a tap and a long press before it is recycled.
        View locked = list.getChildAt(0);
        tap(locked);
        locked.performLongClick();
        // Scrolls in steps of 40 px, at most 100 of them, until the same view is attached again at
        // an adapter position above 0, which means it has been rebound to another number.
        for (int step = 0; step < 100 && !(locked.getParent() == list && list.getChildAdapterPosition(locked) > 0); step++) {
            list.scrollBy(0, 40);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Once rebound, the view opens the rename dialog on a tap.
        tap(locked);
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.dialog_change_my_number_name_edittext) != null);
        dialog().dismiss();
        // After that dialog is dismissed, a long press on the same view still brings up a dialog.
        locked.performLongClick();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void theHistoryListsARechargeMadeBefore() throws Exception {
        signedInAfterARecharge();
        RechargeHistoryActivity history = menu(R.id.action_recharge_history, RechargeHistoryActivity.class);
        // The own number 21987654321 shows formatted as "(21) 98765-4321", and the value "10"
        // shows as "R$ 10".
        waitUntil("the recharge", () -> texts(history).contains("(21) 98765-4321"));
        // The texts on screen are given as the failure message.
        assertTrue(texts(history).toString(), texts(history).contains("R$ 10"));
    }

    @Test
    public void anEmailChangeReachesTheServer() throws Exception {
        signedInAfterARecharge();
        ChangeMailActivity mail = menu(R.id.action_change_mail, ChangeMailActivity.class);
        ((EditText) mail.findViewById(R.id.fragment_change_mail_edittext_email)).setText("ana@example.com");
        // Continue is a layout tap target, not a button.
        tap(mail.findViewById(R.id.linearlayout_continue));
        // dialog() is null until a dialog has been shown, so it is checked first.
        waitUntil("the answer", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("E-mail cadastrado"));
        assertEquals("ana@example.com", server.customers.get(MSISDN).email);
    }

    @Test
    public void theEmailScreenWaitsForTheHomeToLoad() throws Exception {
        signIn();
        // With the server stopped, home cannot load and shows its no-connection text.
        server.stop();
        HomeActivity.startInstance(app);
        home = next(HomeActivity.class);
        waitUntil("the error", () -> texts(home).contains("Sem conexão"));
        shadowOf(home).clickMenuItem(R.id.action_change_mail);
        // While home has not loaded, the e-mail item starts no screen at all.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aReminderSwitchIsStoredForTheReminders() throws Exception {
        signedInAfterARecharge();
        ConfigurationActivity settings = menu(R.id.action_configuration, ConfigurationActivity.class);
        CheckBox day5 = settings.findViewById(R.id.checkbox_notification_5);
        // The day-5 reminder is on by default.
        assertTrue(day5.isChecked());
        tap(day5);
        // Read with a default of true, so only a stored false passes; a value that was never
        // written would fail.
        assertFalse(br.com.bellalio.castamere.utils.PreferencesUtils.getBooleanPreference(app, R.string.prefKey_remember_5, true));
    }

    @Test
    public void aboutOpensTheTermsPage() throws Exception {
        signedInAfterARecharge();
        AboutActivity about = menu(R.id.action_about, AboutActivity.class);
        // The about screen shows the app version as text.
        assertTrue(texts(about).contains("Versão 4.2.0"));
        click(about.getWindow().getDecorView(), "Termos de uso");
        FullscreenWebviewActivity terms = next(FullscreenWebviewActivity.class);
        // The web view is checked to have loaded the URL from the terms_url string.
        assertEquals(app.getString(R.string.terms_url), shadowOf((android.webkit.WebView) terms.findViewById(R.id.fullscreen_webview)).getLastLoadedUrl());
    }

    @Test
    public void logoutLandsOnLoginWithNoSessionLeft() throws Exception {
        signedInAfterARecharge();
        // Logout goes back to LaunchActivity, which then moves on to LoginActivity.
        menu(R.id.action_logout, LaunchActivity.class);
        next(LoginActivity.class);
        // With an empty default, both a removed number and an emptied one pass; the home cache has
        // to be cleared as well.
        assertEquals("", Preferences.getString("PREFERENCE_MSISDN", ""));
        assertNull(br.com.bellalio.recarga.cache.HomeCache.getInstance().get());
    }
}

/*
 * Robolectric tests of the recharge flow: home, choosing a number and a value, adding a card, the
 * summary with its CVV, the result screen, status polling, area-code refusals and the home-screen
 * widget. Private helpers walk the shared path in order: home() opens HomeActivity and waits for
 * it to render, valuesForOtherNumber fills the other-number form and reaches the value list, and
 * summaryWithCvv advances the summary and types a CVV. Tests call signIn before any of them.
 * Assertions read visible texts, started intents, dialogs and the fake server's customers, history
 * and parameters. rechargeEarlier seeds a past recharge, which is what gives home a fast recharge,
 * a saved card and a reduced month limit.
 */
package br.com.bellalio.recarga.ui;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import br.com.bellalio.recarga.AppTestCase;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.provider.RechargeWidgetProvider;
import br.com.bellalio.recarga.ui.activity.ChooseNumberToRechargeActivity;
import br.com.bellalio.recarga.ui.activity.ChooseValueToRechargeActivity;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSuccessActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeAddActivity;
import br.com.bellalio.recarga.util.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestCase {

    private HomeActivity home() throws Exception {
        HomeActivity.startInstance(app);
        HomeActivity home = next(HomeActivity.class);
        // Home content loads asynchronously, so the helper waits for the other-number entry to
        // appear; callers can then click it at once.
        waitUntil("home to show", () -> texts(home).contains("Recarregar outro número"));
        return home;
    }

    private ChooseValueToRechargeActivity valuesForOtherNumber(String ddd, String number) throws Exception {
        return valuesForOtherNumber(ddd, number, false);
    }

    /**
     * The save flag ticks the add-to-my-numbers box; the result-screen test needs it to find the
     * number saved afterwards.
     */
    private ChooseValueToRechargeActivity valuesForOtherNumber(String ddd, String number, boolean save) throws Exception {
        HomeActivity home = home();
        click(home.getWindow().getDecorView(), "Recarregar outro número");
        ((EditText) home.findViewById(R.id.view_phone_number_ddd)).setText(ddd);
        ((EditText) home.findViewById(R.id.view_phone_number_msisdn)).setText(number);
        ((android.widget.CheckBox) home.findViewById(R.id.checkbox_add_to_my_numbers)).setChecked(save);
        click(home.getWindow().getDecorView(), "Continuar");
        ChooseValueToRechargeActivity values = next(ChooseValueToRechargeActivity.class);
        // R$ 15 appearing is the sign that the value list has loaded.
        waitUntil("the values", () -> texts(values).contains("R$ 15"));
        return values;
    }

    private RechargeSummaryActivity summaryWithCvv(String cvv) throws Exception {
        RechargeSummaryActivity summary = next(RechargeSummaryActivity.class);
        // The advance button is polled until it exists because the summary fills in after loading;
        // the CVV is typed only after advance is tapped, and the caller taps submit.
        waitUntil("the summary", () -> summary.findViewById(R.id.button_advance) != null);
        tap(summary.findViewById(R.id.button_advance));
        ((EditText) summary.findViewById(R.id.edittext_cvv)).setText(cvv);
        return summary;
    }

    private String latestDialogTexts() {
        // Joins the latest dialog's texts into one string for contains checks; with no dialog
        // shown yet this throws, which is why several waits test getLatestDialog for null first.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void homeShowsTheChooserFastRechargesBalanceAndLimit() throws Exception {
        signIn();
        rechargeEarlier("4111111111111111", "10");
        HomeActivity home = home();
        // After one earlier recharge of 10, the month limit reads R$ 290, which is 300 minus 10;
        // the limit-dialog test reads the same 300.
        assertTrue(texts(home).containsAll(java.util.Arrays.asList("Meu número | Claro", "(21) 98765-4321",
                "Recargas rápidas", "R$ 10", "Saldo", "Limite disponível no mês", "R$ 290")));
    }

    @Test
    public void aHomeThatFailsAgainOnRetryShowsOneErrorPanel() throws Exception {
        signIn();
        // Stopping the fake server makes every home load fail, the retry included.
        server.stop();
        HomeActivity.startInstance(app);
        HomeActivity home = next(HomeActivity.class);
        waitUntil("the error", () -> texts(home).contains("Sem conexão"));
        click(home.getWindow().getDecorView(), "Tentar novamente");
        waitUntil("the error again", () -> texts(home).contains("Sem conexão"));
        // The retry must replace the error panel rather than add a second one, so the retry label
        // appears exactly once.
        assertEquals(1, java.util.Collections.frequency(texts(home), "Tentar novamente"));
    }

    @Test
    public void aHomeRefusedForItsAreaCodeOpensTheConfiguredLink() throws Exception {
        signIn();
        // Area code 21 is the signed-in number's, shown as (21) 98765-4321, so blocking it makes
        // home refuse; the link opened comes from the server's BLOCKED_DDD_BUTTON_LINK parameter.
        server.parameters.put("BLOCKED_DDDS", "21,69");
        HomeActivity.startInstance(app);
        HomeActivity home = next(HomeActivity.class);
        waitUntil("the refusal", () -> texts(home).contains("Ainda não atendemos o seu DDD."));
        click(home.getWindow().getDecorView(), "Saiba mais");
        Intent link = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.parameters.get("BLOCKED_DDD_BUTTON_LINK"), link.getDataString());
    }

    @Test
    public void aContactPickedWhileTheScreenWasRecreatedLeavesTheChooserUp() throws Exception {
        signIn();
        RechargeValue value = GsonUtils.fromJson("{\"value\":\"20\"}", RechargeValue.class);
        ChooseNumberToRechargeActivity.startInstance(home(), value);
        ActivityController<ChooseNumberToRechargeActivity> controller =
                Robolectric.buildActivity(ChooseNumberToRechargeActivity.class, nextStartedIntent()).setup();
        waitUntil("the numbers", () -> texts(controller.get()).contains("Recarregar outro número"));
        click(controller.get().getWindow().getDecorView(), "Recarregar outro número");
        tap(controller.get().findViewById(R.id.view_phone_number_contacts));
        // getNextStartedActivity takes the contact-picker intent off the queue, and it is kept so
        // the result can be delivered as that picker's answer.
        Intent pick = shadowOf(app).getNextStartedActivity();

        // The chooser is recreated before the picked contact arrives; the result then goes to the
        // new instance, which must still show the chooser.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(controller.get()).contains("Recarregar outro número"));
    }

    @Test
    public void aRechargeOfAnotherNumberWithANewCardReachesTheResult() throws Exception {
        signIn();
        ChooseValueToRechargeActivity values = valuesForOtherNumber("11", "912345678");
        click(values.getWindow().getDecorView(), "R$ 15");

        // No card is saved yet for this customer, so choosing a value opens the card form.
        CreditCardAddActivity cardForm = next(CreditCardAddActivity.class);
        ((EditText) cardForm.findViewById(R.id.edittext_credit_card)).setText("4111111111111111");
        ((EditText) cardForm.findViewById(R.id.edittext_expiration_month)).setText("12");
        ((EditText) cardForm.findViewById(R.id.edittext_expiration_year)).setText("35");
        tap(cardForm.findViewById(R.id.button_submit));

        RechargeSummaryActivity summary = summaryWithCvv("123");
        assertTrue(texts(summary).contains("(11) 91234-5678"));
        tap(summary.findViewById(R.id.button_submit));

        ActivityController<RechargeSuccessActivity> controller =
                Robolectric.buildActivity(RechargeSuccessActivity.class, nextStartedIntent()).setup();
        RechargeSuccessActivity result = controller.get();
        waitUntil("the result", () -> texts(result).contains("Recarga de R$ 15"));
        assertTrue(texts(result).contains("Resultado da recarga"));
        // The server stores the card by its last four digits: 4111111111111111 gives 1111.
        assertEquals("1111", server.customers.get(MSISDN).creditCards.get(0).get("last4Digits").getAsString());
        // The recharged number is area code and number joined: 11 and 912345678 give 11912345678.
        assertEquals("11912345678", server.customers.get(MSISDN).history.get(0).get("msisdn").getAsString());
        // The home cache already holds this one recharge, with no new home load.
        assertEquals(1, HomeCache.getInstance().get().getRechargeHistory().size());

        // Closed at once: the rate event the screen posted runs 2 s later, when it is gone.
        tap(result.findViewById(R.id.imageview_close));
        controller.pause().stop().destroy();
        // Three seconds of looper time cover the 2 s delay of the pending rate event.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void theResultSavesAndRenamesTheNumberRegistersTheEmailAndOffersASchedule() throws Exception {
        signIn();
        rechargeEarlier("4111111111111111", "10");
        // Passing true saves the number, which the result screen then shows under the name awaited
        // below.
        ChooseValueToRechargeActivity values = valuesForOtherNumber("11", "912345678", true);
        click(values.getWindow().getDecorView(), "R$ 15");
        RechargeSummaryActivity summary = summaryWithCvv("123");
        tap(summary.findViewById(R.id.button_submit));
        RechargeSuccessActivity result = next(RechargeSuccessActivity.class);
        waitUntil("the saved number", () -> texts(result).contains("Meu Vivo"));

        click(result.getWindow().getDecorView(), "Alterar nome");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_my_number_name_edittext)).setText("Ana");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_my_number_btn_ok));
        // The renamed entry is read at index 1 of the signed-in customer's numbers in the cache.
        assertEquals("Ana", MyNumbersCache.getInstance().get(MSISDN).getMyNumbers().get(1).getName());

        ((EditText) result.findViewById(R.id.fragment_recharge_success_edittext_email)).setText("ana@example.com");
        click(result.getWindow().getDecorView(), "Cadastrar e-mail");
        waitUntil("the e-mail answer", () -> latestDialogTexts().contains("E-mail cadastrado"));
        // Registering the e-mail both shows a confirming dialog and stores the address on the
        // server's customer record.
        assertEquals("ana@example.com", server.customers.get(MSISDN).email);

        click(result.getWindow().getDecorView(), "Agendar esta recarga");
        Intent schedule = nextStartedIntent();
        assertEquals(ScheduledRechargeAddActivity.class.getName(), schedule.getComponent().getClassName());
        // Scheduling passes the recharged number to ScheduledRechargeAddActivity as ARGS_MSISDN.
        assertEquals("11912345678", schedule.getStringExtra("ARGS_MSISDN"));
    }

    @Test
    public void aPendingRechargeEndsByPollingItsStatus() throws Exception {
        signIn();
        rechargeEarlier("4111111111111111", "10");
        ChooseValueToRechargeActivity values = valuesForOtherNumber("11", "912345678");
        // R$ 30 is the value whose recharge stays pending, which brings up the countdown and the
        // status polling.
        click(values.getWindow().getDecorView(), "R$ 30");
        RechargeSummaryActivity summary = summaryWithCvv("123");
        tap(summary.findViewById(R.id.button_submit));

        waitUntil("the countdown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.progress_view) != null);
        // Up to five rounds of a real 300 ms sleep plus 2 s of looper time give the background
        // polls time to answer; the loop stops early once an activity start is queued.
        for (int i = 0; i < 5 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        RechargeSuccessActivity result = next(RechargeSuccessActivity.class);
        waitUntil("the result", () -> texts(result).contains("Recarga de R$ 30"));

        // Once confirmed, polling and the countdown stop: nothing more opens or shows.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(300);
            // Four rounds advance 40 s of looper time in all, enough for any leftover poll or
            // countdown tick to fire if it had not been stopped.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedCardShowsTheServersErrorAndTheCvvGatesSubmit() throws Exception {
        signIn();
        ChooseValueToRechargeActivity values = valuesForOtherNumber("11", "912345678");
        click(values.getWindow().getDecorView(), "R$ 15");
        CreditCardAddActivity cardForm = next(CreditCardAddActivity.class);
        ((EditText) cardForm.findViewById(R.id.edittext_credit_card)).setText("9999999999999995");
        ((EditText) cardForm.findViewById(R.id.edittext_expiration_month)).setText("12");
        ((EditText) cardForm.findViewById(R.id.edittext_expiration_year)).setText("35");
        tap(cardForm.findViewById(R.id.button_submit));

        RechargeSummaryActivity summary = summaryWithCvv("12");
        Button submit = summary.findViewById(R.id.button_submit);
        // A two-digit CVV keeps submit disabled; typing three digits enables it.
        assertFalse(submit.isEnabled());
        ((EditText) summary.findViewById(R.id.edittext_cvv)).setText("123");
        assertTrue(submit.isEnabled());
        tap(submit);
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && latestDialogTexts().contains("O número do cartão não é válido."));
        // A refused card leaves no entry in the customer's recharge history.
        assertTrue(server.customers.get(MSISDN).history.isEmpty());
    }

    @Test
    public void aBlockedTargetAreaCodeIsRefused() throws Exception {
        signIn();
        HomeActivity home = home();
        click(home.getWindow().getDecorView(), "Recarregar outro número");
        ((EditText) home.findViewById(R.id.view_phone_number_ddd)).setText("69");
        ((EditText) home.findViewById(R.id.view_phone_number_msisdn)).setText("912345678");
        // Area code 69 must be refused before any activity starts, so the dialog appears and the
        // start queue stays empty.
        click(home.getWindow().getDecorView(), "Continuar");
        waitUntil("the blocked dialog", () -> ShadowDialog.getLatestDialog() != null
                && latestDialogTexts().contains("Ainda não atendemos o seu DDD."));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aFastRechargeUsesTheSavedCard() throws Exception {
        signIn();
        rechargeEarlier("4111111111111111", "10");
        HomeActivity home = home();
        ListView fast = home.findViewById(R.id.listview_fast_recharge);
        // Item 0 is the earlier R$ 10 recharge; picking it goes straight to the summary, skipping
        // number and value choice.
        shadowOf(fast).performItemClick(0);
        RechargeSummaryActivity summary = next(RechargeSummaryActivity.class);
        // The summary offers the saved card in a picker dialog, labelled by its last four digits.
        waitUntil("the card picker", () -> ShadowDialog.getLatestDialog() != null
                && latestDialogTexts().contains("Cartão final 1111"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cartão final 1111");
        tap(summary.findViewById(R.id.button_advance));
        ((EditText) summary.findViewById(R.id.edittext_cvv)).setText("123");
        tap(summary.findViewById(R.id.button_submit));
        RechargeSuccessActivity result = next(RechargeSuccessActivity.class);
        waitUntil("the result", () -> texts(result).contains("Recarga de R$ 10"));
        // History holds the earlier recharge plus this one, hence 2.
        assertEquals(2, server.customers.get(MSISDN).history.size());
    }

    @Test
    public void aValueFirstRechargeShowsTheValueThenTheNumbers() throws Exception {
        signIn();
        HomeActivity home = home();
        RechargeValue value = GsonUtils.fromJson("{\"value\":\"20\"}", RechargeValue.class);
        // Starting from a value of 20 opens the number chooser first; it shows that value beside
        // the numbers, and picking one leads to ChooseValueToRechargeActivity.
        ChooseNumberToRechargeActivity.startInstance(home, value);
        Activity chooser = Robolectric.buildActivity(ChooseNumberToRechargeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil("the value and the numbers", () -> texts(chooser).contains("R$ 20") && texts(chooser).contains("(21) 98765-4321"));
        click(chooser.getWindow().getDecorView(), "(21) 98765-4321");
        next(ChooseValueToRechargeActivity.class);
    }

    @Test
    public void tappingTheBalanceReadsIt() throws Exception {
        signIn();
        HomeActivity home = home();
        click(home.getWindow().getDecorView(), "Saldo");
        // The balance appears only after the tap, so the test waits for R$ 5,00 to be shown.
        waitUntil("the balance", () -> texts(home).contains("R$ 5,00"));
    }

    @Test
    public void theMonthLimitOpensItsDialog() throws Exception {
        signIn();
        rechargeEarlier("4111111111111111", "20");
        HomeActivity home = home();
        click(home.getWindow().getDecorView(), "Limite disponível no mês");
        String dialog = latestDialogTexts();
        // After a recharge of 20 the dialog shows 20 used, the 300 monthly limit and 280 left,
        // which is 300 minus 20.
        assertTrue(dialog, dialog.contains("R$ 280") && dialog.contains("R$ 300") && dialog.contains("R$ 20"));
    }

    @Test
    public void theWidgetShowsTheNumberAndOpensTheSummary() throws Exception {
        signIn();
        rechargeEarlier("4111111111111111", "10");
        home();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created after home has loaded, and its view is expected to show the
        // signed-in number, the last fast recharge value and the carrier label.
        int id = widgets.createWidget(RechargeWidgetProvider.class, R.layout.widget_recharge);
        View widget = widgets.getViewFor(id);
        assertTrue(texts(widget).containsAll(java.util.Arrays.asList("(21) 98765-4321", "R$ 10", "Meu número | Claro")));
        tap(widget.findViewById(R.id.linearlayout_container));
        Intent intent = nextStartedIntent();
        assertEquals(RechargeSummaryActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping the widget opens the summary with the saved card, ending in 1111, passed as
        // ARGS_CREDIT_CARD.
        assertEquals("1111", ((CreditCard) intent.getSerializableExtra("ARGS_CREDIT_CARD")).getLast4Digits());
    }
}

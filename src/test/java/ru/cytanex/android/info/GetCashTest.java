/*
 * Robolectric tests of the company cash order. Each test logs in as the business customer, opens
 * the order from the payments list and walks its three server-built steps: branch and date,
 * recipient, then directions with amounts. It then confirms, signs or saves. directionsStep drives
 * the first two steps, field, step, proceed and amount act on the form, and order reads what the
 * stub bank recorded for customer 102 under the bank's monitor. cash holds the activity under test
 * and is set by directionsStep or the rotation test before any helper uses it.
 */
package ru.cytanex.android.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.GetCashActivity;
import ru.cytanex.android.ui.activities.JsonSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.PetitionPostSignedActivity;
import ru.cytanex.android.ui.fragments.AbstractGetCashFragment;
import ru.cytanex.android.ui.fragments.PaymentSteps;
import ru.cytanex.android.ui.fragments.PetitionPostSignedViewFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashConfirmFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashDirectionsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashPayeeInfoFragment;
import ru.cytanex.android.sbp.SbpBusinessTest;
import ru.cytanex.stub.Bank;

/** The cash order, from the branch through its three steps, consent and signing. */
@RunWith(BankTestRunner.class)
public class GetCashTest {

    /**
     * Each test sets this afresh, since step and stillOnDirections read their fragments from it.
     */
    private GetCashActivity cash;

    @Test
    public void cashOrderIsFilledSignedAndRecorded() throws Exception {
        View directions = directionsStep();
        InfoSteps.choose(InfoSteps.field(directions, "skp_0"), "СКП 53");
        amount(directions, 0, "15000");
        proceed(directions);

        View confirm = step(TGetCashConfirmFragment.class);
        assertTrue(AppTest.texts(confirm).toString(), AppTest.texts(confirm).contains("Выдача на хозяйственные расходы"));
        proceed(confirm);
        // The first proceed only brings up the consent prompt. Until the box is ticked and proceed
        // is pressed again, no order exists in the bank.
        AppTest.waitUntil(() -> AppTest.texts(confirm).contains("Подтвердите согласие с условиями"), 20000);
        assertNull(order());
        AppTest.click(confirm.findViewById(R.id.confirm_button));
        proceed(confirm);

        // Signing runs in a separate activity started for result. It is built from the captured
        // intent and awaited until it finishes, and its result is handed back to the cash screen
        // as the framework would on return.
        Intent sign = AppTest.nextForResult(cash, JsonSignActivity.class);
        JsonSignActivity code = AppTest.sign(() -> Robolectric.buildActivity(JsonSignActivity.class, sign).setup().get());
        AppTest.waitUntil(code::isFinishing, 20000);
        shadowOf(cash).receiveResult(sign, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());

        PetitionPostSignedActivity signed = AppTest.started(cash, PetitionPostSignedActivity.class);
        View shown = AppTest.fragment(signed, PetitionPostSignedViewFragment.class).getView();
        AppTest.waitUntil(() -> AppTest.texts(shown).contains("Заявление на электронный чек оформлено"), 20000);
        // Reads happen under the stub bank's monitor, since the server may change its records from
        // another thread.
        synchronized (BankTestRunner.server.bank()) {
            Bank.Doc d = order();
            assertEquals("accepted", d.state);
            assertEquals(15000.0, d.amount, 0.001);
            assertEquals("40702810000000000201", d.payerAccount);
            assertEquals("0102", d.fields.get("fo"));
            // The chosen date is sent as a yyyyMMdd string, the same form that nextWorkingDay
            // produces.
            assertEquals(nextWorkingDay(), d.fields.get("issue_date"));
            assertEquals("Смирнов Олег Петрович, 4608 112233, выдан ОВД района Хамовники г. Москвы 20.03.2009", d.fields.get("recipient"));
            // Each direction is sent as code:amount, here direction 53 with 15000.
            assertEquals("53:15000", d.fields.get("skp"));
            assertEquals("true", d.fields.get("soglasen"));
            assertEquals(1, d.signatures.size());
        }
        AppTest.click(shown.findViewById(R.id.btn_home));
        // Once the home button's result reaches the cash screen, that screen must finish with the
        // SHOW_MAIN result code.
        shadowOf(cash).receiveResult(signed.getIntent(), shadowOf(signed).getResultCode(), null);
        assertTrue(cash.isFinishing());
        assertEquals(AbstractSignActivity.SHOW_MAIN, shadowOf(cash).getResultCode());
    }

    @Test
    public void orderOfACustomerWhoCannotSignIsSavedAndAwaitsSigning() throws Exception {
        // Sets the relationType of customer 102's info to NONE through reflection. Per this test,
        // such a customer can only save the order, so «Сохранить заявку» is pressed instead of
        // signing.
        synchronized (BankTestRunner.server.bank()) {
            Object company = AppTest.field(BankTestRunner.server.bank().customer(102L), "info");
            company.getClass().getField("relationType").set(company, "NONE");
        }
        View directions = directionsStep();
        InfoSteps.choose(InfoSteps.field(directions, "skp_0"), "СКП 53");
        amount(directions, 0, "1000");
        proceed(directions);
        View confirm = step(TGetCashConfirmFragment.class);
        AppTest.click(confirm.findViewById(R.id.confirm_button));
        AppTest.click(confirm, "Сохранить заявку");

        PetitionPostSignedActivity saved = AppTest.started(cash, PetitionPostSignedActivity.class);
        AppTest.waitText(AppTest.fragment(saved, PetitionPostSignedViewFragment.class).getView(), "Заявление на электронный чек ожидает подписания");
    }

    @Test
    public void directionNeedsAnAmountAndNoDirectionTwice() throws Exception {
        View directions = directionsStep();
        InfoSteps.choose(InfoSteps.field(directions, "skp_0"), "СКП 53");
        // Proceeding with a direction chosen but no amount must show the empty-field error and
        // keep the form on the directions step.
        proceed(directions);
        assertTrue(AppTest.texts(directions).toString(), AppTest.texts(directions).contains("Поле не должно быть пустым"));
        assertTrue(stillOnDirections());

        amount(directions, 0, "100");
        // A second row with the same direction 53 must be refused as a duplicate. Switching that
        // row to 54 later lets both rows reach the confirmation.
        AppTest.click(directions.findViewById(R.id.add_item));
        InfoSteps.choose(InfoSteps.field(directions, "skp_1"), "СКП 53");
        amount(directions, 1, "50");
        proceed(directions);
        List<String> shown = AppTest.texts(directions);
        assertTrue(shown.toString(), shown.contains("Данное направление уже используется. Выберите другое направление"));
        assertTrue(stillOnDirections());

        InfoSteps.choose(InfoSteps.field(directions, "skp_1"), "СКП 54");
        proceed(directions);
        View confirm = step(TGetCashConfirmFragment.class);
        shown = AppTest.texts(confirm);
        assertTrue(shown.toString(), shown.contains("Выдача на хозяйственные расходы") && shown.contains("Выдача на командировочные расходы"));
    }

    @Test
    public void directionsWithKopecksSendTheirExactSum() throws Exception {
        View directions = directionsStep();
        InfoSteps.choose(InfoSteps.field(directions, "skp_0"), "СКП 53");
        // A plain double sum of 100.10 and 200.20 may carry binary rounding error. The expected
        // field is the exact sum, 300.30, written without its trailing zero.
        amount(directions, 0, "100.10");
        AppTest.click(directions.findViewById(R.id.add_item));
        InfoSteps.choose(InfoSteps.field(directions, "skp_1"), "СКП 54");
        amount(directions, 1, "200.20");
        proceed(directions);
        View confirm = step(TGetCashConfirmFragment.class);
        AppTest.click(confirm.findViewById(R.id.confirm_button));
        proceed(confirm);
        AppTest.waitUntil(() -> order() != null, 20000);
        assertEquals("300.3", order().fields.get("amount"));
    }

    @Test
    public void anOfficeListLeftOpenAsTheScreenTurnsClosesAndTheFormStays() throws Exception {
        MainActivity main = SbpBusinessTest.company();
        PaymentSteps.tapRow(AppTest.first(SbpBusinessTest.payments(main).getView(), ListView.class), "Заявка на выдачу наличных");
        ActivityController<GetCashActivity> screen = Robolectric.buildActivity(GetCashActivity.class, AppTest.next(main)).setup();
        cash = screen.get();
        // An ACTION_UP touch on the office spinner opens its list as a dialog. recreate then
        // rebuilds the activity as a rotation does, and the form must keep the account while the
        // dialog is gone.
        long t = SystemClock.uptimeMillis();
        AppTest.first(InfoSteps.field(step(TGetCashParamsFragment.class), "fo_name").getView(), Spinner.class)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTest.waitUntil(() -> AppTest.dialogOf(cash) != null, 20000);
        screen.recreate();
        // recreate yields a new activity instance, so the field has to be read again.
        cash = screen.get();
        assertTrue(AppTest.texts(step(TGetCashParamsFragment.class)).contains("№ 40702810000000000201"));
        assertNull(AppTest.dialogOf(cash));
    }

    @Test
    public void anOfficeListedAfterAnotherZonesOfficeIsStillOffered() throws Exception {
        // The test passes as long as directionsStep can still find «Арбатский» by search, which
        // throws AssertionError otherwise. The change is made by reflection on the stub's JSON,
        // under the bank's monitor.
        synchronized (BankTestRunner.server.bank()) {
            // Branch 001's first office, «Центральный», moves to the second zone, ahead of «Арбатский» of the first.
            Object cashData = AppTest.field(BankTestRunner.server.bank(), "cashData");
            Object offices = cashData.getClass().getMethod("getAsJsonArray", String.class).invoke(cashData, "fo_list");
            Object central = offices.getClass().getMethod("get", int.class).invoke(offices, 0);
            central.getClass().getMethod("addProperty", String.class, String.class).invoke(central, "zone", "2");
        }
        directionsStep();
    }

    private boolean stillOnDirections() {
        // This stays true while no confirmation fragment has been added, that is, while a failed
        // check keeps the form on step 3.
        return cash.getSupportFragmentManager().getFragments().stream().noneMatch(TGetCashConfirmFragment.class::isInstance);
    }

    /** Logs in, opens the company's cash order from the payments menu and goes through the branch and recipient steps. */
    private View directionsStep() throws Exception {
        MainActivity main = SbpBusinessTest.company();
        PaymentSteps.tapRow(AppTest.first(SbpBusinessTest.payments(main).getView(), ListView.class), "Заявка на выдачу наличных");
        cash = AppTest.started(main, GetCashActivity.class);
        View params = step(TGetCashParamsFragment.class);
        assertTrue(AppTest.texts(params).contains("№ 40702810000000000201"));
        // Proceeding with the empty form first checks the required-field message and the step
        // counter before anything is filled.
        proceed(params);
        List<String> shown = AppTest.texts(params);
        assertTrue(shown.toString(), shown.contains("Заполните поле") && shown.contains("Шаг 1 из 3"));
        // The office is picked from a searchable dialog. The date is picked from a drop-down row
        // whose text contains the yyyyMMdd date.
        InfoSteps.search(InfoSteps.field(params, "fo_name"), "Офис «Арбатский»");
        InfoSteps.choose(InfoSteps.field(params, "issue_date"), nextWorkingDay());
        proceed(params);

        View payee = step(TGetCashPayeeInfoFragment.class);
        InfoSteps.choose(InfoSteps.field(payee, "recipient"), "Смирнов");
        // The recipient's document details load after the choice, so the step waits for them
        // before proceeding.
        AppTest.waitUntil(() -> AppTest.texts(payee).contains("4608 112233, выдан ОВД района Хамовники г. Москвы 20.03.2009"), 20000);
        proceed(payee);
        View directions = step(TGetCashDirectionsFragment.class);
        assertTrue(AppTest.texts(directions).contains("Шаг 3 из 3"));
        return directions;
    }

    /**
     * Fills the amount of direction row n, where rows are numbered from 0 in the same order as the
     * skp_n fields.
     */
    private static void amount(View directions, int n, String sum) {
        ((EditText) InfoSteps.field(directions, "amountEdit_" + n).getView().findViewById(R.id.edit_text)).setText(sum);
    }

    /**
     * Returns the first CASH_REQUEST of customer 102 whose id isn't 1005, or null when there is
     * none. Tests rely on that null to show that nothing has been recorded yet.
     */
    private static Bank.Doc order() {
        synchronized (BankTestRunner.server.bank()) {
            for (Bank.Doc d : BankTestRunner.server.bank().docs(102L)) {
                if ("CASH_REQUEST".equals(d.kind) && !"1005".equals(d.id)) {
                    return d;
                }
            }
            return null;
        }
    }

    /** Waits for the step's form and returns its view. */
    private View step(Class<? extends AbstractGetCashFragment> cls) {
        View v = AppTest.fragment(cash, cls).getView();
        // The fragment appears before its controls, which are built from the server's template, so
        // an empty template_controls_root means the step isn't ready yet.
        AppTest.waitUntil(() -> ((ViewGroup) v.findViewById(R.id.template_controls_root)).getChildCount() > 0, 20000);
        return v;
    }

    private static void proceed(View step) {
        AppTest.click(step.findViewById(R.id.template_btn_proceed));
    }

    /**
     * Starts from tomorrow and skips only Saturdays and Sundays. Run on a Friday, it steps to
     * Saturday, then Sunday, and stops at Monday. Locale.ROOT keeps the digits and format
     * independent of the device locale.
     */
    private static String nextWorkingDay() {
        Calendar c = Calendar.getInstance();
        do {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(c.getTime());
    }
}

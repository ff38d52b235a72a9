/*
 * A numeric INN entry field in a template form, with a traffic-light indicator and an info button
 * beside it. Editing the text turns all lights off. Both editing and leaving the field may ask the
 * presenter about the value, subject to the payee-account prefix rule in mayFireQuestion. Callers
 * feed results back through two methods. turnLights lights one color and lets the info button open
 * the report request dialog. mayAskFillPayee copies the payee name and KPP into other fields of
 * the same model.
 */
package ru.cytanex.android.templates.views.lights;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.views.LightsIndicator;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TLightsInfo;
import ru.cytanex.android.ui.presenters.PresenterView;
import ru.cytanex.api.http.GetLightsCompanyReportFeeResponse;
import ru.cytanex.api.http.GetLightsReportResponse;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.TemplateField;

import rx.Subscription;

import spike.i.I;
import spike.utils.ResUtils;

public class TLightsInnEdit extends TEditText implements ILightsDialogsHelper, PresenterView {
    /**
     * Field initializers run after the superclass constructor, so the edit text already exists
     * here.
     */
    EditText editValue = getEditText();
    public static final String TYPE = "lights";

    @Inject
    TLightsPresenter presenter;
    private final LightsIndicator indicator;
    private final TLightsInfo lightsInfo;
    /**
     * Holds only the success message dialog, so it can be closed when the view detaches or a new
     * one opens.
     */
    private AlertDialog dialog;

    /**
     * Account prefixes that suppress the INN query when the payee account starts with one of them.
     * Null or empty means the query always runs.
     */
    private List<String> prefixes2;

    public TLightsInnEdit(Context context, TemplateModel model, TemplateViewBlock templateBlock, TemplateField field) {
        super(context, model, templateBlock, field);
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Losing focus also re-checks the value, in addition to every text change below.
        editValue.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mayFireQuestion();
            }
        });
        indicator = new LightsIndicator(context);
        lightsInfo = new TLightsInfo(context);
        int size = ResUtils.dp2px(getContext(), 60);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addCustomButton(indicator, -1, layoutParams);

        // All three lights start off until a report arrives.
        turnGreen(false);
        turnYellow(false);
        turnRed(false);
        addInfoButton(lightsInfo, -1, layoutParams);

        editValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A changed INN invalidates the shown result. The lights go dark and the info
                // button loses its dialog until turnLights runs again.
                turnGreen(false);
                turnRed(false);
                turnYellow(false);
                lightsInfo.setOnClickListener(null);
                mayFireQuestion();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes any result dialog before the view leaves the window, so it is not left showing.
        dismissDialog();
        super.onDetachedFromWindow();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    void turnRed(Boolean isRed) {
        indicator.turnRed(isRed);
    }

    void turnYellow(Boolean isYellow) {
        indicator.turnYellow(isYellow);
    }

    void turnGreen(Boolean isGreen) {
        indicator.turnGreen(isGreen);
    }

    private void setReportButtonClickListener(Boolean isYellowOrGreenOrRed, GetLightsReportResponse lights, GetLightsCompanyReportFeeResponse.Fee fee) {
        // The listener is only set when some color is lit. Otherwise it stays as the text watcher
        // left it, which is null after any edit.
        if (isYellowOrGreenOrRed) {
            lightsInfo.setOnClickListener(v -> askSaveReportDialog(lights, fee));
        }
    }

    private void askSaveReportDialog(GetLightsReportResponse lightsReportResponse, GetLightsCompanyReportFeeResponse.Fee fee) {
        // The result callback is handed over as the dialog's Listener.
        new LightsReportRequestDialog(getContext(), lightsReportResponse, fee, this::ShowGoodResultDialog).show();
    }

    private void ShowGoodResultDialog(String msg) {
        // Any earlier result dialog is closed first, so the field holds only the one now shown.
        dismissDialog();
        dialog = (new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.Dialog_Theme)))
                .setMessage(msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> dismissDialog())
                .setCancelable(true)
                .show();
    }

    @Override
    public void addSubscription(Subscription subscription) {
    }

    @Override
    public void clearSubscriptions() {
    }

    @Override
    public void removeSubscription(Subscription subscription) {
    }

    @Override
    public void onError(String error) {

    }

    private void mayFireQuestion() {
        // Example with prefixes ["12"]: a payee account of "12345" skips the query, while "34567"
        // or an empty account runs it.
        if (prefixes2 == null || prefixes2.isEmpty()) {
            presenter.fireQuestion(getValue());
        } else {
            String account = getModel().getFieldValue("payee.account");
            if (account == null || account.isEmpty()
                    || !I.of(prefixes2).contains((I.Predicate<String>) account::startsWith)) {
                presenter.fireQuestion(getValue());
            }
        }
    }

    public void mayAskFillPayee(Payee payee) {
        // While the user is still typing the INN, other fields are left alone.
        if (editValue.hasFocus()) {
            return;
        }
        String payeeName = getModel().getFieldValue("payee.name");
        String kpp = getModel().getFieldValue("kpp");

        // If the name differs ignoring case, or the KPP differs exactly, both name and KPP are
        // overwritten. A missing target view is skipped.
        if (payeeName == null || !payeeName.equalsIgnoreCase(payee.name) || kpp == null || !kpp.equals(payee.kpp)) {
            TemplateView nameValue = getModel().getViewByFieldName("payee.name");
            if (nameValue != null) {
                nameValue.setValue(payee.name);
            }
            TemplateView kppValue = getModel().getViewByFieldName("kpp");
            if (kppValue != null) {
                kppValue.setValue(payee.kpp);
            }
        }
    }

    public void setPrefixes2(List<String> prefixes) {
        // The list is copied, so later changes to the caller's list have no effect. A null list
        // throws NullPointerException.
        this.prefixes2 = new ArrayList<>(prefixes);
    }

    public void turnLights(GetLightsReportResponse lightsReportResponse, GetLightsCompanyReportFeeResponse.Fee fee) {
        boolean isGreen = false, isRed = false, isYellow = false;
        // Checks run green, then yellow, then red, so a later color switches off earlier ones.
        // With yellow and green both bright, only yellow ends up lit. If none is bright, the
        // indicator is left as it was, which after a text change means all off.
        if (isGreen(lightsReportResponse)) {
            isGreen = true;
            turnGreen(true);
        }
        if (isYellow(lightsReportResponse)) {
            isYellow = true;
            turnYellow(true);
            turnGreen(false);
        }
        if (isRed(lightsReportResponse)) {
            isRed = true;
            turnRed(true);
            turnGreen(false);
            turnYellow(false);
        }
        // The info button opens the dialog only if some color was lit.
        setReportButtonClickListener(isRed || isYellow || isGreen, lightsReportResponse, fee);
    }
}

/*
 * A dialog that shows a lights report for a payee and lets the user request it. The constructor
 * draws the lit color's message, the payee requisites and the fee, then loads payment accounts
 * that the presenter filters to the report's account numbers. Saving takes one of two paths. With
 * a positive fee it saves a petition charged to the chosen account and hands the petition id to
 * the host's payment flow. With no fee it saves the report directly and shows the returned text.
 * Save and loading errors go to onError, which shows the text and makes the dialog cancelable
 * again.
 */
package ru.cytanex.android.templates.views.lights;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.api.params.IBankMoneyNotEnough;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.ui.fragments.PresenterViewDialog;
import ru.cytanex.android.ui.fragments.ProceedPaymentCallbacks;
import ru.cytanex.android.ui.utils.Format;
import ru.cytanex.android.ui.widgets.IconizedPropertyView;
import ru.cytanex.android.ui.widgets.PmLceLayout;
import ru.cytanex.android.ui.widgets.PropertyView;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.http.GetLightsCompanyReportFeeResponse;
import ru.cytanex.api.http.GetLightsReportResponse;
import ru.cytanex.api.model.Payee;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LightsReportRequestDialog extends PresenterViewDialog implements ILightsDialogsHelper, ProceedPaymentCallbacks.Result {

    public static String DOCUMENT_TYPE = "lights_type";

    @Inject
    LightsReportRequestPresenter presenter;
    private final ProceedPaymentCallbacks callback;
    private final PmLceLayout lce;
    private final TextView error;

    /**
     * These initializers run after the superclass constructor, so getContext() already returns the
     * dialog's context. The three tints color the circle icon in addColor.
     */
    private final ColorStateList colorStateListRed = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red));
    private final ColorStateList colorStateListYellow = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.yellow));
    private final ColorStateList colorStateListGreen = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green));
    /**
     * Filled asynchronously from the front params during construction. It stays null until that
     * load succeeds, and a failed load is swallowed.
     */
    private String moneyNotEnoughText;

    public interface Listener {
        void onReportSaved(String text);
    }

    public LightsReportRequestDialog(Context context, GetLightsReportResponse lightsReportResponse, GetLightsCompanyReportFeeResponse.Fee fee, Listener listener) {
        super(context, R.style.Dialog_Theme);
        // The host context must implement ProceedPaymentCallbacks, since the paid path finishes
        // through it. Any other context throws RuntimeException here.
        if (context instanceof ProceedPaymentCallbacks) {
            callback = (ProceedPaymentCallbacks) context;
        } else {
            throw new RuntimeException();
        }

        // Injection must come before attach, because presenter is null until the component sets
        // it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        super.setOnCancelListener(dialog -> dismiss());

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_lights, null);
        lce = dialogView.findViewById(R.id.lce);
        error = dialogView.findViewById(R.id.error);
        LinearLayout infoView = dialogView.findViewById(R.id.info_fields);
        Payee initialPayee = lightsReportResponse.payee;
        // Only one message is shown, chosen in priority red, then yellow, then green. If none is
        // lit, no color row is added.
        if (isRed(lightsReportResponse)) {
            addColor(lightsReportResponse.colorStatements.red.message, colorStateListRed, infoView);
        } else if (isYellow(lightsReportResponse)) {
            addColor(lightsReportResponse.colorStatements.yellow.message, colorStateListYellow, infoView);
        } else if (isGreen(lightsReportResponse)) {
            addColor(lightsReportResponse.colorStatements.green.message, colorStateListGreen, infoView);
        }
        // This must happen before getPaymentSources is subscribed below, because the presenter
        // filters accounts against this report's account numbers.
        presenter.setLightsReportResponse(lightsReportResponse);
        fillDialogPayeeRequisites(initialPayee, infoView, getContext());

        PropertyView initialFee = new PropertyView(getContext());
        initialFee.setHeaderText(getContext().getString(R.string.field_info_fee));
        String fubl = Format.amount(fee.amount, fee.currency);
        Spannable sp = new SpannableStringBuilder(context.getString(R.string.lights_nds_info, fubl));
        // Everything after the first fubl.length() characters is grayed, so the amount keeps its
        // normal color only when the formatted string starts with it. For a 9-character amount,
        // characters 9 to the end are gray.
        sp.setSpan(new ForegroundColorSpan(Color.GRAY), fubl.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        initialFee.setContentText(sp);
        initialFee.setTextSize(16);
        infoView.addView(initialFee);

        TAccountComboBox feeAccountField = new TAccountComboBox(getContext(), true);
        feeAccountField.setLabel(context.getString(R.string.lights_fee_account_label));
        // A fee of zero or less hides both the fee row and the account picker, and the save button
        // then takes the fee-free branch.
        if (!(fee.amount > 0)) {
            feeAccountField.setVisibility(View.GONE);
            initialFee.setVisibility(View.GONE);
        }
        // The default display's width in pixels is measured here and passed to removeMargin.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        feeAccountField.removeMargin(displayMetrics.widthPixels);
        infoView.addView(feeAccountField);

        // If this load fails, or hasn't finished when the balance check fails, onError receives
        // null as its text.
        App.getBaseComponent().getIsFrontParams().getOrLoad(IBankMoneyNotEnough.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bankMoneyNotEnough -> moneyNotEnoughText = bankMoneyNotEnough.value(), throwable -> {

                });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
        View buttonSave = dialogView.findViewById(R.id.btn_save);
        ((TextView) buttonSave).setText(R.string.lights_save_report);
        buttonSave.setOnClickListener(view1 -> {
            // The button is disabled and the dialog made non-cancelable while a save runs, so a
            // second tap can't start another request. Each failure branch re-enables the button,
            // and onError restores cancelability.
            buttonSave.setClickable(false);
            setCancelable(false);
            if (fee.amount > 0) {
                if (feeAccountField.getSelected() != null) {
                    // The balance must cover the fee. With a fee of 100, a balance of 100 proceeds
                    // and a balance of 99.99 shows moneyNotEnoughText.
                    if (feeAccountField.getSelected().getAccount().availableBalance >= fee.amount) {
                        // Network work runs on the io scheduler and results come back on the main
                        // thread, where the views are touched. The subscription is registered
                        // through addSubscription.
                        addSubscription(presenter.savePetition(feeAccountField.getSelected().getAccountNumber(), initialPayee).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(petitionsSaveResponse -> {
                                    onReportSign(petitionsSaveResponse.petitionId, fee);
                                    buttonSave.setClickable(true);
                                    dismiss();
                                }, throwable -> {
                                    onError(throwable.getMessage());
                                    buttonSave.setClickable(true);
                                }));
                    } else {
                        onError(moneyNotEnoughText);
                        buttonSave.setClickable(true);
                    }
                } else {
                    onError(context.getString(R.string.lights_fee_account_error));
                    buttonSave.setClickable(true);
                }
            } else {
                // The fee-free report is saved with an empty account number and the payee's INN.
                // On success the returned text is shown in a separate dialog and this one closes.
                addSubscription(presenter.saveReport("", initialPayee.inn).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(successResponse -> {
                            onReportSaved(successResponse.success.text);
                            dismiss();
                        }, throwable -> {
                            onError(throwable.getMessage());
                            buttonSave.setClickable(true);
                        }));
            }
        });
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        // Accounts arrive already filtered by the presenter to those listed in the report. With a
        // positive fee and no usable account, the save button is hidden and an error is shown.
        // Otherwise the first account is preselected.
        addSubscription(presenter.getPaymentSources().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentSources -> {
                    if (paymentSources.isEmpty() && fee.amount > 0) {
                        onError(context.getString(R.string.lights_no_fee_accounts));
                        buttonSave.setVisibility(View.GONE);
                    }
                    feeAccountField.setData(paymentSources);
                    if (!paymentSources.isEmpty()) {
                        feeAccountField.setSelectedIndex(0);
                    }
                    // lce switches to content once the list is in, and onError does the same.
                    lce.showContent();
                }, throwable -> {
                    onError(throwable.getMessage());
                }));

    }

    /**
     * Passes the petition to the host's payment flow with the "sms" and "custom_petition" values,
     * this dialog's document type, the fee amount as text and its currency, and this dialog as the
     * result receiver.
     */
    private void onReportSign(String petitionId, GetLightsCompanyReportFeeResponse.Fee fee) {
        callback.onProceedPayment("sms",
                "custom_petition", DOCUMENT_TYPE, petitionId,
                fee.amount.toString(), fee.currency,
                null, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter's link to this dialog once the window goes away.
        presenter.detach();
    }

    private void addColor(String text, ColorStateList color, LinearLayout infoView) {
        IconizedPropertyView message = new IconizedPropertyView(getContext());
        message.getHeader().setVisibility(View.GONE);
        message.setTextColor(R.color.black87);
        // The HTML message is parsed and trimmed. The cast requires getSpannedFromHtml to return a
        // SpannableStringBuilder, or a ClassCastException follows.
        message.setContentText(HtmlUtils.trimSpannable((SpannableStringBuilder) HtmlUtils.getSpannedFromHtml(text)));
        message.setIcon(R.drawable.lisghts_circle);
        // The same circle drawable serves all three colors, and the tint list picks the color.
        ImageViewCompat.setImageTintList(message.getIcon(), color);
        infoView.addView(message);
    }

    @Override
    public void onProceedPaymentFatalError(String s) {

    }

    private void onReportSaved(String text) {
        // A plain platform AlertDialog with only an OK button carries the server's success text.
        new AlertDialog.Builder(getContext())
                .setMessage(text)
                .setPositiveButton(getContext().getString(R.string.ok), null)
                .create().show();
    }

    @Override
    public void onError(String error) {
        // Besides showing the message, this undoes the setCancelable(false) made when save was
        // tapped. It does not re-enable the save button; callers do that where needed.
        lce.showContent();
        setCancelable(true);
        this.error.setVisibility(View.VISIBLE);
        this.error.setText(error);
    }
}

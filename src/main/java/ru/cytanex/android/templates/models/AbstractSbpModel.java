/*
 * Base for SBP transfer forms built on the template model. The constructor records whether
 * transfers are enabled. When the saved bundle holds the agreement key, it right-aligns and greys
 * the agreement text and, if present, right-aligns its link. When transfers are disabled, it
 * styles the buttons and notice texts whose field names match those declared by
 * initializeNotEnabled, and registers itself as the buttons' click listener. A click is forwarded
 * to every listener in mEventListener as the value "clicked" for the button's field.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.views.TButton;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public abstract class AbstractSbpModel extends BaseTemplateModel implements View.OnClickListener {
    /**
     * Field and bundle keys shared with subclasses and callers. The constructor checks only
     * FIELD_AGREEMENT and FORM_AGREEMENT_TEXT_LINK against the bundle.
     */
    public static final String FIELD_AGREEMENT = "fieldAgreement";
    public static final String FIELD_SETTINGS_SWITCH = "allowed";
    public static final String FIELD_SETTINGS_PHONE = "settingsPhone";
    public static final String FIELD_SETTINGS_INFO = "settingsInfo";
    public static final String FIELD_SETTINGS_DEFAULT_ACCOUNT = "defaultAccountNumber";
    public static final String FIELD_SETTINGS_DEFAULT_PULL_ACCOUNT = "defaultPullAccountNumber";
    public static final String FORM_AGREEMENT_TEXT_LINK = "formPrivacyLink";
    public static final String FORM_TARIFF_LINK = "tariff_link";

    /**
     * Name of the image field placed in block 1 of the disabled-state form.
     */
    protected static final String SBP_ICON = "icon";
    private static final String NOT_ALLOWED_HEADER_FIELD = "header";
    private static final String NOT_ALLOWED_MESSAGE_FIELD = "message";

    public static final String BUTTON_SETTINGS = "settings"; // кнопка перехода на экран настройки
    public static final String BUTTON_CANCEL = "cancel"; // кнопка возврата на предыдущий экран

    protected TDiv fieldAgreement;
    protected TDiv formAgreementTextLink;
    /**
     * Fixed at construction and decides whether the disabled-state buttons and notice texts get
     * styled.
     */
    private final boolean enabled;
    protected TEditText feeField;

    protected Fee fee;

    public AbstractSbpModel(Context context, IsFrontApi isfrontApi, List<PaymentSource> paymentSources, List<TemplateField> fields, List<TemplateBlock> blocks, boolean enabled, Bundle bundle) {
        super(context, isfrontApi, paymentSources, fields, blocks, bundle);

        this.enabled = enabled;

        // Precondition: when the bundle has FIELD_AGREEMENT, a TDiv with that name must exist,
        // because the lookup result is cast and used directly. The link is only styled inside this
        // branch, so a link key without an agreement key is ignored.
        if (bundle != null){
            if (bundle.containsKey(FIELD_AGREEMENT)) {
                fieldAgreement = (TDiv) getViewByFieldName(FIELD_AGREEMENT);
                fieldAgreement.getText().setGravity(Gravity.END);
                fieldAgreement.removeMargin();
                fieldAgreement.getText().setTextColor(getContext().getResources().getColor(R.color.grey_light));
                if (bundle.containsKey(FORM_AGREEMENT_TEXT_LINK)){
                    formAgreementTextLink = (TDiv) getViewByFieldName(FORM_AGREEMENT_TEXT_LINK);
                    formAgreementTextLink.getText().setGravity(Gravity.END);
                    formAgreementTextLink.removeMargin();
                }
            }
        }

        // When transfers are off, the views cancel, settings, header and message must all exist,
        // as each lookup is cast and used directly.
        if (!enabled) {
            setupButton(BUTTON_SETTINGS, R.drawable.btn_action, R.color.background);
            setupButton(BUTTON_CANCEL, R.drawable.btn_action_dark, R.color.grey);

            setupInfo(NOT_ALLOWED_HEADER_FIELD, R.color.primary);
            setupInfo(NOT_ALLOWED_MESSAGE_FIELD, R.color.selector_black_white);
        }
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    /**
     * Builds the disabled-state form. Block 0 holds the header and message divs, block 1 the large
     * SBP icon, and block 2 the cancel and settings buttons. The numeric block arguments are
     * interpreted by TemplateBuilder.
     */
    protected static TemplateBuilder initializeNotEnabled(Context context) {
        return new TemplateBuilder()
                .addBlock(0)
                    .addDiv(NOT_ALLOWED_HEADER_FIELD, null, "Информация!")
                    .addDiv(NOT_ALLOWED_MESSAGE_FIELD, "Для выполнения переводов по СБП необходимо разрешить переводы в настройках СБП", null)
                .buildBlock()
                .addBlock(1, 1)
                    .addImage(SBP_ICON, R.drawable.ic_sbp_big)
                .buildBlock()
                .addBlock(2, 0)
                    .addButton(BUTTON_CANCEL, context.getString(R.string.cancel))
                    .addButton(BUTTON_SETTINGS, context.getString(R.string.title_settings))
                .buildBlock();
    }


    @Override
    protected void requestLayout() {
        // sharedConstruct runs after every base layout request, not just once, so it must tolerate
        // repeated calls.
        super.requestLayout();
        sharedConstruct();
    }

    @Override
    public void onClick(View v) {
        // Only the views styled in setupButton have this object as their listener, so the cast to
        // TButton holds for them. Each listener receives the button's field with the literal value
        // "clicked".
        TButton button = (TButton) v;
        for (final TemplateModel.EventListener listener : mEventListener)
            listener.onFieldValueChanged(button.getField(), "clicked");
    }

    /**
     * Registers this model as the click listener, then applies a background drawable and a text
     * colour resolved from the given colour resource.
     */
    private void setupButton(String fieldName, int background, int text) {
        TButton button = (TButton) getViewByFieldName(fieldName).getView();
        button.setOnClickListener(this);
        button.setBackgroundResource(background);
        button.setTextColor(getContext().getResources().getColor(text));
    }

    private void setupInfo(String fieldName, int text) {
        // Recolours the divider text of a notice TDiv. The named view must exist and be a TDiv.
        TDiv header = (TDiv) getViewByFieldName(fieldName).getView();
        //noinspection deprecation
        header.setDividerTextColor(getContext().getResources().getColor(text));
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the fee for subclasses; nothing in this class reads it.
     */
    public void setFee(Fee fee) {
        this.fee = fee;
    }
}

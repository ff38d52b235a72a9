/*
 * Confirmation field that works like a checkbox. Each click on the button flips isConfirmed, shows
 * or clears the check icon, notifies the model updater and hides any error. Its value is "true" or
 * "false", and it validates only when confirmed. The label is rendered from HTML with clickable
 * links. The one-argument constructor has no model, so no updater is notified.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.model.TemplateField;

public class TWConfirm extends TAbstractView implements View.OnClickListener {
    public static final String TYPE = "tw_confirm";
    /**
     * Field initialisers run after the super constructor and before the constructor body, so the
     * icon is loaded before setState can use it.
     */
    Drawable confirmIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.confirm_icon, null);
    @BindView(R.id.icon_placeholder)
    ImageView iconPlaceholder;
    @BindView(R.id.confirm_info)
    TextView info;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.confirm_button)
    FrameLayout confirmButton;
    private boolean isConfirmed = false;
    protected TemplateModel.Updater mUpdater;

    /**
     * With no model, block or field, mUpdater stays null, and setState skips the update.
     */
    public TWConfirm(Context context) {
        super(context, null, null, null);
        LayoutInflater.from(context).inflate(R.layout.tw_confirm_view, this, true);
        ButterKnife.bind(this);
        confirmButton.setOnClickListener(this);
        info.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.text_field_stroke, null));
        info.setClickable(true);
        info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public TWConfirm(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(R.layout.tw_confirm_view, this, true);
        ButterKnife.bind(this);
        confirmButton.setOnClickListener(this);
        mUpdater = new TemplateModel.Updater(this);
        info.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.text_field_stroke, null));
        info.setClickable(true);
        info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setupInitialValues() {
        // A default of "true" or "1" starts the field confirmed; any other value, including null,
        // starts it unconfirmed.
        setState("true".equals(mField.defaultValue) || "1".equals(mField.defaultValue));
        info.setText(HtmlUtils.getSpannedFromHtml(mField.label));
    }

    @Override
    public String getValue() {
        if(isConfirmed)
            return "true";
        else
            return "false";
    }

    @Override
    public boolean setValue(String value) {
        // Only "true", in any letter case, confirms: "1" gives false here, although
        // setupInitialValues accepts it. The method always returns true.
        setState(isConfirmed = value.equalsIgnoreCase(Boolean.toString(true)));

        return true;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }

    @Override
    public void onErrorFocus(String text) {
        // The error takes space only while shown; clearError makes it INVISIBLE, so the layout
        // keeps its room.
        error.setVisibility(View.VISIBLE);
        error.setText(text);
    }

	public void setText(String text) {
		info.setText(HtmlUtils.getSpannedFromHtml(text));
	}

    @Override
    public boolean validate() {
        // No error is shown here; the caller must display one through onErrorFocus.
        return isConfirmed;
    }

    @Override
    public void clearError() {
        error.setVisibility(View.INVISIBLE);
    }

    public String getText() {
        return info.getText().toString();
    }

    @Override
    public void setUserInteractionEnabled(boolean isEnabled) {
        // Interaction depends only on whether the confirm button is clickable; the info text's
        // links stay active.
        confirmButton.setClickable(isEnabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return confirmButton.isClickable();
    }

    @Override
    public void onClick(View v) {
        isConfirmed = !isConfirmed;
        setState(isConfirmed);
    }

    private void setState(boolean isConfirmed) {
        if(isConfirmed)
            iconPlaceholder.setImageDrawable(confirmIcon);
        else
            iconPlaceholder.setImageDrawable(null);
        // Stored before mUpdater.update(), so getValue called during the update returns the new
        // state.
        this.isConfirmed = isConfirmed;
        if (mUpdater != null) mUpdater.update();
        // Any state change, by click or by value, hides a shown error.
        clearError();
    }
}

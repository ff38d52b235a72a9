/*
 * Displays read-only template content: the field's hint as HTML with clickable links, a label, and
 * an example line, each hidden when its text is empty. The view holds no user input. Its value is
 * the field's defaultValue, and setValue writes straight into that TemplateField. Subclasses can
 * swap the layout through getRoot, which the constructor inflates before binding. Callers can
 * restyle the text through the colour, gravity and margin setters.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.model.TemplateField;

public class TDiv extends TAbstractView {

    @BindView(R.id.divider_text) TextView tv;
    @BindView(R.id.example) TextView mExample;
    @BindView(R.id.label) TextView mLabel;

    /**
     * Marks the gravity values passed to setGravity; with source retention it leaves nothing
     * behind at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityFlag {}

    public TDiv(Context context, TemplateModel templateModel, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, templateModel, viewBlock, field);
        // getRoot is called from this constructor, so an override runs before any subclass field
        // is assigned and must not depend on one.
        LayoutInflater.from(context).inflate(getRoot(), this, true);
        ButterKnife.bind(this);
    }

    public void setLinkTextColor(@ColorInt int color) {
        // Sets both colours so plain text and links look alike.
        tv.setTextColor(color);
        tv.setLinkTextColor(color);
    }

    public TextView getText() {
        return tv;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String val) {

    }

    @Override
    public void setupInitialValues() {
        if (TextUtils.isEmpty(mField.hint)) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            // The parsed HTML goes through correctLinkPaths before it is displayed.
            final Spanned htmlFromServer = HtmlUtils.correctLinkPaths(HtmlUtils.getSpannedFromHtml(mField.hint));

            // LinkMovementMethod lets a tap on a link span open it; without it the links would be
            // drawn but would not react.
            tv.setClickable(true);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(htmlFromServer);
        }
        if (TextUtils.isEmpty(mField.label)) {
            mLabel.setVisibility(GONE);
        } else {
            mLabel.setVisibility(VISIBLE);
            mLabel.setText(Html.fromHtml(mField.label));
        }
        if (TextUtils.isEmpty(mField.example)) {
            mExample.setVisibility(GONE);
        } else {
            mExample.setVisibility(VISIBLE);
            mExample.setText(mField.example);
        }
        tv.setTag(mField.label);
    }

    public void removeMargin() {
        // The cast requires tv's parent to be a LinearLayout, otherwise it throws
        // ClassCastException. Margins are in pixels, so only 10 remains, on the right.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.setMargins(0, 0, 10, 0);
        tv.setLayoutParams(params);
        mLabel.setVisibility(GONE);
        mExample.setVisibility(GONE);
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        setEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return isEnabled();
    }

    @Override
    public String getValue() {
        // A null default is reported as an empty string, so callers never receive null.
        if (mField.defaultValue == null) {
            return "";
        } else {
            return mField.defaultValue;
        }
    }

    @Override
    public boolean setValue(String value) {
        mField.defaultValue = value;
        return true;
    }

    public void setDividerTextColor(@ColorInt int color) {
        // Only the hint colour changes; the colour of the visible text is set by setLinkTextColor.
        tv.setHintTextColor(color);
    }

    public void setGravity(@GravityFlag int gravity) {
        tv.setGravity(gravity);
    }

    protected @LayoutRes int getRoot() {
        return R.layout.template_div;
    }
}

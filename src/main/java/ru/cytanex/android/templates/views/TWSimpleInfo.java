/*
 * A row that cannot be edited, showing a caption and a value taken from the field's hint and
 * label. If the info has a third string, an icon appears, and tapping the icon or the value opens
 * a dialog titled with the first string and showing the third. A field whose name contains
 * "amount" instead shows its default value formatted as an amount. The view reports no value and
 * ignores interaction and field changes.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.widgets.CustomDialogView;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.model.TemplateField;

public class TWSimpleInfo extends TAbstractView {

    public static final String TYPE = "simpleInfo";

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.value)
    TextView value;

    /**
     * first is the caption source and dialog title, second the value text, third the optional
     * dialog message.
     */
    private Triplet<String, String, String> data;

    public TWSimpleInfo(@NonNull Context context, TemplateModel model, TemplateViewBlock templateViewBlock, TemplateField field) {
        super(context, model, templateViewBlock, field);
        LayoutInflater.from(getContext()).inflate(R.layout.tw_simple_info, this, true);
        ButterKnife.bind(this);
    }

    public void setLabel(String label) {
        name.setText(label);
    }

    public void setInfo(Triplet<String, String, String> data) {
        this.data = data;
        // The caption comes from a string resource formatted with first, not from first alone.
        name.setText(getResources().getString(R.string.sign_field_view_label, data.first));
        value.setText(this.data.second);

        // Without a third string, no icon or click handlers are set.
        if (this.data.third != null) {
            setExtraInfoMode();
        }
    }

    private void setExtraInfoMode() {
        icon.setVisibility(View.VISIBLE);
        value.setTextColor(ContextCompat.getColor(getContext(), R.color.text_field_stroke));
        value.setOnClickListener(view -> showExtraInfoDialog());
        icon.setOnClickListener(view -> showExtraInfoDialog());
    }

    private void showExtraInfoDialog() {
        CustomDialogView dialogView = new CustomDialogView(getContext());
        dialogView.setTitle(data.first);
        dialogView.setMessage(data.third);
        dialogView.setMessageTextColor(ContextCompat.getColor(getContext(), R.color.black_80));
        dialogView.setSingleButton(getResources().getString(R.string.all_ready_text), null);
        dialogView.show();
    }

    public void setLabel(CharSequence label) {
        name.setText(label);
    }

    public void setAmountText(String name, String amount) {
        Spannable spannable = FormatUtils.formatAmountWithCurrValue(name, amount);
        value.setText(spannable);
    }

    @Override
    public void setupInitialValues() {
        // The hint feeds the caption and the label becomes the value text.
        setInfo(new Triplet<>(mField.hint, mField.label));
        // Any name containing "amount" matches, and the amount text replaces the value that
        // setInfo just set.
        if (mField.name.contains("amount")){
            setAmountText(mField.label, mField.defaultValue);
        }
    }

    @Override
    public String getValue() {
        // Always null: this view adds no value of its own.
        return null;
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return false;
    }

    @Override
    public void setUserInteractionEnabled(boolean isUserInteractionEnabled) {
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }
}

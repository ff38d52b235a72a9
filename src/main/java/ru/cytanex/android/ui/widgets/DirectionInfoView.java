/*
 * Read-only template view that shows a title, a subtitle, a description and a formatted amount.
 * Both constructors inflate the layout into the view itself and then bind the four text views, so
 * either fill method works right after construction. setInfo fills the views from a triplet and a
 * currency, and setupInitialValues fills them from the template field with the amount in RUB. It
 * returns no value and reports interaction as disabled.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.views.TAbstractView;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.model.TemplateField;

public class DirectionInfoView extends TAbstractView {
    public static final String TYPE = "directionInfo";

    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.amount)
    TextView amount;

    public DirectionInfoView(Context context, TemplateModel model, TemplateViewBlock tvb, TemplateField fld) {
        super(context, model, tvb, fld);
        // The layout is attached to this view before binding, because binding searches this view's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.direction_info_view_layout, this, true);
        ButterKnife.bind(this);
    }

    public DirectionInfoView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.direction_info_view_layout, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The subtitle keeps the text from the first space onward, space included; for example, "AB
     * 12" gives " 12" inside the skp_format string. Text with no space is used whole.
     */
    public void setInfo(Triplet<String, String, String> info, String fromCurrency) {
        title.setText(info.name);
        int pos = info.first.indexOf(' ');
        if(pos!=-1) {
            subTitle.setText(getContext().getString(R.string.skp_format, info.first.substring(pos)));
        }
        else
            subTitle.setText(getContext().getString(R.string.skp_format, info.first));
        description.setText(info.third);
        // info.second is the amount and fromCurrency its currency for formatting.
        amount.setText(FormatUtils.formatAmountWithCurrValue(info.second, fromCurrency));
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }

    /**
     * Nothing is collected from this view, so it returns null.
     */
    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setupInitialValues() {
        title.setText(mField.label);
        int pos = mField.defaultValue.indexOf(' ');
        // Same first-space rule as setInfo, applied to the field's default value.
        subTitle.setText(getContext().getString(R.string.skp_format, pos != -1 ? mField.defaultValue.substring(pos) : mField.defaultValue));
        description.setText(mField.hint);
        // The field's example value is formatted as an amount in RUB.
        amount.setText(FormatUtils.formatAmountWithCurrValue(mField.example, "RUB"));
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {

    }

    @Override
    public boolean isUserInteractionEnabled() {
        return false;
    }
}

/*
 * A PropertyView that uses the widget_property_amount_view layout, so that layout needs the same
 * text_header and text_value ids.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import ru.cytanex.android.R;

public class PropertyAmountView extends PropertyView {

    public PropertyAmountView(final Context context) {
        super(context);
    }

    public PropertyAmountView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_property_amount_view;
    }
}

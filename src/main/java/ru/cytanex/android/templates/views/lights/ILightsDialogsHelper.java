/*
 * Shared default helpers for the lights dialogs and the INN field. One fills a vertical layout
 * with the payee's name, INN and optional KPP rows. The others read a lights report and tell
 * whether its red, yellow or green statement is lit. Each color test checks every link of the
 * chain for null, so a missing report, statement group, color or flag counts as not lit.
 */
package ru.cytanex.android.templates.views.lights;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.PropertyView;
import ru.cytanex.api.http.GetLightsReportResponse;
import ru.cytanex.api.model.Payee;

public interface ILightsDialogsHelper {

    /**
     * Rows are added in the order name, INN, then KPP, and payee must be non-null because its
     * fields are read directly.
     */
    default void fillDialogPayeeRequisites(Payee payee, LinearLayout linearLayout, Context context) {
        PropertyView initialFee = new PropertyView(context);
        initialFee.setHeaderText(context.getString(R.string.transfer_payee_name));
        initialFee.setContentText(payee.name);
        initialFee.setTextSize(16);
        initialFee.setTextColor(R.color.black87);
        linearLayout.addView(initialFee);

        PropertyView initialInn = new PropertyView(context);
        initialInn.setHeaderText(context.getString(R.string.transfer_payee_inn));
        initialInn.setContentText(payee.inn);
        initialInn.setTextSize(16);
        initialInn.setTextColor(R.color.black87);
        linearLayout.addView(initialInn);

        // The KPP row is skipped when kpp is null or empty, so the layout gets two or three rows.
        if (!TextUtils.isEmpty(payee.kpp)) {
            PropertyView initialKpp = new PropertyView(context);
            initialKpp.setHeaderText(context.getString(R.string.transfer_payee_kpp));
            initialKpp.setTextSize(16);
            initialKpp.setTextColor(R.color.black87);
            initialKpp.setContentText(payee.kpp);
            linearLayout.addView(initialKpp);
        }
    }

    default boolean isRed(GetLightsReportResponse lights) {
        // bright is a boxed Boolean, so it is null-checked before unboxing, and a null flag yields
        // false rather than an exception.
        return lights != null && lights.colorStatements != null
                && lights.colorStatements.red != null && lights.colorStatements.red.bright != null
                && lights.colorStatements.red.bright;
    }

    default boolean isYellow(GetLightsReportResponse lights) {
        return lights != null && lights.colorStatements != null
                && lights.colorStatements.yellow != null && lights.colorStatements.yellow.bright != null
                && lights.colorStatements.yellow.bright;
    }

    default boolean isGreen(GetLightsReportResponse lights) {
        return lights != null && lights.colorStatements != null
                && lights.colorStatements.green != null && lights.colorStatements.green.bright != null
                && lights.colorStatements.green.bright;
    }
}

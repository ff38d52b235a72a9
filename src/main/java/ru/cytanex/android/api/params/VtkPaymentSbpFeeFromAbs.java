/*
 * Boolean parameter that defaults to false and never yields null from value().
 */
package ru.cytanex.android.api.params;

import ru.cytanex.api.params.IsFrontParam;
import ru.cytanex.api.params.ParamName;

@ParamName("vtk.payment.sbp.fee.from.abs")
public class VtkPaymentSbpFeeFromAbs extends IsFrontParam<Boolean> {

    @Override
    public Boolean defaultValue() {
        return false;
    }

    @Override
    public Boolean value() {
        // Null from the base falls back to false; otherwise the base value is returned.
        return super.value() == null ? defaultValue() : super.value();
    }
}

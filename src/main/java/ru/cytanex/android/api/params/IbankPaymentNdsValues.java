/*
 * List parameter of Double items keyed by its ParamName annotation name; no members.
 */
package ru.cytanex.android.api.params;

import ru.cytanex.api.params.ListIsFrontParam;
import ru.cytanex.api.params.ParamName;

@ParamName("ibank.payment.nds.values")
public class IbankPaymentNdsValues extends ListIsFrontParam<Double> {}

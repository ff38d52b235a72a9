/*
 * List parameter of IncomeKind items, keyed by the name in its ParamName annotation; no members.
 */
package ru.cytanex.android.api.params;

import ru.cytanex.android.data.IncomeKind;
import ru.cytanex.api.params.ListIsFrontParam;
import ru.cytanex.api.params.ParamName;

@ParamName("ibank.payment.income_kinds")
public class IbankPaymentIncomeKinds extends ListIsFrontParam<IncomeKind> {}

/*
 * Boolean parameter keyed by the name in its ParamName annotation; no own members.
 */
package ru.cytanex.android.api.params;

import ru.cytanex.api.params.IsFrontParam;
import ru.cytanex.api.params.ParamName;

@ParamName("ibank.focus.find.counterparty_by_inn.disabled")
public class CounterpartyDisabled extends IsFrontParam<Boolean> {}

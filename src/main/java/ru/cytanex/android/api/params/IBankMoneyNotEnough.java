/*
 * String parameter keyed by the name in its ParamName annotation; no own members.
 */
package ru.cytanex.android.api.params;

import ru.cytanex.api.params.IsFrontParam;
import ru.cytanex.api.params.ParamName;

@ParamName("ibank.lights_report_dialog.money_not_enough.error")
public class IBankMoneyNotEnough extends IsFrontParam<String> {}

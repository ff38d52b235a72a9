/*
 * String parameter keyed by the name in its ParamName annotation; adds no own members.
 */
package ru.cytanex.android.api.params;

import ru.cytanex.api.params.IsFrontParam;
import ru.cytanex.api.params.ParamName;

@ParamName("ibank.mobile.lights_report_dialog.success.message")
public class IBankPaymentLightsDialog extends IsFrontParam<String> {}

/*
 * Reads deposit_calc_settings; its entries are named deposit, sit directly under the root and
 * become DepositCalcSettings objects.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.DepositCalcSettings;

@Root(name = "deposit_calc_settings")
public class DepositCalcSettingsResponse extends HttpModel {

    @ElementList(entry = "deposit", inline = true, required = false)
    public List<DepositCalcSettings> deposits;
}

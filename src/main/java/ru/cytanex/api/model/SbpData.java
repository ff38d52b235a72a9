/*
 * Optional `<sbp_data>` block of a payment, read by Simple XML as attributes only: the operation
 * and its reference id, the counterparty's bank, INN and name, merchant details, a status and a
 * message. Every attribute is optional and stays null when absent. The four constants are string
 * codes that nothing in this class compares with `sbpType`.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class SbpData implements Serializable {

    /**
     * Code constants; their values are the exact strings that appear on the wire.
     */
    public static final String ME2ME = "sbp_me2me";
    public static final String B2C_SBP = "b2c_sbp";
    public static final String C2B_SBP = "c2b_sbp";
    public static final String C2C_SBP = "sbp";

    /**
     * All values stay raw strings, including ids and status, so no parsing or checks happen here.
     */
    @Attribute(name = "sbp_type",                required = false) public String sbpType;
    @Attribute(name = "sbp_operation_id",        required = false) public String sbpOperationId;
    @Attribute(name = "sbp_ref_operation_id",    required = false) public String sbpRefOperationId;
    @Attribute(name = "counterparty_bank_sbp_id",required = false) public String counterpartyBankSbpId;
    @Attribute(name = "counterparty_inn",        required = false) public String counterpartyInn;
    @Attribute(name = "counterparty_bank_name",  required = false) public String counterpartyBankName;
    @Attribute(name = "sbp_operation_status",    required = false) public String sbpOperationStatus;
    @Attribute(name = "counterparty_name",       required = false) public String counterpartyName;
    @Attribute(name = "merchant_id",             required = false) public String merchantId;
    @Attribute(name = "merchant_name",           required = false) public String merchantName;
    @Attribute(name = "message",                 required = false) public String message;
    @Attribute(name = "type_id",                 required = false) public String typeId;
    @Attribute(name = "type_value",              required = false) public String typeValue;
}

/*
 * Payment model that the Simple XML framework reads from and writes to XML, with `@Root`,
 * `@Attribute`, `@Element` and `@ElementList` mapping each field, and nested `Fee`, `Nds`,
 * `Signature`, `ZhkkhInfo` and `SbpData` objects under it. The string constants are the wire codes
 * held in `state`, `subState` and `operationType`, and `getStateDescription` turns a `state` code
 * into a Russian label for display. `date` and `amount` come from `AbstractPayment`, and the
 * convenience constructor fills them together with the type id and number. Identity rests on `id`
 * alone (`equals`, `hashCode`), while natural ordering rests on `createDate`, newest first.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Платёж.
 */
@Root
public class Payment extends AbstractPayment  implements Serializable, Comparable<Payment> {

    /**
     * Codes for `subState`; they are separate from the `state` codes, and `getStateDescription`
     * has no label for them.
     */
    public static final String SUBSTATE_REGISTRY1_PROCESSED = "registry1_processed";
    public static final String SUBSTATE_REGISTRY2_PROCESSEED = "registry2_processed";
    public static final String SUBSTATE_IPG_PENDING = "ipg_pending";
    
    /**
     * тип операции - внешнее списание
     */
    public static final String OPERATION_TYPE_EXTERNAL = "external";
    /**
     * тип операции - внутреннее списание
     */
    public static final String OPERATION_TYPE_INTERNAL = "internal";
    /**
     * тип операции - перевод физ лицу
     */
    public static final String OPERATION_TYPE_INTERNAL_P2P = "internal_p2p";
    /**
     * тип операции - между счетами организации
     */
    public static final String OPERATION_TYPE_TRANSFER = "transfer";
    /**
     * тип операции - бюджетный платеж
     */
    public static final String OPERATION_TYPE_BUDGETARY = "budgetary";

    /**
     * Codes for the `state` attribute; each one that `getStateDescription` knows gets a label
     * there, and the values must match the server's strings exactly.
     */
    public static final String STATE_NEW = "new";
    public static final String STATE_EDITABLE = "editable";
    public static final String STATE_EDITABLE_110 = "110_editable";
    public static final String STATE_EXECUTED = "executed";
    /**
     * Документ передан в банк
     */
    public static final String STATE_REGISTERED = "registered";
    /**
     * На контроль
     */
    public static final String STATE_ON_CONTROL = "on_control";
    /**
     * На рассмотрении
     */
    public static final String STATE_ON_CONSAID = "on_consaid";
    /**
     * На согласовании
     */
    public static final String STATE_ON_AGREEMENT = "on_agreement";
    public static final String STATE_SIGNED = "signed";
    public static final String STATE_ADDED_QIWI = "added_qiwi";
    public static final String STATE_COMPLETED = "completed";
    public static final String STATE_DELETED_QIWI = "deleted_qiwi";
    /**
     * распознан
     */
    public static final String STATE_RECOGNIZED = "recognized";
    public static final String STATE_NOT_RECOGNIZED = "not_recognized";
    public static final String STATE_ACTIVE = "active";
    public static final String STATE_ACCEPTED_TX = "accepted_tx";
    public static final String STATE_ACCEPTED_GC = "accepted_gc";
    public static final String STATE_ACCEPTED_PS = "accepted_ps";
    public static final String STATE_ACCEPTED = "accepted";
    public static final String STATE_PARTLY_PROCESSED = "partly_processed";
    public static final String STATE_PROCESSED = "processed";
    public static final String STATE_PROCESSED_TX = "processed_tx";
    public static final String STATE_REJECTED_VK = "rejected_vk";
    public static final String STATE_REVOKED = "revoked";
    public static final String STATE_REJECTED = "rejected";
    public static final String STATE_REVOKING = "revoking";
    public static final String STATE_STANDING_CARD = "standing_card";
    public static final String STATE_STANDING = "standing";
    public static final String STATE_ISSUE_GC = "issue_gc";
    public static final String STATE_DRAFT = "draft";
    public static final String STATE_IMPORTED = "imported";
    public static final String STATE_DRAFT_VK = "draft_vk";
    public static final String STATE_EMAILSENT_200 = "200_sent";
    public static final String STATE_DELETED = "deleted";
    public static final String STATE_ACTIVE_QIWI = "active_qiwi";
    public static final String STATE_MODIFIED_QIWI ="modified_qiwi";
    /**
     * платеж отправлен на отключение в QIWI
     */
    public static final String STATE_DEACTIVATE_QIWI = "deactivate_qiwi";
    /**
     * платеж создается в QIWI
     */
    public static final String STATE_CREATING_QIWI= "creating_qiwi";
    public static final String STATE_REGISTRY1 = "registry1";
    public static final String STATE_REGISTRY2 = "registry2";
    public static final String STATE_REGISTRY11 = "registry11";
    public static final String STATE_EMAILSENT = "emailsent";
    public static final String STATE_FRAUD_ERROR = "fraud_error";
    public static final String STATE_PODFT = "fraud_podft";
    /**
     * Платеж вернули в работу
     */
    public static final String STATE_RETURNED_IN_WORK ="returned_in_work";
    /**
     * Возвращен
     */
    public static final String STATE_RETURNED = "returned";
    /**
     * Although it has no `STATE_` prefix, this is a `state` value and is labelled by
     * `getStateDescription` like the others.
     */
    public static final String SBP_PULLED = "sbp_pulled";
    public static final String STATE_PUBLISHED = "published";
    public static final String STATE_NOT_PUBLISHED = "not_published";
    public static final String STATE_AUTH_REQUIRED = "auth_required";
    public static final String STATE_FORM_NEEDED = "form_needed";
    public static final String STATE_ACT_REQUIRED = "act_required";
    public static final String STATE_CLARIFY_DETAILS = "clarify_details";
    public static final String STATE_NEW_PAYEE = "new_payee";
    public static final String STATE_CANCELLED = "cancelled";
    public static final String STATE_SCHEDULED = "scheduled";

    /**
     * Maps a `state` code to its Russian label through a string switch; codes it does not list,
     * such as `110_editable`, `200_sent` or any `subState` code, return null, and a null argument
     * throws `NullPointerException` because a string switch calls `hashCode` on it. Several codes
     * share a label: `emailsent`, `fraud_error` and `accepted_gc` all give "Отправлен",
     * `registered` and `accepted_ps` give "Отправлен в банк", and `accepted` and `sbp_pulled` give
     * "В обработке".
     */
    public static String getStateDescription(String state) {
        switch (state) {
            case Payment.STATE_NEW:
                return "Новый";
            case Payment.STATE_REGISTERED:
                return "Отправлен в банк";
            case Payment.STATE_EMAILSENT:
            case Payment.STATE_FRAUD_ERROR:
                return "Отправлен";
            case Payment.STATE_DRAFT_VK:
                return "Принят ВК";
            case Payment.STATE_PUBLISHED:
                return "Опубликован";
            case Payment.STATE_NOT_PUBLISHED:
                return "Не опубликован";
            case Payment.STATE_DELETED:
                return "Удален в АБС";
            case Payment.STATE_FORM_NEEDED:
                return "Требуется анкета выгодоприобретателя";
            case Payment.STATE_AUTH_REQUIRED:
                return "Требуется подтверждение";
            case Payment.STATE_ACT_REQUIRED:
                return "Требуется активация";
            case Payment.STATE_ACCEPTED_GC:
                return "Отправлен";
            case Payment.STATE_ACCEPTED:
                return "В обработке";
            case Payment.STATE_ACCEPTED_PS:
                return "Отправлен в банк";
            case Payment.STATE_ACCEPTED_TX:
                return "В обработке в ТХ";
            case Payment.STATE_EDITABLE:
                return  "Создан";
            case Payment.STATE_IMPORTED:
                return  "Импортирован";
            case Payment.STATE_ON_CONTROL:
                return "Доп. контроль";
            case Payment.STATE_ON_CONSAID:
                return "На рассмотрении";
            case Payment.STATE_ON_AGREEMENT:
                return "На согласовании";
            case Payment.STATE_DRAFT:
                return  "Принят";
            case Payment.STATE_SIGNED:
                return  "На подписи";
            case Payment.STATE_REJECTED:
                return  "Отказан";
            case Payment.STATE_REJECTED_VK:
                return  "Отказан ВК";
            case Payment.STATE_EXECUTED:
                return  "Обработан";
            case Payment.STATE_PROCESSED:
                return  "Оплачен";
            case Payment.STATE_PROCESSED_TX:
                return  "Неотображаемый документ, соответсвующий проводке";
            case Payment.STATE_REVOKED:
                return  "Отозван";
            // Both standing codes fall through to the same label.
            case Payment.STATE_STANDING_CARD:
            case Payment.STATE_STANDING:
                return  "Отложен до поступления средств";
            case Payment.STATE_RETURNED:
                return  "Возвращен";
            case Payment.STATE_RETURNED_IN_WORK:
                return  "Возвращен в работу";
            case Payment.STATE_COMPLETED:
                return  "Завершен";
            case Payment.STATE_CANCELLED:
                return  "Аннулирован";
            case Payment.STATE_REVOKING:
                return  "Запрошен отзыв";
            case Payment.STATE_DEACTIVATE_QIWI:
                return  "Отключается в QIWI(80)";
            case Payment.STATE_ACTIVE_QIWI:
                return  "Активен в QIWI(60)";
            case Payment.STATE_ADDED_QIWI:
                return  "Добавлен в QIWI(10)";
            case Payment.STATE_CREATING_QIWI:
                return  "Создается в QIWI(50)";
            case Payment.STATE_MODIFIED_QIWI:
                return  "Изменяется в QIWI(150)";
            case Payment.STATE_DELETED_QIWI:
                return  "Удален в QIWI(другие)";
            case Payment.STATE_ISSUE_GC:
                return  "Готов к выдаче";
            // The literal equals `STATE_ACTIVE`; because switch labels must be distinct constants,
            // adding `case STATE_ACTIVE` beside it would not compile.
            case "active":
                return "Активен";
            case SBP_PULLED:
                return "В обработке";
            case Payment.STATE_CLARIFY_DETAILS:
                return "Уточнить реквизиты";
            case Payment.STATE_NEW_PAYEE:
                return "В адрес нового контрагента";
            case Payment.STATE_PODFT:
                return "На проверке";
            case Payment.STATE_REGISTRY1:
                return "1-я картотека";
            case Payment.STATE_REGISTRY11:
                return "11-я картотека";
            case Payment.STATE_REGISTRY2:
                return "2-я картотека";
            case Payment.STATE_SCHEDULED:
                return "Запланирован";
            case Payment.STATE_RECOGNIZED:
                return "Счет обработан (распознан)";
            case Payment.STATE_NOT_RECOGNIZED:
                return "Счет не обработан (не распознан)";
            case Payment.STATE_PARTLY_PROCESSED:
                return "Частично оплачен";
            // Null rather than an exception, so callers must handle unknown codes themselves.
            default:
                return null;
        }
    }

    public static final String TYPE = "payment";
    /**
     * Sole key for `equals` and `hashCode`; both dereference it, so a payment with a null id
     * throws `NullPointerException` when compared or hashed, for example when added to a
     * `HashSet`.
     */
    @Attribute(name = "id", required = false) public String id;
    /**
     * Boxed amounts stay null when the attribute is absent, so callers must tell "not sent" apart
     * from zero.
     */
    @Attribute(name = "rejectAmount", required = false) public Double rejectAmount;
    @Attribute(name = "restAmount", required = false) public Double restAmount;
    @Attribute(name = "remote_id", required = false) public String remoteId;
    @Attribute(name = "clonable", required = false) public Boolean clonable;
    @Attribute(name = "respondable", required = false) public Boolean respondable;
    /**
     * Primitive, so a missing attribute leaves it false; the boxed flags above stay null instead.
     */
    @Attribute(name = "download_fields", required = false) public boolean downloadFields;
    /**
     * перечень признаков платежа
     */
    @ElementList(entry = "field", name = "payment_fields", required = false) public List<Field> paymentFields;
    @Attribute(name = "uip", required = false) public String uip;
    @Element(name = "fee", required = false) public Fee fee;
    @Element(name = "nds", required = false) public Nds nds;
    /**
     * этот платеж — комиссия
     */
    @Attribute(name = "is_fee", required = false) public Boolean isFee;
    @Attribute(name = "linked_id", required = false) public String linkedId;
    @Attribute(name = "linked_type", required = false) public String linkedType;
    @ElementList(entry = "signature", name = "signatures", required = false) public List<Signature> signatures;
    @Element(name = "message", required = false) public String message;
    @Element(name = "state_info", required = false) public String stateInfo;
    /**
     * Has no Simple XML annotation, so this mapping neither reads nor writes it; it is filled only
     * in code.
     */
    public String name;
    @Attribute(name = "original_registry", required = false) public String originalRegistry;
    @Attribute(name = "payment_kind", required = false) public String paymentKind;
    @Attribute(name = "payment_operation_type", required = false) public String paymentOperationType;
    @Attribute(name = "can_sign", required = false) public Boolean canSign;

    /**
     * Kept as a raw string and ordered by `compareTo` through string comparison, so sorting is by
     * character order, not parsed date.
     */
    @Attribute(name = "create_date", required = false) public String createDate;
    @Attribute(name = "operation_type", required = false) public String operationType;
    @Attribute(name = "standing_payment", required = false) public Boolean standingPayment;
    @Element(name = "preprocess", required = false) public Boolean preprocess;
    @Attribute(name = "standing_priority", required = false) public String standingPriority;
    @Attribute(name = "priority", required = false) public String priority;
    /**
     * Holds one of the `STATE_*` codes, which `getStateDescription` accepts; `subState` beside it
     * takes the `SUBSTATE_*` codes.
     */
    @Attribute(name = "state", required = false) public String state;
    @Attribute(name = "subState", required = false) public String subState;
    @Attribute(name = "bank_system_id", required = false) public String bankSystemId;
    @Attribute(name = "payment_type_id", required = false) public String paymentTypeId;
    @Attribute(name = "number", required = false) public String number;
    @Attribute(name = "balance", required = false) public Double balance;
    /**
     * Nested `<zhkkh_info>` element; null when the payment does not carry it.
     */
    @Element(name = "zhkkh_info", required = false) public ZhkkhInfo zhkkhInfo;
    /**
     * Nested `<sbp_data>` element mapped to `SbpData`; null when absent.
     */
    @Element(name = "sbp_data", required = false) public SbpData sbpData;
    @Attribute(name = "charge_date", required = false) public String chargeDate;
    @Attribute(name = "charge_date_time", required = false) public String chargeDateTime;
    @Attribute(name = "schedule_date", required = false) public String scheduleDate;
    @Attribute(name = "schedule_count", required = false) public Integer scheduleCount;
    @Attribute(name = "receipt_date", required = false) public String receiptDate;
    @Attribute(name = "total_amount", required = false) public Double totalAmount;
    @Attribute(name = "payout_code", required = false) public String payoutCode;
    @Element(name = "send_phones", required = false) public String sendPhones;
    @Element(name = "send_emails", required = false) public String sendEmails;
    @Attribute(name = "date_updated", required = false) public String dateUpdated;

    @Attribute(name = "origin_system", required = false) public String originSystem;
    @Attribute(name = "origin", required = false) public String origin;
    @Attribute(name = "from_gis_gmp", required = false) public String fromGisGmpPayment;

    /**
     * Optional nested block: attributes on `<zhkkh_info>` plus a `<consumer>` element that in turn
     * may hold an `<address>` element.
     */
    @Root
    public static class ZhkkhInfo implements Serializable {

        @Attribute(name = "perf_doc_number", required = false) public String perfDocNumber;
        @Attribute(name = "pay_period",      required = false) public String payPeriod;
        @Attribute(name = "type",            required = false) public String type;
        @Attribute(name = "other_payment",   required = false) public String otherPayment;
        @Attribute(name = "document_id",     required = false) public String documentId;

        /**
         * Consumer person data given as child elements rather than attributes; each one is
         * optional and stays null when missing.
         */
        @Root
        public static class Consumer implements Serializable {
            @Element(name = "name", required = false) public String name;
            @Element(name = "second_name", required = false) public String secondName;
            @Element(name = "middle_name", required = false) public String middleName;
            @Element(name = "inn", required = false) public String inn;

            /**
             * Address parts as optional child elements of `<address>`.
             */
            @Root
            public static class Address implements Serializable {

                @Element(name = "placement", required = false) public String placement;
                @Element(name = "fias_code", required = false) public String fiasCode;
                @Element(name = "apartment", required = false) public String apartment;
            }

            @Element(name = "address", required = false) public Address address;
        }

        @Element(name = "consumer", required = false) public Consumer consumer;
        @Attribute(name = "personal_account", required = false) public String personalAccount;
        @Attribute(name = "single_personal_acc", required = false) public String singlePersonalAcc;
    }

    /**
     * The no-argument constructor is what the framework uses to instantiate the object before
     * setting fields from the XML, so it must stay.
     */
    public Payment() {}

    /**
     * Sets only type id, number, `date` and `amount` (the last two inherited); `id` stays null, so
     * `equals` and `hashCode` fail on this object until an id is assigned.
     */
    public Payment(String paymentTypeId, String number, String date, Double amount) {
        this.paymentTypeId = paymentTypeId;
        this.number = number;
        this.date = date;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so an instance of a subclass is never equal to a plain `Payment` even
        // with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        Payment payment = (Payment) o;

        // Throws `NullPointerException` when this id is null; when only the other id is null the
        // result is false.
        return id.equals(payment.id);

    }
    @Override
    public int hashCode() {
        // Matches `equals` by hashing only `id`; changing `id` after putting the payment in a
        // hash-based collection makes it unreachable there.
        return id.hashCode();
    }
    @Override
    public int compareTo(Payment payment) {
        // The argument's `createDate` is compared against this one, which reverses natural string
        // order and puts later values first. For example, with this at "B" and the other at "A",
        // `"A".compareTo("B")` is negative, so this payment sorts ahead. Either `createDate` being
        // null throws `NullPointerException`.
        return payment.createDate.compareTo(this.createDate);
    }

}

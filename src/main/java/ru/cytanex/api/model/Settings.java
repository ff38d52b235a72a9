/*
 * Notification settings: a name plus three channel lists (SMS, push, email), each made of `Item`
 * entries that pair an event type code with an on or off flag. The `TYPE_*` constants hold the
 * event type codes as raw strings. Simple XML maps the lists from `<sms>`, `<push>` and `<email>`
 * elements with `<item>` entries.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Настройки уведомлений.
 */
@Root
public class Settings implements Serializable {

    /**
     * Constant names do not always match their wire values; `TYPE_DEPOSIT_OPENED_AND_CLOSED`, for
     * example, is `depositOpend`, so compare against the constants rather than rebuilding the
     * strings from the names.
     */
    public static final String TYPE_LOGON                           = "logon";
    public static final String TYPE_PAYMENT_ACCEPTED                = "paymentAccepted";
    public static final String TYPE_PAYMENT_PROCESSED               = "paymentProcessed";
    public static final String TYPE_PAYMENT_EDIT                    = "paymentEdit";
    public static final String TYPE_REGISTRY_PAYMENT_CREATED        = "registryPaymentCreated";
    public static final String TYPE_DEPOSIT_OPENED_AND_CLOSED       = "depositOpend";
    public static final String TYPE_IP_CHANGED                      = "ipChanged";
    public static final String TYPE_BLOCKAGES_CHANGED               = "blockagesChanged";
    public static final String TYPE_MESSAGE_RECEIVED                = "messageReceived";
    public static final String TYPE_INPAYMENT_PROCESSED             = "inpaymentProcessed";
    public static final String TYPE_PERIODIC_PAYMENT_PROCESSED      = "periodicPaymentProcessed";
    public static final String TYPE_PETITION_PROCESSED_AND_REJECTED = "petitionProcessedAndRejected";
    public static final String TYPE_PAY_PACKET_ACTIVATED            = "payPacketActivated";

    /**
     * One event type's setting in one channel; the same type can appear in several channel lists
     * with different flags.
     */
    @Root
    public static class Item implements Serializable {

        @Attribute(name = "type",    required = false) public String type;
        /**
         * Primitive and set to false by default, so an `<item>` without the attribute reads as
         * disabled.
         */
        @Attribute(name = "enabled", required = false) public boolean enabled = false;
    }

    @Element(name = "notification_name", required = false) public String notificationName;
    /**
     * A list that is absent from the XML stays null rather than empty, so check for null before
     * iterating any channel.
     */
    @ElementList(entry = "item", name = "sms",   required = false) public List<Settings.Item> sms;
    @ElementList(entry = "item", name = "push",  required = false) public List<Settings.Item> push;
    @ElementList(entry = "item", name = "email", required = false) public List<Settings.Item> email;
}

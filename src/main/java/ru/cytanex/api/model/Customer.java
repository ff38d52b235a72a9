/*
 * Maps a bank customer from XML: the id, tax and registry codes, the type, relation data and
 * several flags. Constants list known customer types and relation types. Equality and hashing rest
 * on the boxed id.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Customer implements Serializable {

    /**
     * Known customer type values; the type field is a plain String and is not checked against
     * them.
     */
    public static final String TYPE_PHYSICAL = "physical",
                               TYPE_UNKNOWN = "unknown",
                               TYPE_CORPORATE = "corporate",
                               TYPE_SOLOTRADER = "solotrader",
                               TYPE_ALL = "all",
                               TYPE_NOT_CUSTOMER = "not_customer";

    /**
     * Relation type strings in upper case, separate from the lowercase type constants above.
     */
    public static final String RELATION_TYPE_NONE = "NONE",
                               RELATION_TYPE_SECOND_SIGNATURE = "SECOND_SIGNATURE",
                               RELATION_TYPE_FIRST_SIGNATURE = "FIRST_SIGNATURE",
                               RELATION_TYPE_THIRD_SIGNATURE = "THIRD_SIGNATURE",
                               RELATION_TYPE_FOURTH_SIGNATURE = "FOURTH_SIGNATURE",
                               RELATION_TYPE_FIFTH_SIGNATURE = "FIFTH_SIGNATURE",
                               RELATION_TYPE_SIXTH_SIGNATURE = "SIXTH_SIGNATURE",
                               RELATION_TYPE_SEVENTH_SIGNATURE = "SEVENTH_SIGNATURE",
                               RELATION_TYPE_EIGHTH_SIGNATURE = "EIGHTH_SIGNATURE",
                               RELATION_TYPE_NINETH_SIGNATURE = "NINETH_SIGNATURE",
                               RELATION_TYPE_TENTH_SIGNATURE = "TENTH_SIGNATURE",
                               RELATION_TYPE_TRANSPORT = "TRANSPORT",
                               RELATION_TYPE_READONLY = "READONLY",
                               RELATION_TYPE_NO_ACCESS = "NO_ACCESS";

    /**
     * Boxed id. It is null when the attribute is absent; such a customer equals only itself.
     */
    public @Attribute(name = "id", required = false) Long id;
    public @Element(name = "name", required = false) String name;
    public @Attribute(name = "inn", required = false) String inn;
    public @Attribute(name = "type", required = false) String type;
    public @Element(name = "gender", required = false) String genger;
    public @Attribute(name = "bank_system_id", required = false) String bankSystemId;
    public @Element(name = "relation", required = false) Relation relation;
    public @Attribute(name = "phones", required = false) String phones;
    public @Element(name = "short_name", required = false) String shortName;
    public @Attribute(name = "okpo", required = false) String okpo;
    public @Attribute(name = "is_corporate", required = false) Boolean isCorporate;
    /**
     * Boxed, so a missing attribute gives null rather than 0.
     */
    public @Attribute(name = "signatures_count", required = false) Integer signaturesCount;
    public @Attribute(name = "kpp", required = false) String kpp;
    public @Attribute(name = "relation_type", required = false) String relationType;
    public @Attribute(name = "is_resident", required = false) Boolean isResident;

    public Customer() {
    }

    /**
     * Takes a primitive long, which is autoboxed into the id, so a customer built this way always
     * has an id.
     */
    public Customer(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        // The other's id may be null: Long.equals returns false for null, so an id-less other
        // never matches.
        return (this  == other) || (other instanceof Customer && this.id != null && this.id.equals(((Customer) other).id));
    }

    @Override
    public int hashCode() {
        // Consistent with equals. A null id hashes to 0.
        return this.id == null ? 0 : this.id.hashCode();
    }

    @Root
    public static class Relation implements Serializable {

        public @Element(name = "products", required = false) Products products;

        @Root
        public static class Products implements Serializable {
            public @Attribute(name = "mp", required = false) String mp;
            public @Attribute(name = "vo", required = false) String vo;
        }

    }
}

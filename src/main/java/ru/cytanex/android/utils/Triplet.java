/*
 * Holds three values of independent types plus a mutable name that defaults to an empty string,
 * while the third value defaults to null when omitted.
 */
package ru.cytanex.android.utils;

import java.io.Serializable;

public class Triplet<V1, V2, V3> implements Serializable {
    public final V1 first;
    public final V2 second;
    public final V3 third;

    public String name;

    public Triplet(V1 first, V2 second) {
        this(first, second, null);
    }

    public Triplet(V1 first, V2 second, V3 third) {
        this(first, second, third, "");
    }

    public Triplet(V1 first, V2 second, V3 third, String name) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.name = name;
    }
}

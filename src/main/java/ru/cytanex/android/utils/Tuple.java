package ru.cytanex.android.utils;

import java.io.Serializable;

/**
 * Two fixed values, e.g. a label and its text passed to a sign screen in an intent.
 */
public class Tuple<V1, V2> implements Serializable {
    public final V1 first;
    public final V2 second;

    public Tuple(V1 first, V2 second) {
        this.first = first;
        this.second = second;
    }
}

/*
 * Base class that keeps a host object of type T for subclasses.
 */
package ru.cytanex.android.utils;

public abstract class AbstractRouter<T> {
    protected final T host;

    public AbstractRouter(T host) {
        this.host = host;
    }

}

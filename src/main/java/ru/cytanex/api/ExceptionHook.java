package ru.cytanex.api;

/**
 * Lets the application replace any error of an ApiService call before the subscriber sees it.
 */
public interface ExceptionHook {

    Throwable map(Throwable e);
}

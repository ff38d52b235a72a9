package ru.cytanex.api;

/**
 * The server answered that its services are temporarily unavailable.
 */
public class ServiceUnavailableException extends RuntimeException {

    public ServiceUnavailableException(ServiceUnavailableNoTimeoutError error) {
        super(error.text);
    }
}

package ru.cytanex.api;

import ru.cytanex.api.model.IsFrontApiError;

/**
 * Signals a "not ready yet" answer to the polling retry predicates of IsFrontApi.
 */
public class IsFrontApiRetryException extends IsFrontApiException {

    public IsFrontApiRetryException(IsFrontApiError error) {
        super(error);
    }
}

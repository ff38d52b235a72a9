/*
 * Presenter for the statement content fragment that only exposes the API client's session id.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.StatementContentFragment;
import ru.cytanex.api.IsFrontApi;

public class StatementContentPresenter extends Presenter<StatementContentFragment> {

    private IsFrontApi _client;

    public StatementContentPresenter(IsFrontApi client) {
        _client = client;
    }

    public String getSessionId() {
        return _client.getSessionId();
    }
}

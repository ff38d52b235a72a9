package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.api.IsFrontApi;

/**
 * Presenter of the developer screen, built by PresenterModule from the XML API client.
 */
public class DeveloperPresenter extends Presenter<DeveloperActivity> {

    public DeveloperPresenter(IsFrontApi client) {
    }
}

/*
 * Contract a presenter relies on from its screen: a Context, showing and hiding progress,
 * displaying API errors and starting activities.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import ru.cytanex.api.model.IsFrontApiError;

/**
 * What a Presenter needs from its view.
 */
public interface Presentable {

    Context getContext();

    void showProgress();

    void hideProgress();

    void onReceiveError(List<IsFrontApiError> errors);

    void startActivity(Intent intent);
}

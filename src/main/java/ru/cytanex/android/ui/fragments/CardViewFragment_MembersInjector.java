/*
 * Fills the fragment's injected presenter and data manager from two providers. injectMembers takes
 * a fresh value from each provider and writes it straight into the matching public field, and the
 * static helpers allow either field to be set on its own.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.utils.DataManager;

public final class CardViewFragment_MembersInjector implements MembersInjector<CardViewFragment> {
  private final Provider<CardViewPresenter> _presenterProvider;
  private final Provider<DataManager> _dataManagerProvider;

  public CardViewFragment_MembersInjector(
      Provider<CardViewPresenter> _presenterProvider,
      Provider<DataManager> _dataManagerProvider) {
    this._presenterProvider = _presenterProvider;
    this._dataManagerProvider = _dataManagerProvider;
  }

  public static MembersInjector<CardViewFragment> create(
      Provider<CardViewPresenter> _presenterProvider,
      Provider<DataManager> _dataManagerProvider) {
      return new CardViewFragment_MembersInjector(_presenterProvider, _dataManagerProvider);
  }

  @Override
  public void injectMembers(CardViewFragment instance) {
    // The presenter is set before the data manager. Both must be in place before onAttach calls
    // _presenter.attach().
    inject_presenter(instance, _presenterProvider.get());
    inject_dataManager(instance, _dataManagerProvider.get());
  }

  public static void inject_presenter(
      CardViewFragment instance, CardViewPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_dataManager(
      CardViewFragment instance, DataManager _dataManager) {
    instance._dataManager = _dataManager;
  }
}

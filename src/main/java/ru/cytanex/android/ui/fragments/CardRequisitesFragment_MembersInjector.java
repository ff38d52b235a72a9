/*
 * Gives a CardRequisitesFragment its DataManager: the Provider passed to create or the constructor
 * is kept, and injectMembers asks it for one DataManager and stores it in the fragment's
 * _dataManager field through inject_dataManager.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class CardRequisitesFragment_MembersInjector implements MembersInjector<CardRequisitesFragment> {
  private final Provider<DataManager> _dataManagerProvider;

  public CardRequisitesFragment_MembersInjector(Provider<DataManager> _dataManagerProvider) {
    this._dataManagerProvider = _dataManagerProvider;
  }

  public static MembersInjector<CardRequisitesFragment> create(Provider<DataManager> _dataManagerProvider) {
    return new CardRequisitesFragment_MembersInjector(_dataManagerProvider);
  }

  @Override
  public void injectMembers(CardRequisitesFragment instance) {
    // The provider is queried on every injection, not once when the injector is built.
    inject_dataManager(instance, _dataManagerProvider.get());
  }

  public static void inject_dataManager(CardRequisitesFragment instance, DataManager _dataManager) {
    instance._dataManager = _dataManager;
  }
}

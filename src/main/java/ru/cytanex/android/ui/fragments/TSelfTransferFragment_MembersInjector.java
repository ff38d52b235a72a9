/*
 * Sets the TSelfTransferPresenter of a TSelfTransferFragment: the Provider stored at construction
 * is read in injectMembers and the result written to _presenter through inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;

public final class TSelfTransferFragment_MembersInjector implements MembersInjector<TSelfTransferFragment> {
  private final Provider<TSelfTransferPresenter> _presenterProvider;

  public TSelfTransferFragment_MembersInjector(Provider<TSelfTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TSelfTransferFragment> create(Provider<TSelfTransferPresenter> _presenterProvider) {
    return new TSelfTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TSelfTransferFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TSelfTransferFragment instance, TSelfTransferPresenter _presenter) {
    // Overwrites any presenter already in the field; the fragment's _presenter must not be private
    // for this assignment to compile.
    instance._presenter = _presenter;
  }
}

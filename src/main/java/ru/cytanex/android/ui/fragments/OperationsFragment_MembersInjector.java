package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.OperationsPresenter;

/**
 * Sets OperationsFragment._presenter from a Dagger Provider. injectMembers takes a value from the
 * provider on every call, so whether fragments share one presenter depends on how that provider is
 * scoped. A presenter set here stops OperationsFragment.onAttach from injecting again.
 */
public final class OperationsFragment_MembersInjector implements MembersInjector<OperationsFragment> {
  private final Provider<OperationsPresenter> _presenterProvider;

  public OperationsFragment_MembersInjector(Provider<OperationsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationsFragment> create(
      Provider<OperationsPresenter> _presenterProvider) {
    return new OperationsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationsFragment instance) {
    // Each call asks the provider again rather than reusing an earlier value.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      OperationsFragment instance, OperationsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}

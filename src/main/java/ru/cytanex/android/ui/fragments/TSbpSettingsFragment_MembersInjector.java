/*
 * Dagger members injector for TSbpSettingsFragment. injectMembers gets a presenter from the
 * provider on each call and assigns it to the fragment's presenter field through injectPresenter.
 * injectPresenter can also be called directly.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpSettingsPresenter;

public final class TSbpSettingsFragment_MembersInjector implements MembersInjector<TSbpSettingsFragment> {
  private final Provider<TSbpSettingsPresenter> presenterProvider;

  public TSbpSettingsFragment_MembersInjector(Provider<TSbpSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TSbpSettingsFragment> create(
      Provider<TSbpSettingsPresenter> presenterProvider) {
    return new TSbpSettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TSbpSettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must stay non-private and visible from this package.
   */
  public static void injectPresenter(TSbpSettingsFragment instance,
      TSbpSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}

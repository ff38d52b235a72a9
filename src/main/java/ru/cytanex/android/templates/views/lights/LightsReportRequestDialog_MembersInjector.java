/*
 * Sets the presenter field of a LightsReportRequestDialog from a provider. injectMembers pulls a
 * value from the provider on each call and writes it straight into the field, so that field must
 * stay non-private for this write to compile.
 */
package ru.cytanex.android.templates.views.lights;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightsReportRequestDialog_MembersInjector implements MembersInjector<LightsReportRequestDialog> {
  private final Provider<LightsReportRequestPresenter> presenterProvider;

  public LightsReportRequestDialog_MembersInjector(
      Provider<LightsReportRequestPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LightsReportRequestDialog> create(
      Provider<LightsReportRequestPresenter> presenterProvider) {
    return new LightsReportRequestDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LightsReportRequestDialog instance) {
    // Each injection asks the provider again, so the provider's scope decides whether dialogs
    // share one presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LightsReportRequestDialog instance,
      LightsReportRequestPresenter presenter) {
    instance.presenter = presenter;
  }
}

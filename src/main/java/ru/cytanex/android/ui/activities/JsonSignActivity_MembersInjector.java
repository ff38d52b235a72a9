/*
 * Injects both presenter fields of a JsonSignActivity: the SignPresenter field inherited from
 * SignActivity, set through SignActivity_MembersInjector, and its own JsonSignPresenter field.
 * Each injectMembers call takes one instance from each provider.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.JsonSignPresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;

public final class JsonSignActivity_MembersInjector implements MembersInjector<JsonSignActivity> {
  /**
   * Supplies the _presenter field declared in SignActivity, not the presenter field of this class.
   */
  private final Provider<SignPresenter> _presenterProvider;

  private final Provider<JsonSignPresenter> presenterProvider;

  public JsonSignActivity_MembersInjector(Provider<SignPresenter> _presenterProvider, Provider<JsonSignPresenter> presenterProvider) {
    this._presenterProvider = _presenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JsonSignActivity> create(Provider<SignPresenter> _presenterProvider, Provider<JsonSignPresenter> presenterProvider) {
    return new JsonSignActivity_MembersInjector(_presenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(JsonSignActivity instance) {
    // The field declared in SignActivity is set before the one declared in JsonSignActivity.
    SignActivity_MembersInjector.inject_presenter(instance, _presenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(JsonSignActivity instance, JsonSignPresenter presenter) {
    instance.presenter = presenter;
  }
}

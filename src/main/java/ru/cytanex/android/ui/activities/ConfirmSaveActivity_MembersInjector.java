/*
 * Dagger's member injector for ConfirmSaveActivity. It fills two fields from two providers: the
 * SignPresenter field inherited from SignActivity, set through SignActivity_MembersInjector, and
 * this class's own ConfirmSavePresenter field. Once it has run, presenter is non-null, so later
 * initPresenter calls skip injection.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.ConfirmSavePresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;

public final class ConfirmSaveActivity_MembersInjector implements MembersInjector<ConfirmSaveActivity> {
  private final Provider<SignPresenter> _presenterProvider;

  private final Provider<ConfirmSavePresenter> presenterProvider;

  public ConfirmSaveActivity_MembersInjector(
      Provider<SignPresenter> _presenterProvider,
      Provider<ConfirmSavePresenter> presenterProvider) {  
    this._presenterProvider = _presenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmSaveActivity> create(
      Provider<SignPresenter> _presenterProvider,
      Provider<ConfirmSavePresenter> presenterProvider) {  
      return new ConfirmSaveActivity_MembersInjector(_presenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmSaveActivity instance) {  
    // The superclass field is set first, then the subclass's own presenter.
    SignActivity_MembersInjector.inject_presenter(instance, _presenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so other code in the package can set the field directly with a chosen presenter.
   */
  public static void injectPresenter(ConfirmSaveActivity instance, ConfirmSavePresenter presenter) {  
    instance.presenter = presenter;
  }
}

/*
 * Dagger members injector that fills a FingerprintAuthDialog's _authHelper field, asking the
 * provider for a value on each injectMembers call.
 */
package ru.cytanex.android.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintAuthDialog_MembersInjector implements MembersInjector<FingerprintAuthDialog> {
  private final Provider<FingerprintAuthHelper> _authHelperProvider;

  public FingerprintAuthDialog_MembersInjector(Provider<FingerprintAuthHelper> _authHelperProvider) {
    this._authHelperProvider = _authHelperProvider;
  }

  public static MembersInjector<FingerprintAuthDialog> create(
      Provider<FingerprintAuthHelper> _authHelperProvider) {
    return new FingerprintAuthDialog_MembersInjector(_authHelperProvider);
  }

  @Override
  public void injectMembers(FingerprintAuthDialog instance) {
    inject_authHelper(instance, _authHelperProvider.get());
  }

  public static void inject_authHelper(
      FingerprintAuthDialog instance, FingerprintAuthHelper _authHelper) {
    // Static, so callers can set the field directly without a provider.
    instance._authHelper = _authHelper;
  }
}

/*
 * Adapts LoginModule.provideLoginPresenter to Dagger's Factory: each get fetches the view from its
 * provider, passes it to the module, and rejects a null result.
 */
package com.sj33333.yimentong.data.mvp.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginPresenterFactory
    implements Factory<LoginContract.Presenter> {
  private final LoginModule module;

  private final Provider<LoginContract.View> mViewProvider;

  public LoginModule_ProvideLoginPresenterFactory(
      LoginModule module, Provider<LoginContract.View> mViewProvider) {
    assert module != null;
    this.module = module;
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  /**
   * If the module returns null, checkNotNull throws NullPointerException with this message, so a
   * null presenter never reaches the activity.
   */
  @Override
  public LoginContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(mViewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.Presenter> create(
      LoginModule module, Provider<LoginContract.View> mViewProvider) {
    return new LoginModule_ProvideLoginPresenterFactory(module, mViewProvider);
  }
}

/*
 * Creates a LoginPresenter through its constructor with the view from the provider, then runs the
 * members injector on it before returning it.
 */
package com.sj33333.yimentong.data.mvp.login;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<LoginContract.View> viewProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginContract.View> viewProvider) {
    assert loginPresenterMembersInjector != null;
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * Each call builds a new LoginPresenter with nothing cached here, so any reuse depends on the
   * caller wrapping this factory, for example in DoubleCheck.
   */
  @Override
  public LoginPresenter get() {
    // injectMembers applies field injection to the new presenter and returns that same instance.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(viewProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginContract.View> viewProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, viewProvider);
  }
}

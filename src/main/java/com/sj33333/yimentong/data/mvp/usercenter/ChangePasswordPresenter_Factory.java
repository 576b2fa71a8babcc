/*
 * Constructs ChangePasswordPresenter with a view from viewProvider, then applies a members
 * injector to the fresh instance before handing it back. Each get() yields a new presenter.
 */
package com.sj33333.yimentong.data.mvp.usercenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

  private final Provider<ChangePasswordContract.View> viewProvider;

  public ChangePasswordPresenter_Factory(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector,
      Provider<ChangePasswordContract.View> viewProvider) {
    assert changePasswordPresenterMembersInjector != null;
    this.changePasswordPresenterMembersInjector = changePasswordPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // The order is fixed: the view is obtained, the presenter is constructed with it, members are
    // injected into that object, and the same object is returned. Two calls produce two separate
    // presenters that share a view only if viewProvider caches it.
    return MembersInjectors.injectMembers(
        changePasswordPresenterMembersInjector, new ChangePasswordPresenter(viewProvider.get()));
  }

  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector,
      Provider<ChangePasswordContract.View> viewProvider) {
    return new ChangePasswordPresenter_Factory(changePasswordPresenterMembersInjector, viewProvider);
  }
}

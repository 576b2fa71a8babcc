/*
 * Fills the loading dialog, API service and presenter fields of a LoginActivity from three
 * providers given at creation. DaggerLoginComponent builds it through create and calls
 * injectMembers from its inject method.
 */
package com.sj33333.yimentong.data.mvp.login;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoadingDialogS> mLoadingDialogProvider;

  private final Provider<APIService> mApiServiceProvider;

  private final Provider<LoginContract.Presenter> mPresenterProvider;

  /**
   * The asserts run only when assertions are enabled, so otherwise a null provider surfaces later
   * as a NullPointerException inside injectMembers.
   */
  public LoginActivity_MembersInjector(
      Provider<LoadingDialogS> mLoadingDialogProvider,
      Provider<APIService> mApiServiceProvider,
      Provider<LoginContract.Presenter> mPresenterProvider) {
    assert mLoadingDialogProvider != null;
    this.mLoadingDialogProvider = mLoadingDialogProvider;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoadingDialogS> mLoadingDialogProvider,
      Provider<APIService> mApiServiceProvider,
      Provider<LoginContract.Presenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(
        mLoadingDialogProvider, mApiServiceProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Fails with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so LoginActivity must declare them with at least package
    // access; each get returns whatever its provider yields, which is a cached instance under the
    // component's DoubleCheck wrappers.
    instance.mLoadingDialog = mLoadingDialogProvider.get();
    instance.mApiService = mApiServiceProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}

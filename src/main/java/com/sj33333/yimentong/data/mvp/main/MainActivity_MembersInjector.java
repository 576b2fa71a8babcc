/*
 * Copies four dependencies into a MainActivity's fields. The providers are stored at creation and
 * are only asked for values when injectMembers runs. Each injection therefore pulls whatever the
 * providers currently return, which is the cached shared instance when they come from
 * DaggerMainComponent.
 */
package com.sj33333.yimentong.data.mvp.main;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.yimentong.hotchat_app.NetWork.ExAPIService;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<APIService> mApiServiceProvider;

  private final Provider<ExAPIService> mExAPIServiceProvider;

  private final Provider<LoadingDialogS> mLoadingDialogProvider;

  private final Provider<MainContract.Presenter> mPresenterProvider;

  public MainActivity_MembersInjector(
      Provider<APIService> mApiServiceProvider,
      Provider<ExAPIService> mExAPIServiceProvider,
      Provider<LoadingDialogS> mLoadingDialogProvider,
      Provider<MainContract.Presenter> mPresenterProvider) {
    // These asserts are active only with JVM assertions enabled. Otherwise a null provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
    assert mExAPIServiceProvider != null;
    this.mExAPIServiceProvider = mExAPIServiceProvider;
    assert mLoadingDialogProvider != null;
    this.mLoadingDialogProvider = mLoadingDialogProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<APIService> mApiServiceProvider,
      Provider<ExAPIService> mExAPIServiceProvider,
      Provider<LoadingDialogS> mLoadingDialogProvider,
      Provider<MainContract.Presenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(
        mApiServiceProvider, mExAPIServiceProvider, mLoadingDialogProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // This explicit check gives a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider's get throws, the fields above stay assigned and
    // the ones below stay untouched.
    instance.mApiService = mApiServiceProvider.get();
    instance.mExAPIService = mExAPIServiceProvider.get();
    instance.mLoadingDialog = mLoadingDialogProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}

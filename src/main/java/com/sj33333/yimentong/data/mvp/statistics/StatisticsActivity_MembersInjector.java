/*
 * Fills the three injectable fields of StatisticsActivity from providers fixed at construction.
 * The component calls create() once, then injectMembers() pulls one value from each provider every
 * time it runs.
 */
package com.sj33333.yimentong.data.mvp.statistics;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsActivity_MembersInjector
    implements MembersInjector<StatisticsActivity> {
  private final Provider<APIService> mApiServiceProvider;

  private final Provider<LoadingDialogS> mLoadingDialogProvider;

  private final Provider<StatisticsContract.Presenter> mPresenterProvider;

  /**
   * Null providers are caught only by assert, which runs only when assertions are enabled. Without
   * them, a null is stored here and fails later inside injectMembers.
   */
  public StatisticsActivity_MembersInjector(
      Provider<APIService> mApiServiceProvider,
      Provider<LoadingDialogS> mLoadingDialogProvider,
      Provider<StatisticsContract.Presenter> mPresenterProvider) {
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
    assert mLoadingDialogProvider != null;
    this.mLoadingDialogProvider = mLoadingDialogProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StatisticsActivity> create(
      Provider<APIService> mApiServiceProvider,
      Provider<LoadingDialogS> mLoadingDialogProvider,
      Provider<StatisticsContract.Presenter> mPresenterProvider) {
    return new StatisticsActivity_MembersInjector(
        mApiServiceProvider, mLoadingDialogProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsActivity instance) {
    // The target is checked before any provider is touched, so a null call never triggers object
    // creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in the order API service, dialog, presenter. With the cached providers
    // from DaggerStatisticsComponent, each get() returns the same instance every time.
    instance.mApiService = mApiServiceProvider.get();
    instance.mLoadingDialog = mLoadingDialogProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}

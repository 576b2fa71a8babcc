/*
 * Fills the two injectable fields of a NewsListActivity from the providers passed at creation.
 * Each provider is asked once per injectMembers call.
 */
package com.sj33333.yimentong.data.mvp.newsList;

import com.sj33333.wgzs.safe.NetWork.APIService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsListActivity_MembersInjector implements MembersInjector<NewsListActivity> {
  private final Provider<APIService> mApiServiceProvider;

  private final Provider<NewsListContract.Presenter> mPresenterProvider;

  public NewsListActivity_MembersInjector(
      Provider<APIService> mApiServiceProvider,
      Provider<NewsListContract.Presenter> mPresenterProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider surfaces
    // later, as a NullPointerException inside injectMembers.
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewsListActivity> create(
      Provider<APIService> mApiServiceProvider,
      Provider<NewsListContract.Presenter> mPresenterProvider) {
    return new NewsListActivity_MembersInjector(mApiServiceProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(NewsListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // When the component's caching providers are used, repeated injections assign the same service
    // and presenter instances to every activity.
    instance.mApiService = mApiServiceProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}

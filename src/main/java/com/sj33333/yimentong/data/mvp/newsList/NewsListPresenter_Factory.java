/*
 * Creates a new NewsListPresenter on every get. The presenter is constructed with a view from the
 * provider, and its injectable members are then filled by the stored injector. Constructor
 * injection happens before field injection, so the presenter already holds its view when its
 * fields are set.
 */
package com.sj33333.yimentong.data.mvp.newsList;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewsListPresenter_Factory implements Factory<NewsListPresenter> {
  private final MembersInjector<NewsListPresenter> newsListPresenterMembersInjector;

  private final Provider<NewsListContract.View> viewProvider;

  public NewsListPresenter_Factory(
      MembersInjector<NewsListPresenter> newsListPresenterMembersInjector,
      Provider<NewsListContract.View> viewProvider) {
    assert newsListPresenterMembersInjector != null;
    this.newsListPresenterMembersInjector = newsListPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewsListPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the freshly built presenter and returns
    // that same instance. Nothing here caches it, so two get calls yield two presenters.
    return MembersInjectors.injectMembers(
        newsListPresenterMembersInjector, new NewsListPresenter(viewProvider.get()));
  }

  public static Factory<NewsListPresenter> create(
      MembersInjector<NewsListPresenter> newsListPresenterMembersInjector,
      Provider<NewsListContract.View> viewProvider) {
    return new NewsListPresenter_Factory(newsListPresenterMembersInjector, viewProvider);
  }
}

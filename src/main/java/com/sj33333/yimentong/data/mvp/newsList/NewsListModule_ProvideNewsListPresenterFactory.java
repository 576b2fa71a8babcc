/*
 * Produces a NewsListContract.Presenter. It asks the view provider for a view and passes that view
 * to NewsListModule.provideNewsListPresenter.
 */
package com.sj33333.yimentong.data.mvp.newsList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsListModule_ProvideNewsListPresenterFactory
    implements Factory<NewsListContract.Presenter> {
  private final NewsListModule module;

  private final Provider<NewsListContract.View> viewProvider;

  public NewsListModule_ProvideNewsListPresenterFactory(
      NewsListModule module, Provider<NewsListContract.View> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewsListContract.Presenter get() {
    // The view provider is queried on every get call. If the module returns null, a
    // NullPointerException with the message below is thrown instead of a null presenter.
    return Preconditions.checkNotNull(
        module.provideNewsListPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsListContract.Presenter> create(
      NewsListModule module, Provider<NewsListContract.View> viewProvider) {
    return new NewsListModule_ProvideNewsListPresenterFactory(module, viewProvider);
  }
}

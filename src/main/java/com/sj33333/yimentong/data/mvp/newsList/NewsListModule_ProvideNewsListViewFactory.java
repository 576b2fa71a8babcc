/*
 * Supplies the NewsListContract.View that NewsListModule.provideNewsListView returns. It does no
 * caching of its own; the component adds that by wrapping it.
 */
package com.sj33333.yimentong.data.mvp.newsList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsListModule_ProvideNewsListViewFactory
    implements Factory<NewsListContract.View> {
  private final NewsListModule module;

  public NewsListModule_ProvideNewsListViewFactory(NewsListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NewsListContract.View get() {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // view.
    return Preconditions.checkNotNull(
        module.provideNewsListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsListContract.View> create(NewsListModule module) {
    return new NewsListModule_ProvideNewsListViewFactory(module);
  }
}

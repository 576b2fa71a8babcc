/*
 * Adapts the module's detail-presenter method to a Factory. Each get pulls a view from the view
 * provider, passes it to the module, and refuses a null result. Nothing is cached here, and
 * DaggerMinyiDetailComponent adds caching by wrapping this factory in DoubleCheck.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MinyiDetailModules_ProvideMinyiDetailPresenterFactory
    implements Factory<MinyiDetailIPresenter> {
  private final MinyiDetailModules module;

  private final Provider<MinyiDetailView> viewProvider;

  public MinyiDetailModules_ProvideMinyiDetailPresenterFactory(
      MinyiDetailModules module, Provider<MinyiDetailView> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MinyiDetailIPresenter get() {
    // The view is fetched before the module call. A null presenter from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMinyiDetailPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MinyiDetailIPresenter> create(
      MinyiDetailModules module, Provider<MinyiDetailView> viewProvider) {
    return new MinyiDetailModules_ProvideMinyiDetailPresenterFactory(module, viewProvider);
  }
}

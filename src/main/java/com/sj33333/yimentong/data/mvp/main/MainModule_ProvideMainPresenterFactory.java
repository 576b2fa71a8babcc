/*
 * Adapts the module's presenter method to a Factory. Each get first pulls a view from the view
 * provider, then passes it to the module. The factory caches nothing, so caching comes only from a
 * wrapper such as DoubleCheck in the component.
 */
package com.sj33333.yimentong.data.mvp.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainPresenterFactory
    implements Factory<MainContract.Presenter> {
  private final MainModule module;

  private final Provider<MainContract.View> viewProvider;

  public MainModule_ProvideMainPresenterFactory(
      MainModule module, Provider<MainContract.View> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MainContract.Presenter get() {
    // A null return from the module is turned into a NullPointerException with this message
    // instead of being handed on.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.Presenter> create(
      MainModule module, Provider<MainContract.View> viewProvider) {
    return new MainModule_ProvideMainPresenterFactory(module, viewProvider);
  }
}

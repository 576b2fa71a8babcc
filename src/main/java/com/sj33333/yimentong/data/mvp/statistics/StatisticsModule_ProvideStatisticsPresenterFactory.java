/*
 * Produces the statistics presenter by fetching a view from viewProvider and passing it to the
 * module's provideStatisticsPresenter. The module and the view provider are both fixed when the
 * factory is constructed.
 */
package com.sj33333.yimentong.data.mvp.statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideStatisticsPresenterFactory
    implements Factory<StatisticsContract.Presenter> {
  private final StatisticsModule module;

  private final Provider<StatisticsContract.View> viewProvider;

  public StatisticsModule_ProvideStatisticsPresenterFactory(
      StatisticsModule module, Provider<StatisticsContract.View> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public StatisticsContract.Presenter get() {
    // The view is fetched before the module is called, on every get(). When viewProvider is the
    // component's DoubleCheck, every presenter built here receives the same view. A null presenter
    // from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideStatisticsPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatisticsContract.Presenter> create(
      StatisticsModule module, Provider<StatisticsContract.View> viewProvider) {
    return new StatisticsModule_ProvideStatisticsPresenterFactory(module, viewProvider);
  }
}

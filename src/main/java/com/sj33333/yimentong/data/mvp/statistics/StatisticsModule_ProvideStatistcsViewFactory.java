/*
 * Supplies the statistics view by calling the module's provideStatistcsView on each get().
 * create() wraps a module in a new factory.
 */
package com.sj33333.yimentong.data.mvp.statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatisticsModule_ProvideStatistcsViewFactory
    implements Factory<StatisticsContract.View> {
  private final StatisticsModule module;

  public StatisticsModule_ProvideStatistcsViewFactory(StatisticsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StatisticsContract.View get() {
    // Nothing is cached here, so each call reaches the module again; DaggerStatisticsComponent
    // adds caching by wrapping this factory in DoubleCheck. A null result becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideStatistcsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatisticsContract.View> create(StatisticsModule module) {
    return new StatisticsModule_ProvideStatistcsViewFactory(module);
  }
}

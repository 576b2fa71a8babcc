/*
 * Builds StatisticsPresenter directly through its constructor, passing in a view, then runs a
 * members injector on the new object before returning it.
 */
package com.sj33333.yimentong.data.mvp.statistics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {
  private final MembersInjector<StatisticsPresenter> statisticsPresenterMembersInjector;

  private final Provider<StatisticsContract.View> viewProvider;

  public StatisticsPresenter_Factory(
      MembersInjector<StatisticsPresenter> statisticsPresenterMembersInjector,
      Provider<StatisticsContract.View> viewProvider) {
    assert statisticsPresenterMembersInjector != null;
    this.statisticsPresenterMembersInjector = statisticsPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public StatisticsPresenter get() {
    // Steps per call: take the view, construct a new presenter, inject its members, and return
    // that same presenter. Two get() calls therefore give two distinct presenters, which share one
    // view if viewProvider caches it.
    return MembersInjectors.injectMembers(
        statisticsPresenterMembersInjector, new StatisticsPresenter(viewProvider.get()));
  }

  public static Factory<StatisticsPresenter> create(
      MembersInjector<StatisticsPresenter> statisticsPresenterMembersInjector,
      Provider<StatisticsContract.View> viewProvider) {
    return new StatisticsPresenter_Factory(statisticsPresenterMembersInjector, viewProvider);
  }
}

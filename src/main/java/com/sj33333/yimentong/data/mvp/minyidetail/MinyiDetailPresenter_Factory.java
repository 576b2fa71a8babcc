/*
 * Builds MinyiDetailPresenter through its constructor from a fetched view, then runs the members
 * injector on it. DaggerMinyiDetailComponent gets its presenter through the module factory
 * instead.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MinyiDetailPresenter_Factory implements Factory<MinyiDetailPresenter> {
  private final MembersInjector<MinyiDetailPresenter> minyiDetailPresenterMembersInjector;

  private final Provider<MinyiDetailView> viewProvider;

  public MinyiDetailPresenter_Factory(
      MembersInjector<MinyiDetailPresenter> minyiDetailPresenterMembersInjector,
      Provider<MinyiDetailView> viewProvider) {
    assert minyiDetailPresenterMembersInjector != null;
    this.minyiDetailPresenterMembersInjector = minyiDetailPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MinyiDetailPresenter get() {
    // Each call constructs a new presenter around a freshly fetched view. injectMembers fills the
    // presenter's injectable fields and returns that same object, and no instance is reused
    // between calls.
    return MembersInjectors.injectMembers(
        minyiDetailPresenterMembersInjector, new MinyiDetailPresenter(viewProvider.get()));
  }

  public static Factory<MinyiDetailPresenter> create(
      MembersInjector<MinyiDetailPresenter> minyiDetailPresenterMembersInjector,
      Provider<MinyiDetailView> viewProvider) {
    return new MinyiDetailPresenter_Factory(minyiDetailPresenterMembersInjector, viewProvider);
  }
}

/*
 * Creates a MinyiPresenter by calling its constructor with a view taken from viewProvider. It then
 * runs the supplied members injector on the new object before returning it.
 */
package com.sj33333.yimentong.data.mvp.minyilist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MinyiPresenter_Factory implements Factory<MinyiPresenter> {
  private final MembersInjector<MinyiPresenter> minyiPresenterMembersInjector;

  private final Provider<MinyiFragmentView> viewProvider;

  public MinyiPresenter_Factory(
      MembersInjector<MinyiPresenter> minyiPresenterMembersInjector,
      Provider<MinyiFragmentView> viewProvider) {
    assert minyiPresenterMembersInjector != null;
    this.minyiPresenterMembersInjector = minyiPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * Nothing is cached: every get requests a view and constructs a fresh presenter.
   * MembersInjectors.injectMembers returns the same instance it was given once injection is done.
   */
  @Override
  public MinyiPresenter get() {
    return MembersInjectors.injectMembers(
        minyiPresenterMembersInjector, new MinyiPresenter(viewProvider.get()));
  }

  public static Factory<MinyiPresenter> create(
      MembersInjector<MinyiPresenter> minyiPresenterMembersInjector,
      Provider<MinyiFragmentView> viewProvider) {
    return new MinyiPresenter_Factory(minyiPresenterMembersInjector, viewProvider);
  }
}

/*
 * Builds the minyi presenter by asking the view provider for a view first and then passing it to
 * MinyiModule.provideMinyiPresenter. A null presenter is rejected with NullPointerException rather
 * than returned.
 */
package com.sj33333.yimentong.data.mvp.minyilist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MinyiModule_ProvideMinyiPresenterFactory implements Factory<MinyiFragmentPresenter> {
  private final MinyiModule module;

  private final Provider<MinyiFragmentView> viewProvider;

  public MinyiModule_ProvideMinyiPresenterFactory(
      MinyiModule module, Provider<MinyiFragmentView> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MinyiFragmentPresenter get() {
    return Preconditions.checkNotNull(
        module.provideMinyiPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MinyiFragmentPresenter> create(
      MinyiModule module, Provider<MinyiFragmentView> viewProvider) {
    return new MinyiModule_ProvideMinyiPresenterFactory(module, viewProvider);
  }
}

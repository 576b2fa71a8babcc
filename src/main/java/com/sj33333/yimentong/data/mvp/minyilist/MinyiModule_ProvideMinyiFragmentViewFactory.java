/*
 * Adapts MinyiModule.provideMinyiFragmentView to a Dagger Factory. Each get calls the module
 * method again, and a null result raises NullPointerException with the given message instead of
 * being injected.
 */
package com.sj33333.yimentong.data.mvp.minyilist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MinyiModule_ProvideMinyiFragmentViewFactory implements Factory<MinyiFragmentView> {
  private final MinyiModule module;

  public MinyiModule_ProvideMinyiFragmentViewFactory(MinyiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MinyiFragmentView get() {
    return Preconditions.checkNotNull(module.provideMinyiFragmentView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MinyiFragmentView> create(MinyiModule module) {
    return new MinyiModule_ProvideMinyiFragmentViewFactory(module);
  }
}

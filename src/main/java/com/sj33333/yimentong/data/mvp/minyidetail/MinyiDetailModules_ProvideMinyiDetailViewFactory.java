/*
 * Turns the module's view method into a Factory that calls it on every get and refuses a null
 * result. Caching comes only from the component's DoubleCheck wrapper.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MinyiDetailModules_ProvideMinyiDetailViewFactory
    implements Factory<MinyiDetailView> {
  private final MinyiDetailModules module;

  public MinyiDetailModules_ProvideMinyiDetailViewFactory(MinyiDetailModules module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MinyiDetailView get() {
    // A null view from the module throws NullPointerException here, so consumers never receive
    // null.
    return Preconditions.checkNotNull(
        module.provideMinyiDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MinyiDetailView> create(MinyiDetailModules module) {
    return new MinyiDetailModules_ProvideMinyiDetailViewFactory(module);
  }
}

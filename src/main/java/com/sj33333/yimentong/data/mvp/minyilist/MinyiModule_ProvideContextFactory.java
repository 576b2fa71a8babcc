/*
 * Dagger factory that hands out the Context held by MinyiModule through provideContext on each
 * get().
 */
package com.sj33333.yimentong.data.mvp.minyilist;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MinyiModule_ProvideContextFactory implements Factory<Context> {
  private final MinyiModule module;

  public MinyiModule_ProvideContextFactory(MinyiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null Context from the module throws NullPointerException instead of reaching the consumer.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(MinyiModule module) {
    return new MinyiModule_ProvideContextFactory(module);
  }
}

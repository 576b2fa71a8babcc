/*
 * Dagger factory that returns the Context from ChangePasswordModule.provideContext on each get().
 */
package com.sj33333.yimentong.data.mvp.usercenter;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordModule_ProvideContextFactory implements Factory<Context> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvideContextFactory(ChangePasswordModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // The module is asked every time; a null result throws NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ChangePasswordModule module) {
    return new ChangePasswordModule_ProvideContextFactory(module);
  }
}

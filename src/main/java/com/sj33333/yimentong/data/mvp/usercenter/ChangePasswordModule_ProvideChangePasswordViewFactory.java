/*
 * Supplies the change-password view by delegating each get() to the module's
 * provideChangePasswordView. create() wraps a module in a new factory.
 */
package com.sj33333.yimentong.data.mvp.usercenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordModule_ProvideChangePasswordViewFactory
    implements Factory<ChangePasswordContract.View> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvideChangePasswordViewFactory(ChangePasswordModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChangePasswordContract.View get() {
    // No caching happens here: each call invokes the module again. DaggerChangePasswordComponent
    // wraps this factory in DoubleCheck so only one view is made. A null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideChangePasswordView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePasswordContract.View> create(ChangePasswordModule module) {
    return new ChangePasswordModule_ProvideChangePasswordViewFactory(module);
  }
}

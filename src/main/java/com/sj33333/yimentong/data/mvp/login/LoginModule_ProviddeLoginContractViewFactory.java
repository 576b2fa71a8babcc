/*
 * Dagger factory returning the LoginContract.View that LoginModule.providdeLoginContractView gives
 * on each get().
 */
package com.sj33333.yimentong.data.mvp.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProviddeLoginContractViewFactory implements Factory<LoginContract.View> {
  private final LoginModule module;

  public LoginModule_ProviddeLoginContractViewFactory(LoginModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    // The module is called every time, and a null view throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providdeLoginContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.View> create(LoginModule module) {
    return new LoginModule_ProviddeLoginContractViewFactory(module);
  }
}

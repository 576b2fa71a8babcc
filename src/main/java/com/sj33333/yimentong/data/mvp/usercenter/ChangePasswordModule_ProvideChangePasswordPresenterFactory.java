/*
 * Produces the change-password presenter by taking a view from viewProvider and passing it to the
 * module's provideChangePasswordPresenter. The module and the view provider are set once in the
 * constructor.
 */
package com.sj33333.yimentong.data.mvp.usercenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePasswordModule_ProvideChangePasswordPresenterFactory
    implements Factory<ChangePasswordContract.Presenter> {
  private final ChangePasswordModule module;

  private final Provider<ChangePasswordContract.View> viewProvider;

  public ChangePasswordModule_ProvideChangePasswordPresenterFactory(
      ChangePasswordModule module, Provider<ChangePasswordContract.View> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ChangePasswordContract.Presenter get() {
    // The view is resolved on every call before the module runs. When the component passes its
    // cached view provider, all presenters share one view. A null presenter from the module raises
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideChangePasswordPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePasswordContract.Presenter> create(
      ChangePasswordModule module, Provider<ChangePasswordContract.View> viewProvider) {
    return new ChangePasswordModule_ProvideChangePasswordPresenterFactory(module, viewProvider);
  }
}

/*
 * Dagger component that puts dialog objects into BaseFragment instances. The Builder requires a
 * DialogModule, and initialize wraps three of its factories in DoubleCheck. Those three providers
 * then feed a BaseFragment members injector. Injecting a BaseActivity changes nothing.
 */
package com.sj33333.wgzs.safe.View;

import com.sj33333.yimentong.data.BaseActivity;
import com.sj33333.yimentong.data.BaseFragment;
import com.sj33333.yimentong.data.BaseFragment_MembersInjector;
import com.sj33333.yimentong.data.view.JudeDialog;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDialogComponent implements DialogComponent {
  private Provider<LoadingDialog> provideDialogProvider;

  private Provider<LoadingDialogS> provideDialog1Provider;

  private Provider<JudeDialog> provideJudeDialogProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerDialogComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck memoizes: the first get() calls the module, and later calls return that same
    // instance. As a result, every fragment injected by this component shares one LoadingDialog,
    // one LoadingDialogS and one JudeDialog.
    this.provideDialogProvider =
        DoubleCheck.provider(DialogModule_ProvideDialogFactory.create(builder.dialogModule));
    this.provideDialog1Provider =
        DoubleCheck.provider(DialogModule_ProvideDialog1Factory.create(builder.dialogModule));
    this.provideJudeDialogProvider =
        DoubleCheck.provider(DialogModule_ProvideJudeDialogFactory.create(builder.dialogModule));
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            provideDialogProvider, provideDialog1Provider, provideJudeDialogProvider);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // The no-op injector leaves the BaseActivity's fields as they are.
    MembersInjectors.noOp().injectMembers(baseActivity);
  }

  public static final class Builder {
    private DialogModule dialogModule;

    private Builder() {}

    public DialogComponent build() {
      // build() refuses to go on without a module, because initialize passes builder.dialogModule
      // straight to the factories.
      if (dialogModule == null) {
        throw new IllegalStateException(DialogModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDialogComponent(this);
    }

    public Builder dialogModule(DialogModule dialogModule) {
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }
  }
}

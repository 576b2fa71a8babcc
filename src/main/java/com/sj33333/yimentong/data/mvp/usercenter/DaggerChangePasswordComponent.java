/*
 * Builds the object graph for ChangePasswrodFragment. Builder takes a ChangePasswordModule and an
 * APIModule, and build() checks both before the constructor runs initialize. A context provider
 * from the module feeds three dialog factories, which are not cached, so each injection gets new
 * dialogs. The network monitor, OkHttp client, API service, view and presenter are wrapped in
 * DoubleCheck and shared for the life of the component.
 */
package com.sj33333.yimentong.data.mvp.usercenter;

import android.content.Context;

import com.sj33333.wgzs.safe.NetWork.APIModule;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideAPIServiceFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideNetworkMonitorFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideOkHttpClientFactory;
import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.wgzs.safe.View.LoadingDialog;
import com.sj33333.wgzs.safe.View.LoadingDialog_Factory;
import com.sj33333.yimentong.data.NetWork.NetworkMonitor;
import com.sj33333.yimentong.data.view.JudeDialog;
import com.sj33333.yimentong.data.view.JudeDialog_Factory;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private Provider<ChangePasswordContract.View> provideChangePasswordViewProvider;

  private Provider<ChangePasswordContract.Presenter> provideChangePasswordPresenterProvider;

  private Provider<Context> provideContextProvider;

  private MembersInjector<ChangePasswrodFragment> changePasswrodFragmentMembersInjector;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<APIService> provideAPIServiceProvider;

  private Provider<LoadingDialog> loadingDialogProvider;

  private Provider<LoadingDialogS> loadingDialogSProvider;

  private Provider<JudeDialog> judeDialogProvider;

  private DaggerChangePasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned before anything that takes them: the context comes before the
   * dialogs, and the monitor before the client and service. Swapping them would capture a null
   * field.
   */
  private void initialize(final Builder builder) {

    // Not wrapped in DoubleCheck, so every dialog creation goes back through the module for its
    // context.
    this.provideContextProvider =
        ChangePasswordModule_ProvideContextFactory.create(builder.changePasswordModule);

    // MembersInjectors.noOp() means no field injection follows construction. Each dialog gets only
    // its context constructor argument.
    this.loadingDialogProvider =
        LoadingDialog_Factory.create(
            MembersInjectors.noOp(), provideContextProvider);

    this.loadingDialogSProvider =
        LoadingDialogS_Factory.create(
            MembersInjectors.noOp(), provideContextProvider);

    this.judeDialogProvider =
        JudeDialog_Factory.create(
            MembersInjectors.noOp(), provideContextProvider);

    // Cached chain: the monitor is built once and feeds the client, and the client feeds the
    // service. Every injection from this component shares one service.
    this.provideNetworkMonitorProvider =
        DoubleCheck.provider(
            APIModule_ProvideNetworkMonitorFactory.create(builder.aPIModule));

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            APIModule_ProvideOkHttpClientFactory.create(
                builder.aPIModule, provideNetworkMonitorProvider));

    this.provideAPIServiceProvider =
        DoubleCheck.provider(
            APIModule_ProvideAPIServiceFactory.create(
                builder.aPIModule, provideOkHttpClientProvider));

    // The view is cached and then handed to the presenter provider, so one view backs the single
    // cached presenter.
    this.provideChangePasswordViewProvider =
        DoubleCheck.provider(
            ChangePasswordModule_ProvideChangePasswordViewFactory.create(
                builder.changePasswordModule));

    this.provideChangePasswordPresenterProvider =
        DoubleCheck.provider(
            ChangePasswordModule_ProvideChangePasswordPresenterFactory.create(
                builder.changePasswordModule, provideChangePasswordViewProvider));

    // Built last because it takes every provider assigned above.
    this.changePasswrodFragmentMembersInjector =
        ChangePasswrodFragment_MembersInjector.create(
            loadingDialogProvider,
            loadingDialogSProvider,
            judeDialogProvider,
            provideAPIServiceProvider,
            provideChangePasswordPresenterProvider);
  }

  @Override
  public void inject(ChangePasswrodFragment fragment) {
    changePasswrodFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ChangePasswordModule changePasswordModule;

    private APIModule aPIModule;

    private Builder() {}

    /**
     * Checks run in the order changePasswordModule, then aPIModule. Only the first missing module
     * is named in the IllegalStateException.
     */
    public ChangePasswordComponent build() {
      if (changePasswordModule == null) {
        throw new IllegalStateException(ChangePasswordModule.class.getCanonicalName() + " must be set");
      }
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }

    /**
     * A null module is rejected at the setter rather than at build(). Each setter returns the
     * builder so calls can be chained.
     */
    public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
      this.changePasswordModule = Preconditions.checkNotNull(changePasswordModule);
      return this;
    }

    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }
  }
}

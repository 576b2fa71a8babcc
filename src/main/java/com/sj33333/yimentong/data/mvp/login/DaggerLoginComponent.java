/*
 * Wires the login screen's dependencies with Dagger. The Builder collects three required modules,
 * initialize turns them into providers, and inject hands a LoginActivity its loading dialog, API
 * service and presenter. Every provider is wrapped in DoubleCheck, so each binding is created once
 * per component and reused. The OkHttpClient needs the network monitor, the API service needs the
 * client, and the presenter needs the view, so initialize must build them in that order.
 */
package com.sj33333.yimentong.data.mvp.login;

import com.sj33333.wgzs.safe.NetWork.APIModule;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideAPIServiceFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideNetworkMonitorFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideOkHttpClientFactory;
import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.wgzs.safe.View.DialogModule;
import com.sj33333.wgzs.safe.View.DialogModule_ProvideDialog1Factory;
import com.sj33333.yimentong.data.NetWork.NetworkMonitor;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoadingDialogS> provideDialog1Provider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<APIService> provideAPIServiceProvider;

  private Provider<LoginContract.View> providdeLoginContractViewProvider;

  private Provider<LoginContract.Presenter> provideLoginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that every
   * module is set.
   */
  private DaggerLoginComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideDialog1Provider =
        DoubleCheck.provider(DialogModule_ProvideDialog1Factory.create(builder.dialogModule));

    this.provideNetworkMonitorProvider =
        DoubleCheck.provider(APIModule_ProvideNetworkMonitorFactory.create(builder.aPIModule));

    // Takes the monitor provider built just above; reordering these assignments would pass a null
    // provider into the factory.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            APIModule_ProvideOkHttpClientFactory.create(
                builder.aPIModule, provideNetworkMonitorProvider));

    // Depends on the cached client provider, so the API service and anything else using the client
    // share one OkHttpClient per component.
    this.provideAPIServiceProvider =
        DoubleCheck.provider(
            APIModule_ProvideAPIServiceFactory.create(builder.aPIModule, provideOkHttpClientProvider));

    this.providdeLoginContractViewProvider =
        DoubleCheck.provider(
            LoginModule_ProviddeLoginContractViewFactory.create(builder.loginModule));

    // Takes the view provider built just above, so the presenter receives the single cached view
    // instance.
    this.provideLoginPresenterProvider =
        DoubleCheck.provider(
            LoginModule_ProvideLoginPresenterFactory.create(
                builder.loginModule, providdeLoginContractViewProvider));

    // Gets the cached providers, so repeated inject calls on one component give each activity the
    // same dialog, service and presenter objects.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            provideDialog1Provider, provideAPIServiceProvider, provideLoginPresenterProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DialogModule dialogModule;

    private APIModule aPIModule;

    private LoginModule loginModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first unset module, checked in the order dialog,
     * API, then login.
     */
    public LoginComponent build() {
      if (dialogModule == null) {
        throw new IllegalStateException(DialogModule.class.getCanonicalName() + " must be set");
      }
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * Each setter rejects null at once through checkNotNull and returns the builder for chaining;
     * calling a setter twice keeps the last module.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder dialogModule(DialogModule dialogModule) {
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }

    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }
  }
}

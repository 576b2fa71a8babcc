/*
 * Wires the main screen's dependencies and injects them into MainActivity. The Builder collects
 * three modules, and build refuses to finish until all three are present. initialize then runs
 * once and creates the providers in dependency order: network monitor, then OkHttp client, then
 * the two API services; the dialog; the view, then the presenter. Last comes the members injector
 * that consumes four of those providers. Every provider except the injector is wrapped in
 * DoubleCheck, so each binding is created lazily on first use and then shared by every later
 * inject call on this component.
 */
package com.sj33333.yimentong.data.mvp.main;

import com.sj33333.wgzs.safe.NetWork.APIModule;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideAPIServiceFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideExAPIServiceFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideNetworkMonitorFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideOkHttpClientFactory;
import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.wgzs.safe.View.DialogModule;
import com.sj33333.wgzs.safe.View.DialogModule_ProvideDialog1Factory;
import com.sj33333.yimentong.data.NetWork.NetworkMonitor;
import com.sj33333.yimentong.hotchat_app.NetWork.ExAPIService;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerMainComponent implements MainComponent {
  private Provider<MainContract.Presenter> provideMainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<APIService> provideAPIServiceProvider;

  private Provider<ExAPIService> provideExAPIServiceProvider;

  private Provider<LoadingDialogS> provideDialog1Provider;

  private Provider<MainContract.View> provideMainViewProvider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The assert runs only when JVM assertions are enabled. builder() is the only caller and always
   * passes a Builder.
   */
  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures the provider fields assigned above it. Moving a line above the
   * assignment it reads would hand the factory a null field, because fields default to null.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first result, so the client below and anything else in this component
    // see one monitor.
    this.provideNetworkMonitorProvider =
        DoubleCheck.provider(
            APIModule_ProvideNetworkMonitorFactory.create(builder.aPIModule));

    // One client is built from the monitor and shared by both API services below.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            APIModule_ProvideOkHttpClientFactory.create(
                builder.aPIModule, provideNetworkMonitorProvider));

    this.provideAPIServiceProvider =
        DoubleCheck.provider(
            APIModule_ProvideAPIServiceFactory.create(
                builder.aPIModule, provideOkHttpClientProvider));

    this.provideExAPIServiceProvider =
        DoubleCheck.provider(
            APIModule_ProvideExAPIServiceFactory.create(
                builder.aPIModule, provideOkHttpClientProvider));

    this.provideDialog1Provider =
        DoubleCheck.provider(DialogModule_ProvideDialog1Factory.create(builder.dialogModule));

    // The view is cached, so the presenter below always receives the same view instance.
    this.provideMainViewProvider =
        DoubleCheck.provider(MainModule_ProvideMainViewFactory.create(builder.mainModule));

    this.provideMainPresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvideMainPresenterFactory.create(
                builder.mainModule, provideMainViewProvider));

    // The injector is not cached itself. It only calls get on the four cached providers, so
    // repeated injections receive the same four objects.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            provideAPIServiceProvider,
            provideExAPIServiceProvider,
            provideDialog1Provider,
            provideMainPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // A null activity makes the injector throw NullPointerException before any field is set.
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainModule mainModule;

    private DialogModule dialogModule;

    private APIModule aPIModule;

    private Builder() {}

    /**
     * With several modules missing, the first failing check wins, so APIModule is reported before
     * DialogModule and MainModule.
     */
    public MainComponent build() {
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      if (dialogModule == null) {
        throw new IllegalStateException(DialogModule.class.getCanonicalName() + " must be set");
      }
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * checkNotNull rejects null here, so a null module fails at the setter rather than reaching
     * build.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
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

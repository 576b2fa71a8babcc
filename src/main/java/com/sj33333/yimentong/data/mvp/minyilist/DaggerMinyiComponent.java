/*
 * Wires the minyi list fragments to their dependencies with Dagger. The Builder requires both a
 * MinyiModule and an APIModule, the private constructor runs initialize once to build a graph of
 * providers, and each inject call hands a fragment to its members injector, which pulls values
 * from those providers. The dialog providers build a new dialog on every request. The network
 * monitor, HTTP client, API service, fragment view and presenter are wrapped in DoubleCheck, so
 * each is created at most once per component and then shared by both fragment types.
 */
package com.sj33333.yimentong.data.mvp.minyilist;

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

public final class DaggerMinyiComponent implements MinyiComponent {
  /**
   * Comes from MinyiModule and is not cached, so every get calls the module again; all three
   * dialog factories take their Context from it.
   */
  private Provider<Context> provideContextProvider;

  private Provider<LoadingDialog> loadingDialogProvider;

  private Provider<LoadingDialogS> loadingDialogSProvider;

  private Provider<JudeDialog> judeDialogProvider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<APIService> provideAPIServiceProvider;

  private Provider<MinyiFragmentView> provideMinyiFragmentViewProvider;

  private Provider<MinyiFragmentPresenter> provideMinyiPresenterProvider;

  private MembersInjector<MinyiNoRepliedFragment> minyiNoRepliedFragmentMembersInjector;

  private MembersInjector<MinyiRepliedFragment> minyiRepliedFragmentMembersInjector;

  private DaggerMinyiComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters: each provider must already be set before it is passed to a
   * later factory, or that factory would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideContextProvider = MinyiModule_ProvideContextFactory.create(builder.minyiModule);
    // The no-op members injector means nothing is injected after the dialog's constructor runs,
    // and each get builds a new dialog from the current Context.
    this.loadingDialogProvider =
        LoadingDialog_Factory.create(MembersInjectors.<LoadingDialog>noOp(), provideContextProvider);
    this.loadingDialogSProvider =
        LoadingDialogS_Factory.create(
            MembersInjectors.<LoadingDialogS>noOp(), provideContextProvider);
    this.judeDialogProvider =
        JudeDialog_Factory.create(MembersInjectors.<JudeDialog>noOp(), provideContextProvider);
    // DoubleCheck keeps the first result and returns it on later calls. The chain of monitor, then
    // OkHttpClient, then APIService therefore yields one shared client and service per component.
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
    // The view is cached, so the presenter below is built once from that single view. Both
    // fragment types then receive the same presenter instance from this component.
    this.provideMinyiFragmentViewProvider =
        DoubleCheck.provider(MinyiModule_ProvideMinyiFragmentViewFactory.create(builder.minyiModule));
    this.provideMinyiPresenterProvider =
        DoubleCheck.provider(
            MinyiModule_ProvideMinyiPresenterFactory.create(
                builder.minyiModule, provideMinyiFragmentViewProvider));
    // Both injectors receive the same provider objects, so the two fragments share the cached
    // service and presenter but get their own dialogs.
    this.minyiNoRepliedFragmentMembersInjector =
        MinyiNoRepliedFragment_MembersInjector.create(
            loadingDialogProvider,
            loadingDialogSProvider,
            judeDialogProvider,
            provideAPIServiceProvider,
            provideMinyiPresenterProvider);
    this.minyiRepliedFragmentMembersInjector =
        MinyiRepliedFragment_MembersInjector.create(
            loadingDialogProvider,
            loadingDialogSProvider,
            judeDialogProvider,
            provideAPIServiceProvider,
            provideMinyiPresenterProvider);
  }

  /**
   * A null fragment makes the members injector throw NullPointerException before any field is set.
   */
  @Override
  public void inject(MinyiNoRepliedFragment fragment) {
    minyiNoRepliedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MinyiRepliedFragment fragment) {
    minyiRepliedFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Both modules are mandatory. The setters reject null at once through checkNotNull, and build
   * names the first module still unset.
   */
  public static final class Builder {
    private MinyiModule minyiModule;

    private APIModule aPIModule;

    private Builder() {}

    /**
     * For example, calling builder().minyiModule(m).build() without aPIModule fails with an
     * IllegalStateException naming APIModule, and no component is created.
     */
    public MinyiComponent build() {
      if (minyiModule == null) {
        throw new IllegalStateException(MinyiModule.class.getCanonicalName() + " must be set");
      }
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMinyiComponent(this);
    }

    public Builder minyiModule(MinyiModule minyiModule) {
      this.minyiModule = Preconditions.checkNotNull(minyiModule);
      return this;
    }

    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }
  }
}

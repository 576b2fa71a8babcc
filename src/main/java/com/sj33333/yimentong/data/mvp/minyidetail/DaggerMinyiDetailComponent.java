/*
 * Wires the detail screen's dependencies and injects them into MinyiDetailActivity. The Builder
 * needs three modules, and build checks for the dialog module, then the detail modules, then the
 * API module. initialize creates cached providers for the dialog, for view then presenter, and for
 * network monitor, then OkHttp client, then API service. It finally gives the dialog, presenter
 * and API service providers to the activity injector. Because each binding is wrapped in
 * DoubleCheck, every inject call on one component shares the same instances.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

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

public final class DaggerMinyiDetailComponent implements MinyiDetailComponent {
  private MembersInjector<MinyiDetailActivity> minyiDetailActivityMembersInjector;

  private Provider<LoadingDialogS> provideDialog1Provider;

  private Provider<APIService> provideAPIServiceProvider;

  private Provider<MinyiDetailView> provideMinyiDetailViewProvider;

  private Provider<MinyiDetailIPresenter> provideMinyiDetailPresenterProvider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private DaggerMinyiDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives provider fields assigned earlier, and a later-assigned
   * field would still be null when passed.
   */
  private void initialize(final Builder builder) {

    this.provideDialog1Provider =
        DoubleCheck.provider(DialogModule_ProvideDialog1Factory.create(builder.dialogModule));

    // The view is cached, so the presenter below is always built around this one view.
    this.provideMinyiDetailViewProvider =
        DoubleCheck.provider(
            MinyiDetailModules_ProvideMinyiDetailViewFactory.create(builder.minyiDetailModules));

    this.provideMinyiDetailPresenterProvider =
        DoubleCheck.provider(
            MinyiDetailModules_ProvideMinyiDetailPresenterFactory.create(
                builder.minyiDetailModules, provideMinyiDetailViewProvider));

    this.provideNetworkMonitorProvider =
        DoubleCheck.provider(APIModule_ProvideNetworkMonitorFactory.create(builder.aPIModule));

    // The client depends on the cached monitor, and the API service below depends on this cached
    // client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            APIModule_ProvideOkHttpClientFactory.create(
                builder.aPIModule, provideNetworkMonitorProvider));

    this.provideAPIServiceProvider =
        DoubleCheck.provider(
            APIModule_ProvideAPIServiceFactory.create(
                builder.aPIModule, provideOkHttpClientProvider));

    // The three providers must match the parameter order of the injector's create method: dialog,
    // presenter, then API service.
    this.minyiDetailActivityMembersInjector =
        MinyiDetailActivity_MembersInjector.create(
            provideDialog1Provider,
            provideMinyiDetailPresenterProvider,
            provideAPIServiceProvider);
  }

  @Override
  public void inject(MinyiDetailActivity activity) {
    // A null activity makes the injector throw NullPointerException before any field is set.
    minyiDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MinyiDetailModules minyiDetailModules;

    private DialogModule dialogModule;

    private APIModule aPIModule;

    private Builder() {}

    /**
     * When several modules are missing, only the first failing check is reported.
     */
    public MinyiDetailComponent build() {
      if (dialogModule == null) {
        throw new IllegalStateException(DialogModule.class.getCanonicalName() + " must be set");
      }
      if (minyiDetailModules == null) {
        throw new IllegalStateException(
            MinyiDetailModules.class.getCanonicalName() + " must be set");
      }
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMinyiDetailComponent(this);
    }

    /**
     * checkNotNull makes a null module fail here rather than in build.
     */
    public Builder minyiDetailModules(MinyiDetailModules minyiDetailModules) {
      this.minyiDetailModules = Preconditions.checkNotNull(minyiDetailModules);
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

/*
 * Builds the object graph that fills a StatisticsActivity. Builder collects three modules and
 * build() refuses to continue until all are set. The constructor then runs initialize, which
 * chains providers: network monitor feeds the OkHttp client, which feeds the API service; the
 * dialog stands alone; and the view feeds the presenter. Every provider is wrapped in DoubleCheck,
 * so each object is created once per component, and inject() copies those shared instances into
 * the activity.
 */
package com.sj33333.yimentong.data.mvp.statistics;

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

public final class DaggerStatisticsComponent implements StatisticsComponent {
  private Provider<StatisticsContract.View> provideStatistcsViewProvider;

  private Provider<StatisticsContract.Presenter> provideStatisticsPresenterProvider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<APIService> provideAPIServiceProvider;

  private Provider<LoadingDialogS> provideDialog1Provider;

  private MembersInjector<StatisticsActivity> statisticsActivityMembersInjector;

  /**
   * Private, so the only path in is Builder.build(), which has already checked that every module
   * is non-null.
   */
  private DaggerStatisticsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider captures the fields passed to it at creation time. For
   * example, the OkHttp provider must be built after provideNetworkMonitorProvider is assigned, or
   * it would capture null.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes: the first get() runs the factory and later calls return that same
    // object, so one client and one API service serve every injection from this component.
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

    this.provideDialog1Provider =
        DoubleCheck.provider(
            DialogModule_ProvideDialog1Factory.create(builder.dialogModule));

    this.provideStatistcsViewProvider =
        DoubleCheck.provider(
            StatisticsModule_ProvideStatistcsViewFactory.create(
                builder.statisticsModule));

    // The presenter is handed the cached view provider, so the presenter and anything else asking
    // for the view receive one shared view object.
    this.provideStatisticsPresenterProvider =
        DoubleCheck.provider(
            StatisticsModule_ProvideStatisticsPresenterFactory.create(
                builder.statisticsModule, provideStatistcsViewProvider));

    // The injector holds providers, not values, so nothing below is created until inject is first
    // called.
    this.statisticsActivityMembersInjector =
        StatisticsActivity_MembersInjector.create(
            provideAPIServiceProvider,
            provideDialog1Provider,
            provideStatisticsPresenterProvider);
  }

  @Override
  public void inject(StatisticsActivity activity) {
    statisticsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private StatisticsModule statisticsModule;

    private DialogModule dialogModule;

    private APIModule aPIModule;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing module class. The checks run in
     * the order APIModule, DialogModule, StatisticsModule, so only the first missing module is
     * reported.
     */
    public StatisticsComponent build() {
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      if (dialogModule == null) {
        throw new IllegalStateException(DialogModule.class.getCanonicalName() + " must be set");
      }
      if (statisticsModule == null) {
        throw new IllegalStateException(StatisticsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerStatisticsComponent(this);
    }

    /**
     * A null module is rejected here at the setter rather than later at build(). Each setter
     * returns the builder so calls can be chained.
     */
    public Builder statisticsModule(StatisticsModule statisticsModule) {
      this.statisticsModule = Preconditions.checkNotNull(statisticsModule);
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

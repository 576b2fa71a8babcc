/*
 * Builds the object graph for a NewsListActivity. The builder collects an APIModule and a
 * NewsListModule, and initialize wires providers from them. inject then hands the activity to a
 * members injector that pulls an APIService and a presenter. The network chain runs from the
 * network monitor to the OkHttpClient to the APIService, and the presenter is built from the view
 * that NewsListModule supplies. Each provider is wrapped in DoubleCheck, so its value is created
 * on first request and reused for the life of this component.
 */
package com.sj33333.yimentong.data.mvp.newsList;

import com.sj33333.wgzs.safe.NetWork.APIModule;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideAPIServiceFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideNetworkMonitorFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideOkHttpClientFactory;
import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.yimentong.data.NetWork.NetworkMonitor;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerNewsListComponent implements NewsListComponent {
  private Provider<NewsListContract.View> provideNewsListViewProvider;

  private Provider<NewsListContract.Presenter> provideNewsListPresenterProvider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<APIService> provideAPIServiceProvider;

  private MembersInjector<NewsListActivity> newsListActivityMembersInjector;

  private DaggerNewsListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Order matters here, because each factory keeps the provider reference it is handed. A
    // provider must be assigned before any later factory receives it, or that factory would
    // capture null. The monitor feeds the client, and the client feeds the API service.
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

    this.provideNewsListViewProvider =
        DoubleCheck.provider(
            NewsListModule_ProvideNewsListViewFactory.create(builder.newsListModule));

    // The presenter factory takes the cached view provider, so the view it receives is the same
    // instance any other consumer of provideNewsListViewProvider would get.
    this.provideNewsListPresenterProvider =
        DoubleCheck.provider(
            NewsListModule_ProvideNewsListPresenterFactory.create(
                builder.newsListModule, provideNewsListViewProvider));

    this.newsListActivityMembersInjector =
        NewsListActivity_MembersInjector.create(
            provideAPIServiceProvider, provideNewsListPresenterProvider);
  }

  @Override
  public void inject(NewsListActivity activity) {
    // Fields are set at once on the given activity; passing null makes the injector throw
    // NullPointerException.
    newsListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private NewsListModule newsListModule;

    private APIModule aPIModule;

    private Builder() {}

    public NewsListComponent build() {
      // Both modules are required. APIModule is checked first, so when neither is set the
      // exception names APIModule.
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      if (newsListModule == null) {
        throw new IllegalStateException(NewsListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewsListComponent(this);
    }

    public Builder newsListModule(NewsListModule newsListModule) {
      // A null module is rejected here with NullPointerException, so build's checks only catch a
      // module that was never set.
      this.newsListModule = Preconditions.checkNotNull(newsListModule);
      return this;
    }

    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }
  }
}

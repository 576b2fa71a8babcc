/*
 * Dagger factory for ExAPIService, a type from the hotchat_app package. It is built by
 * APIModule.provideExAPIService from an OkHttpClient taken from the provider on each get().
 */
package com.sj33333.wgzs.safe.NetWork;

import com.sj33333.yimentong.hotchat_app.NetWork.ExAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class APIModule_ProvideExAPIServiceFactory implements Factory<ExAPIService> {
  private final APIModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public APIModule_ProvideExAPIServiceFactory(
      APIModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ExAPIService get() {
    // Each call reaches the provider and the module anew, and a null from the module throws
    // NullPointerException instead of being returned. Both services rely on the same provider
    // type, so how the component scopes that provider decides whether they share one client.
    return Preconditions.checkNotNull(
        module.provideExAPIService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExAPIService> create(
      APIModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new APIModule_ProvideExAPIServiceFactory(module, okHttpClientProvider);
  }
}

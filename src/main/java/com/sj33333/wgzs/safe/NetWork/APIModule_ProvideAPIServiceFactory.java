/*
 * Dagger factory that hands out an APIService: each get() takes an OkHttpClient from its provider
 * and passes it to APIModule.provideAPIService. A null result is turned into a
 * NullPointerException with the message below.
 */
package com.sj33333.wgzs.safe.NetWork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class APIModule_ProvideAPIServiceFactory implements Factory<APIService> {
  private final APIModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public APIModule_ProvideAPIServiceFactory(
      APIModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts only run when the VM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public APIService get() {
    // Nothing is cached here, so each call asks the provider and the module again; whether one
    // instance gets reused depends on how the component wraps this factory.
    return Preconditions.checkNotNull(
        module.provideAPIService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APIService> create(
      APIModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new APIModule_ProvideAPIServiceFactory(module, okHttpClientProvider);
  }
}

/*
 * Builds an OkHttpClient through APIModule, first pulling a NetworkMonitor from the injected
 * provider and passing it in. The provider is read on every get(), so whether the monitor is
 * shared depends on how that provider is scoped.
 */
package com.sj33333.wgzs.safe.NetWork;

import com.sj33333.yimentong.data.NetWork.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class APIModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final APIModule module;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public APIModule_ProvideOkHttpClientFactory(
      APIModule module, Provider<NetworkMonitor> networkMonitorProvider) {
    assert module != null;
    this.module = module;
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null client from the module becomes a NullPointerException here rather than a null
    // injection.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(networkMonitorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      APIModule module, Provider<NetworkMonitor> networkMonitorProvider) {
    return new APIModule_ProvideOkHttpClientFactory(module, networkMonitorProvider);
  }
}

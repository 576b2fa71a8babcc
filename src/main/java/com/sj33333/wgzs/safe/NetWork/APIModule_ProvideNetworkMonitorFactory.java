/*
 * Adapts APIModule's network-monitor method to Dagger's Factory interface, so a component can ask
 * for a NetworkMonitor whenever it needs one.
 */
package com.sj33333.wgzs.safe.NetWork;

import com.sj33333.yimentong.data.NetWork.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class APIModule_ProvideNetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final APIModule module;

  public APIModule_ProvideNetworkMonitorFactory(APIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NetworkMonitor get() {
    // Each call runs the module method again, and a null result throws NullPointerException with
    // this message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideNetworkMonitor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkMonitor> create(APIModule module) {
    return new APIModule_ProvideNetworkMonitorFactory(module);
  }
}

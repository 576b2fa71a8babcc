/*
 * Dagger factory for DoNetWorkMonitor that hands the Context from its provider to the constructor.
 */
package com.sj33333.yimentong.data.NetWork;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoNetWorkMonitor_Factory implements Factory<DoNetWorkMonitor> {
  private final Provider<Context> contextProvider;

  public DoNetWorkMonitor_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DoNetWorkMonitor get() {
    // Unscoped: every call builds a new DoNetWorkMonitor and reads the Context provider again.
    return new DoNetWorkMonitor(contextProvider.get());
  }

  public static Factory<DoNetWorkMonitor> create(Provider<Context> contextProvider) {
    return new DoNetWorkMonitor_Factory(contextProvider);
  }
}

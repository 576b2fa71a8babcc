package com.sj33333.wgzs.safe.NetWork;

import com.sj33333.yimentong.data.mvp.RootPresenter;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerAPIComponent implements APIComponent {
  private DaggerAPIComponent(Builder builder) {
    assert builder != null;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static APIComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(RootPresenter rootPresenter) {
    // RootPresenter receives no injected fields from this component.
    MembersInjectors.noOp().injectMembers(rootPresenter);
  }

  public static final class Builder {
    private Builder() {}

    public APIComponent build() {
      return new DaggerAPIComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder aPIModule(APIModule aPIModule) {
      // The module is only null-checked and never stored, so passing it has no effect.
      Preconditions.checkNotNull(aPIModule);
      return this;
    }
  }
}

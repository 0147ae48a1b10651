/*
 * Creates the app's singleton component. Callers take a Builder, must supply the
 * ApplicationContextModule, and then build() returns a SingletonComponentImpl.
 */
package pl.alvenex;

import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerNApp_HiltComponents_SingletonC {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public ApplicationContextModule contextModule;

    public Builder applicationContextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule module) {
      // Only the null check runs; the module is not kept.
      Preconditions.checkNotNull(module);
      return this;
    }

    public NApp_HiltComponents.SingletonC build() {
      // Throws if applicationContextModule() was never called, because the managers and view
      // models that take a context read it from this module.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(contextModule);
    }
  }
}

/*
 * Exposes KeyModule.provide as a Dagger Factory of String; create() returns a shared instance from
 * a holder rather than building a new one.
 */
package pl.alvenex.blocker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.network.KeyModuleProvideFactoryHolder;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return KeyModuleProvideFactoryHolder.INSTANCE;
  }

  public static String provide() {
    // Checks that the provided key is non-null before handing it to Dagger.
    return Preconditions.checkNotNullFromProvides(BlockedDevicesViewModel_HiltModules.KeyModule.provide());
  }
}

/*
 * Exposes one shared factory instance through a static field.
 */
package app.network;

import pl.alvenex.blocker.BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Holds the one shared BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory that BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory.create() returns.
 */
public final class KeyModuleProvideFactoryHolder {
  /**
   * Created once, when the class is initialised.
   */
  public static final BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory();
}

package app.sync;

import pl.alvenex.manager.VINAPIManager_Factory;

/**
 * Holds the one shared VINAPIManager_Factory that VINAPIManager_Factory.create() returns.
 */
public final class VINAPIManagerFactoryHolder {
  public static final VINAPIManager_Factory INSTANCE = new VINAPIManager_Factory();
}

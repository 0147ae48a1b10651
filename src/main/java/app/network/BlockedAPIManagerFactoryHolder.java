package app.network;

import pl.alvenex.blocker.BlockedAPIManager_Factory;

/**
 * Holds the one shared BlockedAPIManager_Factory that BlockedAPIManager_Factory.create() returns.
 */
public final class BlockedAPIManagerFactoryHolder {
  public static final BlockedAPIManager_Factory INSTANCE = new BlockedAPIManager_Factory();
}

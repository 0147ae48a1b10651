/*
 * Dagger factory for BlockedAPIManager. get() builds a new manager through newInstance on each
 * call, create() returns a shared factory object from a holder, and the Singleton scope metadata
 * lets the component keep one instance.
 */
package pl.alvenex.blocker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.network.BlockedAPIManagerFactoryHolder;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BlockedAPIManager_Factory implements Factory<BlockedAPIManager> {
  @Override
  public BlockedAPIManager get() {
    return newInstance();
  }

  public static BlockedAPIManager_Factory create() {
    return BlockedAPIManagerFactoryHolder.INSTANCE;
  }

  public static BlockedAPIManager newInstance() {
    return new BlockedAPIManager();
  }
}

/*
 * Dagger factory for VINAPIManager, which takes no dependencies. get builds a fresh VINAPIManager
 * on every call, and create returns the factory instance kept in VINAPIManagerFactoryHolder
 * instead of allocating a new one.
 */
package pl.alvenex.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.sync.VINAPIManagerFactoryHolder;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VINAPIManager_Factory implements Factory<VINAPIManager> {
  @Override
  public VINAPIManager get() {
    return newInstance();
  }

  public static VINAPIManager_Factory create() {
    return VINAPIManagerFactoryHolder.INSTANCE;
  }

  public static VINAPIManager newInstance() {
    return new VINAPIManager();
  }
}

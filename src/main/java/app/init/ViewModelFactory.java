/*
 * Constructs the two view models for SingletonComponentImpl, selected by the index given at
 * construction. Index 0 gives a BlockedDevicesViewModel and index 1 a VinViewModel, and each
 * receives the application context and its API manager from the component's providers.
 */
package app.init;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import pl.alvenex.blocker.BlockedAPIManager;
import pl.alvenex.blocker.BlockedDevicesViewModel;
import pl.alvenex.SingletonComponentImpl;
import pl.alvenex.manager.VINAPIManager;
import pl.alvenex.manager.VinViewModel;

public final class ViewModelFactory implements javax.inject.Provider
{
  public final SingletonComponentImpl component;

  public final int index;

  public ViewModelFactory(SingletonComponentImpl component, int index)
  {
    this.component=component;
    this.index=index;
  }

  @Override
  public final Object get()
  {
    int id=index;
    switch(id)
    {
      case 0: // pl.alvenex.blocker.BlockedDevicesViewModel 
      {
        return new BlockedDevicesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(
        component.contextModule), (BlockedAPIManager) component.blockedAPIManagerProvider.get());
      }

      case 1: // pl.alvenex.manager.VinViewModel 
      {
        return new VinViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(
        component.contextModule), (VINAPIManager) component.vinAPIManagerProvider.get());
      }

      // Indexes other than 0 and 1 throw AssertionError, but only when get() is called.
      default: throw new AssertionError(id);
    }
  }
}

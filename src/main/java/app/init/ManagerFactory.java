/*
 * Builds the app's manager objects for SingletonComponentImpl, with a switch on the index fixed at
 * construction deciding what get() creates. Managers that need others fetch them through the
 * component's own providers, so a SyncManager pulls a ReportManager, which in turn pulls a
 * PrefManager. Whether those are shared instances depends on how the component wraps these
 * providers.
 */
package app.init;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import pl.alvenex.blocker.BlockedAPIManager;
import pl.alvenex.SingletonComponentImpl;
import pl.alvenex.manager.PrefManager;
import pl.alvenex.manager.ReportManager;
import pl.alvenex.manager.SyncManager;
import pl.alvenex.manager.VINAPIManager;

public final class ManagerFactory implements javax.inject.Provider
{
  public final SingletonComponentImpl component;

  /**
   * Must be 0 to 4. For example, index 2 makes every get() call build a new PrefManager from the
   * application context.
   */
  public final int index;

  public ManagerFactory(SingletonComponentImpl component, int index)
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
      case 0: // pl.alvenex.manager.SyncManager 
      {
        return new SyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(
        component.contextModule), (ReportManager) component.reportManagerProvider.get());
      }

      case 1: // pl.alvenex.manager.ReportManager 
      {
        return new ReportManager(ApplicationContextModule_ProvideContextFactory.provideContext(
        component.contextModule), (PrefManager) component.prefManagerProvider.get());
      }

      case 2: // pl.alvenex.manager.PrefManager 
      {
        return new PrefManager(ApplicationContextModule_ProvideContextFactory.provideContext(
        component.contextModule));
      }

      case 3: // pl.alvenex.blocker.BlockedAPIManager 
      {
        return new BlockedAPIManager();
      }

      case 4: // pl.alvenex.manager.VINAPIManager 
      {
        return new VINAPIManager();
      }

      // Any other index means the component was wired with a wrong number. It fails at the first
      // get(), not at construction.
      default: throw new AssertionError(id);
    }
  }
}

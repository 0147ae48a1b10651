/*
 * Injects the app's fragments: the report screens receive a ReportManager and SyncFragment a
 * SyncManager, both from the singleton component's providers. It has no view-model keys of its own
 * and defers to the parent ActivityComponentImpl, so fragments and their activity resolve the same
 * set. It also creates builders for views attached to fragments.
 */
package pl.alvenex;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import pl.alvenex.fragments.ReportCarInfoFragment;
import pl.alvenex.fragments.ReportPointsConfigFragment;
import pl.alvenex.fragments.ReportPointsConfigFragment_MembersInjector;
import pl.alvenex.fragments.ReportsConfigFragment;
import pl.alvenex.fragments.ReportsConfigFragment_MembersInjector;
import pl.alvenex.fragments.ReportsListFragment;
import pl.alvenex.fragments.ReportsListFragment_MembersInjector;
import pl.alvenex.fragments.SyncFragment;
import pl.alvenex.fragments.SyncFragment_MembersInjector;
import pl.alvenex.manager.ReportManager;
import pl.alvenex.manager.SyncManager;

public final class FragmentComponentImpl extends NApp_HiltComponents.FragmentC
{
  public final SingletonComponentImpl singletonComponent;

  public final ActivityComponentImpl activityComponent;

  public FragmentComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent)
  {
    // Only the singleton and activity parents are kept, because no member of this class uses the
    // retained component.
    this.singletonComponent=singletonComponent;
    this.activityComponent=activityComponent;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory()
  {
    // Delegating keeps view-model creation in fragments the same as in the activity. Each call
    // still returns a new factory.
    return activityComponent.getHiltInternalFactoryFactory();
  }

  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder()
  {
    return new ViewWithFragmentComponentBuilderImpl();
  }

  @Override
  public final void injectReportCarInfoFragment(ReportCarInfoFragment instance)
  {
  }

  @Override
  public final void injectReportPointsConfigFragment(ReportPointsConfigFragment instance)
  {
    // The manager comes through the singleton provider, so whatever sharing that provider applies
    // also holds across fragments and activities.
    ReportPointsConfigFragment_MembersInjector.injectReportManager(instance, (ReportManager) singletonComponent.reportManagerProvider.get());
  }

  @Override
  public final void injectReportsConfigFragment(ReportsConfigFragment instance)
  {
    ReportsConfigFragment_MembersInjector.injectReportManager(instance, (ReportManager) singletonComponent.reportManagerProvider.get());
  }

  @Override
  public final void injectReportsListFragment(ReportsListFragment instance)
  {
    ReportsListFragment_MembersInjector.injectReportManager(instance, (ReportManager) singletonComponent.reportManagerProvider.get());
  }

  @Override
  public final void injectSyncFragment(SyncFragment instance)
  {
    SyncFragment_MembersInjector.injectSyncManager(instance, (SyncManager) singletonComponent.syncManagerProvider.get());
  }
}

/*
 * Serves one activity. It injects the app's activities with managers taken from the singleton
 * component and hands out builders for the fragment, view and view-model components below it.
 * View-model lookups pair the key set for BlockedDevicesViewModel and VinViewModel with a fresh
 * ViewModelComponentBuilderImpl, which Hilt's default view-model factories use.
 */
package pl.alvenex;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Set;

import pl.alvenex.activities.MainActivity;
import pl.alvenex.activities.MainActivity_MembersInjector;
import pl.alvenex.activities.NewPointsPackActivity;
import pl.alvenex.activities.NewReportActivity;
import pl.alvenex.activities.NewReportActivity_MembersInjector;
import pl.alvenex.blocker.BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory;
import pl.alvenex.manager.PrefManager;
import pl.alvenex.manager.ReportManager;
import pl.alvenex.manager.SyncManager;
import pl.alvenex.manager.VinViewModel_HiltModules_KeyModule_ProvideFactory;

public final class ActivityComponentImpl extends NApp_HiltComponents.ActivityC
{
  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Lets child builders receive this component as their parent reference.
   */
  public final ActivityComponentImpl activityComponentImpl=this;

  public ActivityComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent)
  {
    this.singletonComponent=singletonComponent;
    this.activityRetainedComponent=activityRetainedComponent;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory()
  {
    // Each call builds a new factory object and a new view-model builder. FragmentComponentImpl
    // reuses this method, so fragments see the same two keys.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
  }

  @Override
  public final Set<String> getViewModelKeys()
  {
    // One key for each Hilt view model the app declares, built into a new immutable set on every
    // call.
    return ImmutableSet.<String>of(BlockedDevicesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VinViewModel_HiltModules_KeyModule_ProvideFactory.provide());
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder()
  {
    return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder()
  {
    // Passes this component so that the fragment component can send its view-model lookups back
    // here.
    return new FragmentComponentBuilderImpl(singletonComponent, activityRetainedComponent, activityComponentImpl);
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder()
  {
    return new ViewComponentBuilderImpl();
  }

  @Override
  public final void injectMainActivity(MainActivity instance)
  {
    // Each manager comes straight from the singleton component's providers, so the order of these
    // two calls carries no dependency.
    MainActivity_MembersInjector.injectSyncManager(instance, (SyncManager) singletonComponent.syncManagerProvider.get());
    MainActivity_MembersInjector.injectPrefManager(instance, (PrefManager) singletonComponent.prefManagerProvider.get());
  }

  @Override
  public final void injectNewReportActivity(NewReportActivity instance)
  {
    NewReportActivity_MembersInjector.injectPrefManager(instance, (PrefManager) singletonComponent.prefManagerProvider.get());
    NewReportActivity_MembersInjector.injectReportManager(instance, (ReportManager) singletonComponent.reportManagerProvider.get());
  }

  /**
   * NewPointsPackActivity receives no injected members.
   */
  @Override
  public final void injectNewPointsPackActivity(NewPointsPackActivity instance)
  {
  }
}

/*
 * Holds what survives activity recreation: one ActivityRetainedLifecycle, plus a builder for
 * ActivityComponentImpl instances that share this component.
 */
package pl.alvenex;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import app.init.ActivityRetainedLifecycleFactory;

public final class ActivityRetainedComponentImpl extends NApp_HiltComponents.ActivityRetainedC
{
  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl=this;

  public final Provider lifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent)
  {
    this.singletonComponent=singletonComponent;
    // DoubleCheck memoises the factory, so getActivityRetainedLifecycle returns the same lifecycle
    // for the whole life of this component.
    lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleFactory());
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle()
  {
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder()
  {
    return new ActivityComponentBuilderImpl(singletonComponent, activityRetainedComponentImpl);
  }
}

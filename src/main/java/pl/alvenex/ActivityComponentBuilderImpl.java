/*
 * Collects the Activity that Hilt requires, then build() creates an ActivityComponentImpl that
 * shares the given singleton and retained components.
 */
package pl.alvenex;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder
{
  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  public Activity activity;

  public ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent)
  {
    this.singletonComponent=singletonComponent;
    this.activityRetainedComponent=activityRetainedComponent;
  }

  @Override
  public final ActivityComponentBuilder activity(Activity activity)
  {
    // A null activity throws NullPointerException here rather than at build().
    this.activity=Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public final ActivityComponent build()
  {
    // Throws if activity() was not called first. The activity itself is only checked; the new
    // component receives just the two parent components.
    Preconditions.checkBuilderRequirement(activity,Activity.class);
    return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
  }
}

/*
 * Hilt's builder for the activity-retained component. build() takes no arguments and creates a new
 * ActivityRetainedComponentImpl on each call, tied to the singleton component passed in.
 */
package pl.alvenex;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder
{
  public final SingletonComponentImpl singletonComponent;

  public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponent)
  {
    this.singletonComponent=singletonComponent;
  }

  @Override
  public final ActivityRetainedComponent build()
  {
    return new ActivityRetainedComponentImpl(singletonComponent);
  }
}

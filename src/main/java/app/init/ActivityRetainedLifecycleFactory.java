/*
 * Supplies the activity-retained lifecycle by passing each get() call to Hilt's lifecycle module.
 * ActivityRetainedComponentImpl wraps it so that it runs only once.
 */
package app.init;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

public final class ActivityRetainedLifecycleFactory implements javax.inject.Provider
{
  @Override
  public final Object get()
  {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}

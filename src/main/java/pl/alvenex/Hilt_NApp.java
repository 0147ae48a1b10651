/*
 * Base Application that sets up the singleton component and injects NApp once at startup, before
 * the rest of Application.onCreate runs.
 */
package pl.alvenex;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier receives this application, so the component it creates belongs to this instance.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new SingletonComponentSupplier(this));

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public boolean injected = false;

  public void hiltInternalInject() {
    // The flag makes repeated calls harmless: injection happens at most once per application
    // object.
    if (!injected) {
      injected = true;
      ((NApp_GeneratedInjector) generatedComponent()).injectNApp(UnsafeCasts.<NApp>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injecting before super.onCreate means NApp's injected fields are ready as soon as its own
    // onCreate continues.
    hiltInternalInject();
    super.onCreate();
  }
}

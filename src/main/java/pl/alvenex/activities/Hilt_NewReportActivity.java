/*
 * Abstract base for NewReportActivity that wires in its fields: a context-available listener added
 * in the constructor calls inject(), which casts the activity component to
 * NewReportActivity_GeneratedInjector and passes this activity in. The component is obtained
 * through an ActivityComponentManager made on first use under componentManagerLock and kept from
 * then on. The default view-model factory is replaced by one from DefaultViewModelFactories built
 * around the superclass factory.
 */
package pl.alvenex.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewReportActivity extends BaseActivity implements
        GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_NewReportActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns a new manager on each call; componentManager() is what ensures only one is kept.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        // Guards against injecting twice; the flag is flipped before the call, so even a failing
        // injection is not retried.
        if (!injected) {
            injected = true;
            ((NewReportActivity_GeneratedInjector) generatedComponent()).injectNewReportActivity(UnsafeCasts.<NewReportActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

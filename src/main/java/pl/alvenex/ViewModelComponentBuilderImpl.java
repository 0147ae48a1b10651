/*
 * Builder for the view-model component: the constructor fixes the singleton and activity-retained
 * parents, each setter rejects null, stores its value and returns the builder for chaining, and
 * build() checks that both the saved-state handle and the lifecycle were set before creating a
 * ViewModelComponentImpl. Calling build() with either setter skipped throws rather than returning
 * a component.
 */
package pl.alvenex;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonC;
    public final ActivityRetainedComponentImpl activityRetainedC;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonC,
                                         ActivityRetainedComponentImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle
                                                                      handle) {
        // A null handle fails here at the setter, before build() is ever reached.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle
                                                                        viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // Both values are checked, but only the two parent components are passed on to the new
        // component.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle
                .class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle,
                ViewModelLifecycle.class);
        return new ViewModelComponentImpl(singletonC, activityRetainedC);
    }

}

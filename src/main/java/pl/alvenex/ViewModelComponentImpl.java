/*
 * View-model component that makes two ViewModelFactory objects tied to the singleton component,
 * with ids 0 and 1, and exposes them through getHiltViewModelMap keyed by fully qualified
 * view-model class name. Each call to the map method builds a new immutable map over the same two
 * factories.
 */
package pl.alvenex;

import com.google.common.collect.ImmutableMap;

import app.init.ViewModelFactory;

import java.util.Map;

public final class ViewModelComponentImpl extends NApp_HiltComponents.ViewModelC {

    public final ViewModelFactory blockedDevicesViewModelProvider;

    public final ViewModelFactory vinViewModelProvider;

    public ViewModelComponentImpl(SingletonComponentImpl singletonC,
                                  ActivityRetainedComponentImpl activityRetainedC) {
        this.blockedDevicesViewModelProvider = new ViewModelFactory(singletonC, 0);
        this.vinViewModelProvider = new ViewModelFactory(singletonC, 1);
    }

    @Override
    public final Map getHiltViewModelMap() {
        return ImmutableMap.of("pl.alvenex.blocker.BlockedDevicesViewModel", blockedDevicesViewModelProvider, "pl.alvenex.manager.VinViewModel", vinViewModelProvider);
    }
}

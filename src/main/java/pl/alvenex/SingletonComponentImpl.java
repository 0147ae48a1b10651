/*
 * Application-wide component: the constructor keeps the given context module and builds five
 * providers, each wrapping a ManagerFactory that receives this component and a distinct id from 0
 * to 4. DoubleCheck.provider makes each one create its object on the first get() and return that
 * same instance on later calls, so every user of one provider shares it. Builders for the
 * activity-retained and service scopes are made fresh on each request, and only the retained
 * builder receives this component.
 */
package pl.alvenex;

import com.google.common.collect.ImmutableSet;

import app.init.ManagerFactory;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import java.util.Set;

import javax.inject.Provider;

public final class SingletonComponentImpl extends NApp_HiltComponents.SingletonC {
    /**
     * Field initializers run before the constructor body, so this field is already set when it is
     * passed to the factories below.
     */
    public final SingletonComponentImpl singletonC = this;

    public final ApplicationContextModule contextModule;

    public final Provider prefManagerProvider;

    public final Provider reportManagerProvider;

    public final Provider syncManagerProvider;

    public final Provider blockedAPIManagerProvider;

    public final Provider vinAPIManagerProvider;

    public SingletonComponentImpl(ApplicationContextModule contextModuleParam) {
        this.contextModule = contextModuleParam;
        // Each provider is created once and cached; the id selects what the factory builds.
        this.prefManagerProvider = DoubleCheck.provider(new ManagerFactory(singletonC, 2));
        this.reportManagerProvider = DoubleCheck.provider(new ManagerFactory(singletonC, 1));
        this.syncManagerProvider = DoubleCheck.provider(new ManagerFactory(singletonC, 0));
        this.blockedAPIManagerProvider = DoubleCheck.provider(new ManagerFactory(singletonC, 3));
        this.vinAPIManagerProvider = DoubleCheck.provider(new ManagerFactory(singletonC, 4));
    }

    @Override
    public final void injectNApp(NApp nApp) {
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.<Boolean>of();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl(singletonC);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl();
    }
}

/*
 * Supplies the application-wide component: every get() call runs the
 * DaggerNApp_HiltComponents_SingletonC builder anew, seeding it with an ApplicationContextModule
 * that wraps the application passed to the constructor.
 */
package pl.alvenex;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class SingletonComponentSupplier implements ComponentSupplier {
    public final Hilt_NApp application;

    public SingletonComponentSupplier(Hilt_NApp application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        return DaggerNApp_HiltComponents_SingletonC.builder()
                .applicationContextModule(new ApplicationContextModule(application))
                .build();
    }
}

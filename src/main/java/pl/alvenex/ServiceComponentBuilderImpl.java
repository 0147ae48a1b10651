/*
 * Builder that Hilt uses for a service's component. service() must be called with a non-null
 * Service before build(), which then creates a ServiceComponentImpl.
 */
package pl.alvenex;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder
{
  public Service service;

  @Override
  public final ServiceComponent build()
  {
    // The service is checked for presence but is not passed to the new component.
    Preconditions.checkBuilderRequirement(service,Service.class);
    return new ServiceComponentImpl();
  }

  @Override
  public final ServiceComponentBuilder service(Service service)
  {
    this.service=Preconditions.checkNotNull(service);
    return this;
  }
}

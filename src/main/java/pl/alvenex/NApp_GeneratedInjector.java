/*
 * Declares the method through which the singleton component injects the NApp application;
 * SingletonC implements it.
 */
package pl.alvenex;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NApp.class
)
@GeneratedEntryPoint
@InstallIn({
    SingletonComponent.class
})
public interface NApp_GeneratedInjector {
  void injectNApp(NApp application);
}

/*
 * A service component with no injection members, so the abstract parent needs nothing added.
 */
package pl.alvenex;

public final class ServiceComponentImpl extends NApp_HiltComponents.ServiceC {
}

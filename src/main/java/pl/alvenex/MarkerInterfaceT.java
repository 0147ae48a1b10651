/*
 * Memberless interface; it only declares a type that classes can implement.
 */
package pl.alvenex;

public interface MarkerInterfaceT {
}

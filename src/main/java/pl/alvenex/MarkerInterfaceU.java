/*
 * Memberless interface that only declares a type for classes to implement.
 */
package pl.alvenex;

public interface MarkerInterfaceU {
}

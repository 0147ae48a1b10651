/*
 * Memberless interface; it declares a type and nothing else to implement.
 */
package pl.alvenex;

public interface MarkerInterfaceW {
}

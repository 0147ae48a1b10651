/*
 * Interface without members that only names a type for implementing classes.
 */
package pl.alvenex;

public interface MarkerInterfaceX {
}

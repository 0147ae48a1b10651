/*
 * Interface with no members, serving only as a type classes can implement.
 */
package pl.alvenex;

public interface MarkerInterfaceV {
}

/*
 * Interface with no members, declaring only a type classes can implement.
 */
package pl.alvenex;

public interface MarkerInterfaceZ {
}

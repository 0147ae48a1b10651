/*
 * Memberless interface; its only role is a type that classes may implement.
 */
package pl.alvenex;

public interface MarkerInterfaceY {
}

/*
 * Component for views hosted in fragments; it declares nothing beyond its superclass.
 */
package pl.alvenex;

public final class ViewWithFragmentComponentImpl extends NApp_HiltComponents.ViewWithFragmentC {
}

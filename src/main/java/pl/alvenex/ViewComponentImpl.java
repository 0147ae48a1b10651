/*
 * View-scoped component that adds nothing to what its superclass declares.
 */
package pl.alvenex;

public final class ViewComponentImpl extends NApp_HiltComponents.ViewC {
}

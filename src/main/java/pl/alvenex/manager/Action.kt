package pl.alvenex.manager

/**
 * The app-wide commands an Event carries (voice commands, widget, screen requests).
 */
enum class Action {
    NONE,
    SAVE,
    NEW_REPORT,
    PICTURE,
    GALLERY,
    GET_CAR_VIEW_BITMAP,
    WIDGET,
    BACK
}

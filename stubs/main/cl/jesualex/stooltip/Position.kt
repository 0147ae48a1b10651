// Stand-in for Position of the stooltip library (cl.jesualex.stooltip), written from the app's
// calls: the app only places tooltips below their anchor.
package cl.jesualex.stooltip

enum class Position {
    BOTTOM,
}

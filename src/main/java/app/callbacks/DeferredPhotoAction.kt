package app.callbacks

/**
 * Zero-argument action with two forms, chosen by the constructor:
 *  - kind 0: opens the ZN dialog on [pl.alvenex.activities.MainActivity]
 *    unless the device type is 3 or 4.
 *  - kind 1: calls `delete` with the captured value on
 *    [pl.alvenex.fragments.ReportPhotosFragment].
 */
class DeferredPhotoAction private constructor(
    private val kind: Int,
    private val value: Int,
    private val target: Any
) : Function0<Unit> {
    /**
     * Kind 0 keeps the device type in value; kind 1 keeps the delete argument there.
     */
    constructor(rc: Int, activity: pl.alvenex.activities.MainActivity) : this(0, rc, activity)
    constructor(fragment: pl.alvenex.fragments.ReportPhotosFragment, arg: Int) : this(1, arg, fragment)

    /**
     * The cast of target depends on which constructor set kind; only those two constructors set
     * both.
     */
    override fun invoke() {
        if (kind == 0) {
            // Device types 3 and 4 skip the ZN dialog.
            if (value != 3 && value != 4)
                (target as pl.alvenex.activities.MainActivity).showDialogZn()
        } else {
            (target as pl.alvenex.fragments.ReportPhotosFragment).delete(value)
        }
    }
}

/*
 * Runs one of three steps on the fragment, picked by action: 0 shows the searching status with the
 * loader, 1 plays a sound and shows connected, and any other value schedules a
 * MeasurementRunnable2 on the fragment's handler.
 */
package app.callbacks2

import java.util.Random
import pl.alvenex.common.Utils
import pl.alvenex.fragments.MeasurementFragment
import pl.nexptg.R

class MeasurementRunnable(
    val fragment: MeasurementFragment,
    val action: Int
) : Runnable
{
    override fun run()
    {
        with (fragment)
        {
            when (action)
            {
                0 -> showStatus(R.string.searching, loaderVisible = true)

                1 -> {
                    Utils.playSound(requireContext(), R.raw.titan)
                    showStatus(R.string.connected, loaderVisible = false)
                }

                else -> {
                    val random = Random()

                    // The delay is 2000 ms plus 0 to 499 ms, and the same Random is handed on.
                    handler.postDelayed(MeasurementRunnable2(fragment, random, 0),2000L + random.nextInt(500))
                }
            }
        }
    }
}

/*
 * Click listener for the sync screen, where action picks the behaviour. 0 launches SyncJob in the
 * fragment's lifecycle scope. Any other value asks for confirmation first and then clears the
 * stored sync address and credentials.
 */
package app.callbacks2

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.alvenex.NApp
import pl.alvenex.extensions.showDialog
import pl.alvenex.fragments.SyncFragment
import pl.nexptg.R

class SyncButtonListener(
    private val owner: SyncFragment,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(v: View?) {
        when(action) {
            // launch returns at once, and the job is cancelled when the fragment's lifecycle is
            // destroyed.
            0 -> owner.lifecycleScope.launch { SyncJob(owner) }
            else -> owner.showDialog(
                owner.getString(R.string.information),
                owner.getString(R.string.alert_sync_clear),
                owner.getString(R.string.no),
                owner.getString(R.string.yes),
                null,
                {
                    // Yes clears the server address and sign-in, and the form shows them empty.
                    NApp.app.appSettings.apply { syncApi = ""; syncLogin = ""; syncPassword = ""; save(owner.context) }
                    owner.loadSettings()
                }
            )
        }
    }
}

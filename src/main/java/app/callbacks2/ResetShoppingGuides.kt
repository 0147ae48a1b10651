/*
 * Clears every entry in the "guides" preferences and sets a new pager adapter, so the helper pages
 * are built again.
 */
package app.callbacks2

import android.content.Context
import pl.alvenex.fragments.ShoppingHelperFragment
import pl.alvenex.fragments.ShoppingHelperPagerAdapter

class ResetShoppingGuides(private val fragment: ShoppingHelperFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.context?.getSharedPreferences("guides", Context.MODE_PRIVATE)?.edit()?.also { editor ->
            editor.clear()
            // apply clears the in-memory values at once, before the new adapter is created.
            editor.apply()
        }
        fragment.binding?.viewPagerHelper?.adapter = ShoppingHelperPagerAdapter(fragment, fragment)
    }
}

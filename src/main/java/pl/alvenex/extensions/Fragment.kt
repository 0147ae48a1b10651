package pl.alvenex.extensions

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Rozszerzenie odpowiedzialne za wyświetlanie [Snackbar] z błędem w [Fragment]
 */
fun Fragment.showErrorSnackBar(message: String, rootView: View? = view, anchorView: View? = null){
    // Defaults to the fragment's view (also for a null rootView, which callers pass for the
    // default), which is null outside its view lifecycle; in that case nothing is shown.
    val root = rootView ?: view ?: return

    Snackbar.make(root, message, Snackbar.LENGTH_SHORT).apply {
        anchorView?.let { setAnchorView(it) }
        setBackgroundTint(Color.RED)
        setTextColor(Color.WHITE)
        show()
    }
}

/**
 * Rozszerzenie odpowiedzialne za wyświetlanie [Snackbar] z wiadomością w [Fragment]
 */
fun Fragment.showSnackBar(message: String, rootView: View? = view, anchorView: View? = null){
    val root = rootView ?: view ?: return

    Snackbar.make(root, message, Snackbar.LENGTH_SHORT).apply {
        anchorView?.let { setAnchorView(it) }
        // Unlike the error variant, the default background is kept and only the text is forced
        // white.
        setTextColor(Color.WHITE)
        show()
    }
}

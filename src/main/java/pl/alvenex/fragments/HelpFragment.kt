/*
 * Loads a language-specific help page into a WebView and records a help view event when the view
 * is created.
 */
package pl.alvenex.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import java.util.Locale
import pl.alvenex.databinding.FragmentHelpBinding
import pl.alvenex.extensions.log
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent

class HelpFragment : Fragment() {

    /**
     * Held only between onCreateView and onDestroyView, and cleared there so the view isn't kept
     * after it is gone.
     */
    var binding: FragmentHelpBinding? = null

    companion object {

        fun newInstance() = HelpFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHelpBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { ctx ->
            ctx.addViewEvent(AnalyticsViewEvents.HelpView)
        }
        binding?.webView?.let {
            // JavaScript is turned on for the help page, and the lint warning for it is suppressed
            // on this method.
            it.settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of passing
            // it to another app.
            it.webViewClient = WebViewClient()
            // some language codes are mapped to the help site's path names
            val language = when (Locale.getDefault().language) {
                "cs" -> "cz"
                "iw" -> "il"
                "ja" -> "jp"
                "ar" -> "sa"
                "fa" -> "ir"
                else -> Locale.getDefault().language
            }
            // The page path ends in the mapped code, so a Japanese device gets the jp folder and a
            // German one keeps de.
            val url = "https://help.vendor.example/" + language + "/"
            url.log()
            it.loadUrl(url)
        }
    }
}

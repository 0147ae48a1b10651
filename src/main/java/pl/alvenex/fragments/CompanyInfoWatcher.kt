/*
 * Trims the company-info field so that its text, laid out 200 wide with the given paint through
 * drawMultilineText, stays no taller than 170. Each insertion is checked in afterTextChanged,
 * which removes characters from the end until the measured height fits, then writes the shortened
 * text back. The fragment's textWatcher is detached around that write so the edit does not
 * re-enter the check.
 */
package pl.alvenex.fragments

import android.graphics.Canvas
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import pl.alvenex.databinding.FragmentLogosBinding
import pl.alvenex.extensions.drawMultilineText

class CompanyInfoWatcher(
    private val canvas: Canvas,
    private val paint: TextPaint,
    private val binding: FragmentLogosBinding,
    private val fragment: ReportLogosFragment
) : TextWatcher {

    private var enabled = true

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Only check the size when text is being added
        enabled = (after > count)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

        if (enabled) {

            val w = 200
            val h = 170

            var businessCard = s.toString()

            // Drop trailing characters until the laid-out text fits the allowed height
            var changed = false
            var height: Int
            // Each pass re-measures the whole text, so a long paste that is 5 characters too long
            // costs 6 layouts.
            do {
                val businessCardPain = canvas.drawMultilineText(
                    businessCard,
                    paint,
                    w, 0f, 0f
                )
                height = businessCardPain.height
                if (height > h) {
                    changed = true
                    businessCard = businessCard.dropLast(1)
                }
            } while (height > h)

            // setText would fire the watcher again, so the listener is removed first and restored
            // after, whether or not the text changed.
            binding.editTextCompanyInfo.removeTextChangedListener(fragment.textWatcher)
            if (changed) {
                binding.editTextCompanyInfo.setText(businessCard)
                // Puts the cursor at the end of the shortened text, where typing continues.
                binding.editTextCompanyInfo.setSelection(businessCard.length)
            }
            binding.editTextCompanyInfo.addTextChangedListener(fragment.textWatcher)
        }
    }
}

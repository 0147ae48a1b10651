/*
 * Form for editing six values kept in the private "test" preferences. Two are stored as ints and
 * four are doubles stored as strings. Save writes each field that parses, then returns RESULT_OK
 * and closes.
 */
package pl.alvenex.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import pl.alvenex.databinding.ActivityTestConfigBinding

class TestConfigActivity : AppCompatActivity() {
	companion object {
		const val defaultValue = 0
	}
	lateinit var binding: ActivityTestConfigBinding
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityTestConfigBinding.inflate(layoutInflater)
		val view: View = binding.root
		setContentView(view)
		// An unset key falls back to the default shown in its getter, so the form is always filled
		// in.
		val sp = getSharedPreferences("test", MODE_PRIVATE)
		binding.editText1.setText("${sp.getInt("znModifier", 6)}")
		binding.editText2.setText("${sp.getInt("znModifierBall", 10)}")
		binding.editTextA.setText("${sp.getString("a", "375.7367")}")
		binding.editTextB.setText("${sp.getString("b", "0.4066573")}")
		binding.editTextC.setText("${sp.getString("c", "349602200000.0")}")
		binding.editTextD.setText("${sp.getString("d", "-1176941.0")}")
		binding.buttonSave.setOnClickListener {
			// Input that fails to parse is skipped and the stored value stays as it was. For
			// example, "abc" in the first field leaves znModifier unchanged.
			binding.editText1.text.toString().toIntOrNull()?.let {
				sp.edit { putInt("znModifier", it) }
			}
			binding.editText2.text.toString().toIntOrNull()?.let {
				sp.edit { putInt("znModifierBall", it) }
			}
			// The parsed Double is written back through toString(), so the stored text is
			// normalized. For example, "2.50" is saved as "2.5" and "1e3" as "1000.0".
			binding.editTextA.text.toString().toDoubleOrNull()?.let {
				sp.edit { putString("a", it.toString()) }
			}
			binding.editTextB.text.toString().toDoubleOrNull()?.let {
				sp.edit { putString("b", it.toString()) }
			}
			binding.editTextC.text.toString().toDoubleOrNull()?.let {
				sp.edit { putString("c", it.toString()) }
			}
			binding.editTextD.text.toString().toDoubleOrNull()?.let {
				sp.edit { putString("d", it.toString()) }
			}
			// RESULT_OK is returned even when some fields were skipped.
			setResult(RESULT_OK)
			finish()
		}
	}


}

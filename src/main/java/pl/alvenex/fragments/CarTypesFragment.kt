/*
 * Lists the default outside bodywork models from the car body manager in a divided RecyclerView.
 * Tapping a row opens CarPointsActivity with that model's projectId and label, using a slide
 * transition. In demo mode only the first row opens; any other row shows a snackbar instead.
 */
package pl.alvenex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.CarPointsActivity
import pl.alvenex.activities.MainActivity
import pl.alvenex.adapters.SimpleDividerItemDecoration
import pl.alvenex.adapters.TypeRecyclerViewAdapter
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.model.ModelType

class CarTypesFragment : Fragment() {
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val rootView: View = inflater.inflate(R.layout.fragment_car_types, container, false)
		val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewTypes)
		recyclerView.setHasFixedSize(true)
		recyclerView.addItemDecoration(SimpleDividerItemDecoration(context))
		
		val linearLayoutManager = LinearLayoutManager(context)
		recyclerView.layoutManager = linearLayoutManager
		// With no host activity, models is null and the list is shown empty.
		val models = if (activity != null) NApp.app.carBodyManager.getDefaultOutsideBodyworks() else null
		val model_strings = models?.map { it.toString() }.orEmpty()
		recyclerView.adapter = TypeRecyclerViewAdapter(model_strings, object : TypeRecyclerViewAdapter.OnItemClickListener {
			override fun onItemClick(position: Int) {
				// Demo mode leaves only position 0 usable; for example, tapping position 2 shows
				// the full-version message and starts nothing.
				if (MainActivity.demoMode && position > 0) {
					val msg = getString(R.string.in_full_version)
					this@CarTypesFragment.showErrorSnackBar(msg)
				} else {
					val intent = Intent(activity, CarPointsActivity::class.java)
					// getOrNull yields a null extra instead of throwing; the strings list is built
					// from models, so both lists have the same size.
					intent.putExtra("projectId", models?.getOrNull(position)?.projectId)
					intent.putExtra("title", model_strings[position])
					startActivity(intent)
					// Must run right after startActivity for the custom animation to apply to that
					// transition.
					activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_from_center_to_left)
				}
			}
		}, 0)
		return rootView
	}
	
	companion object {
		
		fun newInstance(): CarTypesFragment {
			return CarTypesFragment()
		}
	}
}

// Stand-in for TargetView of the stooltip library (cl.jesualex.stooltip), written from the app's
// calls: the app only casts to it and hands it on as a View.
package cl.jesualex.stooltip

import android.content.Context
import android.view.View

class TargetView(context: Context) : View(context)

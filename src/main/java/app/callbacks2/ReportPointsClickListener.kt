/*
 * Handles clicks for a ReportPointsConfigFragment, choosing its behaviour from the action code
 * given at construction. Codes 0 and 1 remove or add a point on the current element. Codes 2 and 3
 * move backward or forward through allElements, wrapping at the ends. Code 4 copies mirrored
 * points onto the matching element of the opposite side, and any other code launches
 * PointsPackFinisher. Each editing path refreshes allPoints from the project and reselects through
 * carView, so the drawing follows the changed list.
 */
package app.callbacks2

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.alvenex.ConfigKt
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.extensions.showSnackBar
import pl.alvenex.fragments.ReportPointsConfigFragment
import pl.alvenex.model.Point
import pl.alvenex.model.SideElement
import pl.nexptg.R

class ReportPointsClickListener(val fragment:ReportPointsConfigFragment,val action:Int):View.OnClickListener{
override fun onClick(v: View?) {
when(action){
0  -> {
// Removal needs at least two points, so the element always keeps one.
if((fragment.element?.points?.size ?: 0)>1){
val shown=fragment.point?.let{
fragment.element?.points?.remove(it)
// Renumbers the remaining points from 1, so removing count 2 of three points leaves counts 1 and 2
// with no gap.
fragment.element?.points?.forEachIndexed { i, point->
point.count=i+1
}
fragment.point=null
fragment.project?.getAllPoints()?.let { fragment.allPoints=it }
// After a removal, the selection moves to the last remaining point.
val aPoint=fragment.element?.points?.lastOrNull()
fragment.point=aPoint
fragment.binding?.carView?.selectPoint(fragment.side,fragment.element,aPoint)
}
// no point selected (or no view to show it)
if(shown == null){
fragment.showErrorSnackBar(fragment.getString(R.string.alert_choose_point),anchorView = fragment.binding?.buttonSave)
}
}else{
fragment.showErrorSnackBar(fragment.getString(R.string.alert_one_point_required),anchorView = fragment.binding?.buttonSave)
}
}
1  -> {
with(fragment.element?.points?.size ?: 0){
// Points are capped at 14: a list of 13 still accepts one, and the new point gets count 14.
if(this < 14){
val count=this+1
// The new point sits at the first point's x and 100 less in y; with an empty list it lands at (0,
// -100).
val aPoint=Point(
count=count,
x=fragment.element?.points?.firstOrNull()?.x ?: 0f,
y=(fragment.element?.points?.firstOrNull()?.y ?: 0f)- 100
)
fragment.element?.points?.add(aPoint)
fragment.project?.getAllPoints()?.let { fragment.allPoints=it }
val point=fragment.element?.points?.lastOrNull()
fragment.point=point
fragment.binding?.carView?.selectPoint(fragment.side,fragment.element,point)
}else{ // max points
fragment.showErrorSnackBar(fragment.getString(R.string.alert_points_max),anchorView = fragment.binding?.buttonSave)
}
}
}
2  -> {
if(fragment.allElements.size > 1){
// If the current element is not in allElements, the index is -1 and the click does nothing.
val index = fragment.allElements.indexOfFirst{ it.element == fragment.element }
if(index != -1){
val newIndex = index - 1
// zawijanie indeksu
val selectedElement=if(newIndex >= 0) fragment.allElements[newIndex] else fragment.allElements[fragment.allElements.size - 1]
fragment.side=selectedElement.side
fragment.element=selectedElement.element
val point=fragment.element?.points?.firstOrNull()
fragment.point=point
fragment.binding?.apply {
this.spinnerElements.items.firstOrNull{ (it as SideElement).element == fragment.element }?.let { this.spinnerElements.selectItem(it) }
carView.selectPoint(fragment.side,fragment.element,point)
// The mirror button is shown only for the project's left or right side.
buttonMirror.visibility=if(fragment.side == fragment.project?.sides?.right) View.VISIBLE else if(fragment.side == fragment.project?.sides?.left) View.VISIBLE else View.GONE
}
}
}
}
3  -> {
if(fragment.allElements.size > 1){
val index = fragment.allElements.indexOfFirst{ it.element == fragment.element }
if(index != -1){
val newIndex = index + 1
// zawijanie indeksu
val selectedElement=if(newIndex < fragment.allElements.size) fragment.allElements[newIndex] else fragment.allElements[0]
fragment.side=selectedElement.side
fragment.element=selectedElement.element
val point=fragment.element?.points?.firstOrNull()
fragment.point=point
fragment.binding?.apply {
this.spinnerElements.items.firstOrNull{ (it as SideElement).element == fragment.element }?.let { this.spinnerElements.selectItem(it) }
carView.selectPoint(fragment.side,fragment.element,point)
buttonMirror.visibility=if(fragment.side == fragment.project?.sides?.right) View.VISIBLE else if(fragment.side == fragment.project?.sides?.left) View.VISIBLE else View.GONE
}
}
}
}
4  -> {
val map= mutableMapOf<String,List<Point>>()
// Mirrors around x = 2048 and reverses the numbering, so three points get counts 3, 2, 1 and x =
// 500 becomes 1548.
val mirrored=fragment.element?.points?.let { points->
points.mapIndexed { i , point->
point.copy(
x=2048- point.x,
y=point.y,
count=points.size - i
)
}
}?: emptyList()
fragment.element?.type?.n?.let { map.put(it,mirrored) }

// 1. Uzyskaj przeciwną stronę (lewa/prawa)
val oppositeSide=if(fragment.side == fragment.project?.sides?.right) fragment.project?.sides?.left else fragment.project?.sides?.right

// 2. Uzyskaj odpowiadające elementy

// Używamy mapy elementsMirrorMap aby znaleźć element do lustrzanego odbicia


val mirrorMap=ConfigKt.elementsMirrorMap
// Znajdź element do lustrzanego odbicia
val mirroredElement=oppositeSide?.elements?.firstOrNull{ it.type?.n == mirrorMap[fragment.element?.type?.n ?: ""] }

// Replaces the opposite element's points with the mirrored list; nothing is copied when the
// element has no type name or no counterpart is found.
map[fragment.element?.type?.n ?: ""]?.let{
mirroredElement?.points?.clear()
mirroredElement?.points?.addAll(it)
}
fragment.project?.getAllPoints()?.let { fragment.allPoints=it } // reload all points
val point=fragment.element?.points?.firstOrNull()
fragment.point=point
fragment.binding?.carView?.selectPoint(fragment.side,fragment.element,point)
fragment.showSnackBar(fragment.getString(R.string.points_mirrored),anchorView = fragment.binding?.buttonSave)
}
else  -> {
// Any action code outside 0 to 4 finishes the pack inside the fragment's lifecycle scope.
fragment.lifecycleScope.launch { PointsPackFinisher(fragment).finish() }
}
}
 }


}

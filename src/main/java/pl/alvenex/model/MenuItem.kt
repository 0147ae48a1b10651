/*
 * Holds a menu entry's fixed id, name, icon and type, plus mutable selection and visibility flags.
 */
package pl.alvenex.model

data class MenuItem(val id : Int,
               val name : String,
               val icon : Int,
               val type : Int = 0,
               var selected : Boolean = false,
               var visible  : Boolean = true,
               var selectable  : Boolean = true,
               val showDivider : Boolean = true)

package pl.alvenex

/** Car-body, side and element constants shared by reports, points packs and the PDF. */
typealias Bodywork = ConfigKt.Bodywork

object ConfigKt {
    enum class Bodywork {
        EMPTY, SEDAN, ESTATE, HATCHBACK_3D, HATCHBACK_5D, LIFTBACK, COUPE, VAN, CABRIOLET,
        PICKUP_2D, PICKUP_4D, SUV, MINIVAN, TRUCK, INSIDE
    }

    enum class Side { LEFT, TOP, RIGHT, BACK }

    /** [n] is the element's name: the key of [elementsMirrorMap] and of its string resource. */
    enum class ElementType(val n: String) {
        HOOD("hood"), ROOF("roof"), TRUNK("trunk"), FRONT_BUMPER("front_bumper"), REAR_BUMPER("rear_bumper"),
        LEFT_FRONT_FENDER("left_front_fender"), LEFT_FRONT_DOOR("left_front_door"),
        LEFT_REAR_DOOR("left_rear_door"), LEFT_REAR_FENDER("left_rear_fender"), LEFT_SILL("left_sill"),
        RIGHT_FRONT_FENDER("right_front_fender"), RIGHT_FRONT_DOOR("right_front_door"),
        RIGHT_REAR_DOOR("right_rear_door"), RIGHT_REAR_FENDER("right_rear_fender"), RIGHT_SILL("right_sill")
    }

    /** Element name → the name of the same element on the opposite side. */
    @JvmStatic
    val elementsMirrorMap: Map<String, String> = ElementType.values()
        .filter { it.n.startsWith("left_") }
        .flatMap { listOf(it.n to it.n.replaceFirst("left_", "right_"), it.n.replaceFirst("left_", "right_") to it.n) }
        .toMap()
}

/*
 * Declares a lambda that takes a nullable list and discards it, because its return type is Unit.
 */
package pl.alvenex.fragments

val ListConsumerLambda: (List<*>?) -> Unit = { it }

/*
 * Declares a lambda that takes a String and discards it, because its return type is Unit.
 */
package pl.alvenex.fragments

val StringConsumerLambda: (String) -> Unit = { it }

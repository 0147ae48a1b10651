/*
 * Pairs a list of keywords with the Action that handlers dispatch on.
 */
package pl.alvenex.manager

data class Event(val keywords: List<String>, val action: Action)

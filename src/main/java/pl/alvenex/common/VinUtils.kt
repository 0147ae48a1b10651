/*
 * Declares an empty singleton object that holds no members.
 */
package pl.alvenex.common

object VinUtils

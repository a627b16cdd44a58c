/*
 * Declares a top-level function that builds a local anonymous object and then returns.
 */
package cz.velverio.tg.common.reactive

fun registerDefaultPushableAdapters() {
    val fallback = object {}
}

/*
 * Declares an empty class with no members or behaviour of its own.
 */
package cz.velverio.tg.common.gson

class FallbackWrapper

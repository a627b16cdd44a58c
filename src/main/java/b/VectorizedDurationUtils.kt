/*
 * Gives a duration-based spec's total time in nanoseconds as duration plus delay, e.g. 300+100 ms
 * is 400000000.
 */
package b

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

fun <V : AnimationVector> VectorizedDurationBasedAnimationSpec<V>.getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
    return (durationMillis + delayMillis) * 1000000L
}

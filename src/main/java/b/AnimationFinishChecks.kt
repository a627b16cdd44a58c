/*
 * Treats an animation as finished once its play time reaches its duration.
 */
package b

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector

fun <T, V : AnimationVector> Animation<T, V>.isFinished(playTimeNanos: Long): Boolean {
    return playTimeNanos >= durationNanos
}

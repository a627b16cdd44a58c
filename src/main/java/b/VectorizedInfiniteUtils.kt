/*
 * Reports every finite vectorized spec as not infinite, returning false without inspecting it.
 */
package b

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec

fun <V : AnimationVector> VectorizedFiniteAnimationSpec<V>.isInfinite(): Boolean {
    return false
}

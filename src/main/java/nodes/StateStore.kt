/*
 * Forwards to Compose's modifier-node helpers, one composition-local read and three invalidations,
 * each a single call on the given node.
 */
package nodes

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics

/** Reads composition values for modifier nodes and invalidates their semantics, layout and drawing. */
object StateStore {
    fun <T> valueOf(node: CompositionLocalConsumerModifierNode, key: CompositionLocal<T>): T = node.currentValueOf(key)

    /**
     * Makes the node's semantics be read again.
     */
    fun refresh(node: SemanticsModifierNode) = node.invalidateSemantics()

    /**
     * Requests a new measure and layout pass for the node.
     */
    fun revalidate(node: LayoutModifierNode) = node.invalidateMeasurement()

    /**
     * Schedules the node to be drawn again.
     */
    fun invalidate(node: DrawModifierNode) = node.invalidateDraw()
}

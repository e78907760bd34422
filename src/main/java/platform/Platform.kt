package platform

import android.content.res.Resources
import android.graphics.Canvas
import java.util.concurrent.atomic.AtomicBoolean
import layer.Layer
import semantics.SemanticsNode

/** Draws a layer's content with the block it was given. */
class LayerDrawer(@JvmField val drawBlock: ((Canvas, Layer?) -> Unit)?)

/** An input session of the host view. */
class HostSession(@JvmField val view: Any?)

/** The handle of a started input session. */
class SessionHandle(@JvmField val session: HostSession)

/** Whether a snapshot apply has been scheduled and not run yet. */
object Scheduling {
    @JvmField
    val pending = AtomicBoolean(false)
}

/** Describes semantics nodes for accessibility. */
object NodeDescriptions {
    @JvmStatic
    fun describe(node: SemanticsNode, resources: Resources): String? = node.contentDescription
}

/** The view of a composition host that holds its insets listener. */
class ImagesTable(@JvmField val view: InsetsHost)

/** A view that follows its window insets. */
interface InsetsHost {
    val insetsListener: node.InsetsListener
}

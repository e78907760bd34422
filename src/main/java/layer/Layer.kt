package layer

import android.graphics.Path
import draw.DrawingScope

/** A graphics layer: how it clips and what it draws. */
abstract class Layer {
    @JvmField
    var clip = false

    @JvmField
    var clipToPath = false

    @JvmField
    var outlinePath: Path? = null

    abstract fun draw(scope: DrawingScope)
}

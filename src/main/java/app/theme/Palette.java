/*
 * Material Shapes whose small, medium and large shapes are all rounded-corner shapes of size 0.
 */
package app.theme;

import androidx.compose.material.Shapes;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public abstract class Palette {
	public static final Shapes palette = new Shapes(RoundedCornerShapeKt.RoundedCornerShape(0), RoundedCornerShapeKt.RoundedCornerShape(0), RoundedCornerShapeKt.RoundedCornerShape(0));
}

/*
 * Exposes the layout node's factory and property setters from ComposeUiNode.Companion as static
 * fields, so Java layout code can create a node and then set its modifier, composition locals,
 * measure policy and composite key hash.
 */
package app.compose;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The layout node's constructor and setters, as an inline layout uses them. */
public final class ComposeUiNodeCalls {
    private ComposeUiNodeCalls() {
    }

    public static final Function0 b = ComposeUiNode.Companion.getConstructor();
    public static final Function2 c = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 d = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 e = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 f = ComposeUiNode.Companion.getSetCompositeKeyHash();
}

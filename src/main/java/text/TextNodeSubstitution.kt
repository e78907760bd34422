@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package text

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode

/** The text node's substitution (translated text shown in its place); null shows the original text. */
internal var TextAnnotatedStringNode.cachedValue: Any?
    get() = textSubstitution
    set(value) {
        textSubstitution = value as TextAnnotatedStringNode.TextSubstitutionValue?
    }

/** The served node keeps its substitution private: only clearing it is offered, through its own method. */
internal var TextStringSimpleNode.cachedValue: Any?
    get() = null
    set(value) {
        require(value == null)
        TextStringSimpleNode::class.java.getDeclaredMethod("clearSubstitution").apply { isAccessible = true }.invoke(this)
    }

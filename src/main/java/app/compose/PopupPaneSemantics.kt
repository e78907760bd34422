/*
 * Used as a semantics block for a popup: it always sets the pane title and adds a polite live
 * region only when live is true, so changes are announced without interrupting speech.
 */
package app.compose

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle

/** Semantics of a popup pane: its title, announced politely when live. */
class PopupPaneSemantics(private val title: String, private val live: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.paneTitle = title
        if (live) {
            receiver.liveRegion = LiveRegionMode.Polite
        }
    }
}

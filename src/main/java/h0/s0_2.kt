package h0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** Layout scopes and modifiers under the names their callers give them. */
typealias s0_2 = RowScope
typealias j0_2 = PaddingValues

/** A modifier filling the width, so an aligned text spans its row. */
class z0_2 : Modifier by Modifier.fillMaxWidth()

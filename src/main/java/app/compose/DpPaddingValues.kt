package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** Padding values (start, top, end, bottom, in dp) built from plain floats, as the app bar defaults (Java) give them. */
class DpPaddingValues(start: Float, top: Float, end: Float, bottom: Float) :
    PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

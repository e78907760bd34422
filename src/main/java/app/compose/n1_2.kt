package app.compose

import androidx.compose.material.SnackbarHostState

/** The snackbar host state under the name its callers give it. */
typealias n1_2 = SnackbarHostState

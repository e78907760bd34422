package com.garlalio.android.expensoor.bank.mvp.connection.edit.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import app.theme.ThemedContent

/** The app's Compose theme: light or dark after the system setting, drawn by [ThemedContent]. */
@Composable
fun TelbeliaTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val body = remember(content) { composableLambdaInstance(-775728798, true, content) }
    ThemedContent.renderTheme(darkTheme, body, currentComposer, 0)
}

package app.format

import android.text.Spannable
import android.text.Spanned
import jalrinia.JalriNiaUtils

/** The text as HTML, on every API level. */
fun String.fromHtmlCompat(): Spanned = JalriNiaUtils.fromHtmlCompat(this)

/** Swaps the text's links for ones drawn without an underline. */
fun Spannable.replaceUrlSpans() = JalriNiaUtils.replaceUrlSpans(this)

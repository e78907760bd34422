package app.format

import android.text.Spannable
import android.text.Spanned
import cloudbridge.CloudBridgeUtils

/** The text as HTML, on every API level. */
fun String.fromHtmlCompat(): Spanned = CloudBridgeUtils.fromHtmlCompat(this)

/** Swaps the text's links for ones drawn without an underline. */
fun Spannable.replaceUrlSpans() = CloudBridgeUtils.replaceUrlSpans(this)

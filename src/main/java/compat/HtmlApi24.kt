package compat

import android.text.Html
import android.text.Spanned
import androidx.annotation.RequiresApi

/** Html parsing with the API 24 flags argument. */
@RequiresApi(24)
object HtmlApi24 {
    @JvmStatic
    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}

/*
 * Gathers shared static helpers behind an abstract start/stop listener whose only required member
 * is applyOffset. The companion offers array splicing that returns new arrays, view and drawable
 * utilities, an HTTP/ICY status-line parser, NaN-checked rounding and an SQLite column normalizer.
 * findMatchedViews and getVisibleChildren together walk a view tree against a list of path
 * segments, numbering children by their position among visible siblings. loadDrawable calls
 * loadThemedDrawable and shares the volatile useThemeApi flag with it. Once the themed loader's
 * classes turn out to be missing, loadDrawable switches that flag off for all later calls.
 */
package app.util2

import android.content.ContentValues
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.web.client.TextNormalizer
import com.garlalio.android.expensoor.R
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import com.facebook.appevents.codeless.internal.PathComponent as PathSegment
import com.facebook.appevents.codeless.internal.ViewHierarchy as ViewProps
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import java.io.File
import java.net.ProtocolException
import java.util.Locale
import java.util.regex.Pattern
import lifecycle.StartStopListener
import logging.AppLog
import matching.ViewMatch
import offsets.OffsetTarget
import androidx.appcompat.view.ContextThemeWrapper as ThemeContextWrapper

/**
 * Subclasses only have to supply applyOffset, because the start and stop callbacks are no-ops
 * here.
 */
abstract class Helpers : StartStopListener {

    override fun onStart() {}

    override fun onStop() {}

    abstract fun applyOffset(target: OffsetTarget, x: Float, y: Float)

    companion object {
        // The companion fields are exposed to Java as plain static fields through @JvmField, so
        // callers read and write them directly.
        @JvmField
        var defaultLimit: Int = 10

        @JvmField
        var loadState: Int = 0

        @JvmField
        var pendingCount: Int = 0

        @JvmField
        var emptyText: String = ""

        @JvmField
        var cursor: Cursor? = null

        @JvmField
        var entrySets: ArrayList<Any?>? = null

        @JvmField
        var selectedItems: ArrayList<Any?>? = null

        @JvmField
        var sslPinningEnabled: Boolean = false

        @JvmField
        var dirty: Boolean = false

        // loadDrawable clears this after a NoClassDefFoundError so later calls skip the themed
        // path. @Volatile makes that change visible to other threads.
        @JvmField
        @Volatile
        var useThemeApi: Boolean = true

        @JvmStatic
        fun insertElementAt(array: Array<Any?>, index: Int, v1: Any?, v2: Any?): Array<Any?> {
            // Builds a new array two slots longer and leaves the input untouched. For example,
            // [a,b,c] with index 1 becomes [a,v1,v2,b,c]. The index must lie in 0..size, or
            // copyInto throws.
            val newArr = arrayOfNulls<Any>(array.size + 2)
            array.copyInto(newArr, endIndex = index)
            array.copyInto(newArr, index + 2, index, array.size)
            newArr[index] = v1
            newArr[index + 1] = v2
            return newArr
        }

        @JvmStatic
        fun removeElementAt(index: Int, array: Array<Any?>): Array<Any?> {
            val newArr = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(newArr, endIndex = index)
            // Drops the pair at index and index+1 by shifting the tail left by two. For example,
            // [a,b,c,d] with index 1 becomes [a,d]. The condition index+2 <= size is required.
            array.copyInto(newArr, index, index + 2, array.size)
            return newArr
        }

        @JvmStatic
        fun removeOneElementAt(index: Int, array: Array<Any?>): Array<Any?> {
            val newArr = arrayOfNulls<Any>(array.size - 1)
            array.copyInto(newArr, endIndex = index)
            // Drops only the element at index. For example, [a,b,c] with index 1 becomes [a,c].
            array.copyInto(newArr, index, index + 1, array.size)
            return newArr
        }


        @JvmStatic
        fun createRippleDrawable(context: Context, backgroundColor: Int): RippleDrawable {
            val num = context.resources.getColor(R.color.telbelia_highlight_dark)
            val num2 = context.resources.getColor(R.color.telbelia_highlight_dark)
            ColorDrawable(num2)
            // A single empty state set matches every view state, so the ripple always uses the
            // highlight colour over the solid background.
            val pColorList = ColorStateList(arrayOf(IntArray(0)), intArrayOf(num))
            return RippleDrawable(pColorList, ColorDrawable(backgroundColor), null)
        }

        @JvmStatic
        fun source(context: Context, fileName: String): File {
            // Only builds the path under the app's files directory. Nothing is created on disk.
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }

        // Walks the view tree along the path and collects the views that match its last segment.
        @JvmStatic
        fun findMatchedViews(view: View?, path: List<PathSegment>, level: Int, index: Int, mapKey: String): ArrayList<ViewMatch> {
            // Each level appends the child's position to the key, so mapKey "root" at index 2
            // gives "root.2", and every match carries its full position trail.
            val key = "$mapKey.$index"
            val matches = ArrayList<ViewMatch>()
            if (view != null) {
                // Once the path is exhausted, this view matches. The descent below then adds every
                // visible descendant as well, since they are also past the end.
                if (level >= path.size) {
                    matches.add(ViewMatch(view, key))
                } else {
                    val segment = path[level]
                    val className = segment.className
                    // A ".." segment restarts the search among the parent's visible children at
                    // the next level and does not descend into this view's own children.
                    if (className == "..") {
                        val parent = view.parent
                        if (parent is ViewGroup) {
                            val siblings = getVisibleChildren(parent)
                            for (i in 0 until siblings.size) {
                                matches.addAll(findMatchedViews(siblings[i], path, level + 1, i, key))
                            }
                        }
                        return matches
                    }
                    // A "." segment matches the current view and stops, without looking at its
                    // children.
                    if (className == ".") {
                        matches.add(ViewMatch(view, key))
                        return matches
                    }
                    val segmentIndex = segment.index
                    val bitmask = segment.matchBitmask
                    // An index of -1 accepts any position. Otherwise it must equal this view's
                    // position among its parent's visible children.
                    if (segmentIndex != -1 && index != segmentIndex) {
                        return matches
                    }
                    // The class must match exactly by canonical name. If it does not, a segment
                    // naming a class whose name contains "android." still matches by simple name
                    // alone, so "android.widget.TextView" accepts any class whose simple name is
                    // TextView.
                    if (view.javaClass.canonicalName != className) {
                        val pattern = Pattern.compile(".*android\\..*")
                        if (!pattern.matcher(className).matches()) {
                            return matches
                        }
                        val parts = segment.className.split(".")
                        if (parts.isEmpty()) {
                            return matches
                        }
                        val simpleName = parts[parts.size - 1]
                        if (view.javaClass.simpleName != simpleName) {
                            return matches
                        }
                    }
                    // Bits of the mask enable extra checks: 1 for id, 2 for text, 4 for tag, 8 for
                    // content description and 0x10 for hint. Each text-like check accepts either
                    // the raw value or the hash of its normalized form.
                    if ((bitmask and 1) > 0 && segment.id != view.id) {
                        return matches
                    }
                    if ((bitmask and 2) > 0) {
                        val text = segment.text
                        val viewText = ViewProps.getTextOfView(view)
                        val hashedText = TextNormalizer.hash(TextNormalizer.normalize(viewText))
                        if (text != viewText && text != hashedText) {
                            return matches
                        }
                    }
                    // This stays "" when the view has no tag, and that empty value is what gets
                    // hashed and compared.
                    var viewTag = ""
                    if ((bitmask and 8) > 0) {
                        val description = segment.description
                        val viewDescription = if (view.contentDescription == null) {
                            ""
                        } else {
                            view.contentDescription.toString()
                        }
                        val hashedDescription = TextNormalizer.hash(TextNormalizer.normalize(viewDescription))
                        if (description != viewDescription && description != hashedDescription) {
                            return matches
                        }
                    }
                    if ((bitmask and 0x10) > 0) {
                        val hint = segment.hint
                        val viewHint = ViewProps.getHintOfView(view)
                        val hashedHint = TextNormalizer.hash(TextNormalizer.normalize(viewHint))
                        if (hint != viewHint && hint != hashedHint) {
                            return matches
                        }
                    }
                    if ((bitmask and 4) > 0) {
                        val tag = segment.tag
                        if (view.tag != null) {
                            viewTag = view.tag.toString()
                        }
                        val hashedTag = TextNormalizer.hash(TextNormalizer.normalize(viewTag))
                        if (tag != viewTag && tag != hashedTag) {
                            return matches
                        }
                    }
                    // Only the last path level records a match. Earlier levels only decide whether
                    // the walk may descend.
                    if (level == path.size - 1) {
                        matches.add(ViewMatch(view, key))
                    }
                }
                // Any view that passed the checks is descended into, even after it matched.
                // Children are numbered by their order among visible siblings.
                if (view is ViewGroup) {
                    val children = getVisibleChildren(view)
                    for (i in 0 until children.size) {
                        matches.addAll(findMatchedViews(children[i], path, level + 1, i, key))
                    }
                }
            }
            return matches
        }

        @JvmStatic
        fun getVisibleChildren(group: ViewGroup): ArrayList<View> {
            val children = ArrayList<View>()
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val child = group.getChildAt(i)
                // Views that are INVISIBLE or GONE are skipped, which shifts the indices. For
                // children [A visible, B gone, C visible], C gets index 1.
                if (child.visibility == View.VISIBLE) {
                    children.add(child)
                }
            }
            return children
        }

        @JvmStatic
        fun loadDrawable(context: Context, targetContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            // The themed loader is tried first while useThemeApi is set. A missing class disables
            // it for good. An IllegalStateException is rethrown for the caller's own package, and
            // for another package the target context loads the drawable. A missing resource falls
            // through to the plain Resources lookup below, which can throw again.
            try {
                if (useThemeApi) {
                    return loadThemedDrawable(targetContext, id, theme)
                }
            } catch (e: NoClassDefFoundError) {
                useThemeApi = false
            } catch (e: IllegalStateException) {
                if (context.packageName == targetContext.packageName) {
                    throw e
                }
                return targetContext.getDrawable(id)
            } catch (e: Resources.NotFoundException) {
            }
            // Without an explicit theme, the drawable is resolved with the target context's own
            // theme.
            val drawableTheme = theme ?: targetContext.theme
            val resources = targetContext.resources
            return resources.getDrawable(id, drawableTheme)
        }

        @JvmStatic
        fun requireSavedState(key: String, bundle: Bundle): Bundle {
            // Bundle.getBundle yields null for a missing key or a value of another type, and both
            // cases end in this exception.
            return bundle.getBundle(key)
                ?: throw IllegalArgumentException(
                    "No valid saved state was found for the key '" + key +
                            "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
                )
        }

        @JvmStatic
        fun indexSegment(value: Int, shift: Int): Int {
            // Extracts a 5-bit field in the range 0..31. For example, value 992 with shift 5 gives
            // 992>>5 = 31, and 31 and 31 is 31.
            return (value shr shift) and 0x1f
        }

        @JvmStatic
        fun isEditable(text: EditText): Boolean {
            // An inputType of 0 (InputType.TYPE_NULL) counts as not editable. Any other type
            // counts as editable.
            return text.inputType != 0
        }

        @JvmStatic
        fun loadThemedDrawable(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
            var drawableContext = context
            if (theme != null) {
                val wrapper = ThemeContextWrapper(context, theme)
                // The override is applied right after construction, before the wrapper's resources
                // are first used, so the drawable resolves with both this theme and the theme's
                // resource configuration.
                wrapper.applyOverrideConfiguration(theme.resources.configuration)
                drawableContext = wrapper
            }
            return DrawableLoader.getDrawable(drawableContext, id)
        }

        @JvmStatic
        fun adjustFontWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
            // Runs only on API 31 and up, and only when the adjustment is defined (Int.MAX_VALUE
            // marks it undefined) and non-zero. Any other case returns null, meaning no change.
            // The new weight is clamped to 1..1000, so weight 400 with +300 gives 700, while 900
            // with +300 gives 1000.
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                val weight = typeface.weight
                return Typeface.create(
                    typeface,
                    (configuration.fontWeightAdjustment + weight).coerceIn(1, 1000),
                    typeface.isItalic
                )
            }
            return null
        }

        // Parses an HTTP/1.x or ICY status line into protocol, code and message.
        @JvmStatic
        @Throws(ProtocolException::class)
        fun protocol(statusLine: String): StatusLine {
            // ICY lines keep HTTP_1_0 as their protocol.
            var version = Protocol.HTTP_1_0
            val codeStart: Int
            if (statusLine.startsWith("HTTP/1.", ignoreCase = false)) {
                // In "HTTP/1.1 200 OK", index 7 holds the minor version, index 8 must be a space
                // and the code occupies indices 9 to 11. A line of only 8 characters, such as
                // "HTTP/1.1", fails the length check.
                codeStart = 9
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                val minorVersion = statusLine[7] - '0'
                if (minorVersion != 0) {
                    // Only minor versions 0 and 1 are accepted, and any other digit or character
                    // throws.
                    if (minorVersion != 1) {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    version = Protocol.HTTP_1_1
                }
            } else {
                if (!statusLine.startsWith("ICY ", ignoreCase = false)) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // For "ICY 200 OK", the code starts right after the four-character prefix.
                codeStart = 4
            }
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val responseCode = try {
                statusLine.substring(codeStart, codeEnd).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val message: String
            // A character after the code must be a space, and the message starts one past it,
            // giving "OK" for "HTTP/1.1 200 OK". A line that ends right after the code gets an
            // empty message.
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return StatusLine(version, responseCode, message)
        }


        @JvmStatic
        fun roundToInt(value: Float): Int {
            // Math.round would turn NaN into 0, so NaN is rejected instead. Ties round upward, so
            // 2.5 gives 3 and -2.5 gives -2, while infinities clamp to the Int range.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun roundToLong(value: Double): Long {
            // Uses the same rule as roundToInt, but with Long limits for the clamp.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Fills the "<column>Normalized" column with the lower-cased value of the column for every row.
        @JvmStatic
        fun normalizeColumn(database: SQLiteDatabase, table: String, column: String) {
            val normalizedColumn = column + "Normalized"
            // All rows are read through one cursor that is opened before the transaction. Rows
            // whose value is null keep their normalized column unchanged.
            val rows = database.query(table, null, null, null, null, null, null)
            try {
                database.beginTransaction()
                try {
                    while (rows.moveToNext()) {
                        val value = rows.getString(rows.getColumnIndex(column))
                        if (value != null) {
                            val values = ContentValues()
                            // The lower-casing follows the device's default locale, so the stored
                            // result can differ between locales.
                            values.put(normalizedColumn, value.lowercase(Locale.getDefault()))
                            database.update(
                                table, values, "_id = ?",
                                arrayOf(rows.getString(rows.getColumnIndex("_id")))
                            )
                        }
                    }
                    // When any exception is caught, this call is skipped and it is only logged, so
                    // endTransaction rolls back every update made in this pass.
                    database.setTransactionSuccessful()
                } catch (e: Exception) {
                    AppLog.logger.error(e, "Could not update %s.", table)
                }
                database.endTransaction()
            } finally {
                // The cursor is closed in every case, even if endTransaction or an uncaught error
                // escapes.
                rows.close()
            }
        }
    }
}

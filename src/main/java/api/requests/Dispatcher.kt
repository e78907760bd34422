/*
 * A single class that serves many unrelated roles, chosen by the object passed to the constructor
 * and kept in someUselessReference. Each method casts that reference to the type it needs, so
 * calling a method on an instance built for another role fails with a ClassCastException. The busy
 * flag is reused per role as a reentrancy guard, a first-item marker, a fallback answer or a mode
 * switch. Its roles cover posting or recycling a Resource, text direction checks, scheduling
 * billing events, fetching bank institution countries for an Emitter, menu callbacks, joining
 * visited indices, fling deltas and writing JSON text into an AlertDialogBuilder buffer.
 */
package api.requests

import android.content.Context
import android.os.Handler
import app.auth.OAuthManager
import async.EmitterTask
import emitter.Emitter
import errors.ApiException
import app.callbacks.ActionMenuCallback
import app.eventmetadata.IndexVisitor
import app.eventmetadata.MetadataElement
import app.popup.MenuCallback
import app.popup.ActionMenu as MenuModel
import app.support.ResourceRequest
import com.google.android.gms.internal.play_billing.u3
import com.google.android.gms.internal.play_billing.u_2
import com.telbelia.api.rest.model.BankInstitutionCountry
import format.StringEscapes
import com.bumptech.glide.load.engine.Resource
import java.io.IOException
import java.util.HashMap
import json.AlertDialogBuilder
import network.NetworkUtils
import text.DirectionAlgorithm
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.datatransport.TransportScheduleCallback
import ui.density.ScrollVelocity
import ui.scroll.FlingHandler

open class Dispatcher : EmitterTask, MenuCallback, IndexVisitor {
    /**
     * A shared mutable flag whose meaning depends on the role: reentrancy guard in runOrPost and
     * onCloseMenu, first-item marker in visit, default result in isRtl, skip switch in
     * logBillingEvent, and input to execute and suspendDelay.
     */
    @JvmField
    var busy = false

    @JvmField
    var someUselessReference: Any? = null

    constructor() {}

    constructor(reference: Any?) {
        someUselessReference = reference
    }

    /**
     * Chains to the single-reference constructor, then sets busy from startBusy.
     */
    constructor(x: DirectionAlgorithm?, startBusy: Boolean) : this(x) {
        busy = startBusy
    }

    constructor(x: Any?, startBusy: Byte) {
        someUselessReference = x
        busy = true
    }

    constructor(cb: Any?, startDone: Boolean) {
        someUselessReference = cb
        busy = startDone
    }

    fun onStart() {}
    fun onStop() {}

    @Synchronized
    fun runOrPost(block: Resource<*>, force: Boolean) {
        // When a recycle is already running or force is set, posts message code 1 carrying block
        // to the Handler held in someUselessReference; otherwise recycles inline.
        if (busy || force) {
            (someUselessReference as Handler).obtainMessage(1, block).sendToTarget()
        } else {
            // busy stays true during recycle, so a nested runOrPost call made from inside it is
            // posted to the handler instead of recycling reentrantly.
            busy = true
            block.recycle()
            busy = false
        }
    }

    fun isBusy(): Boolean {
        return busy
    }

    /**
     * Returns whether the first strongly directional character among the first [count]
     * characters of [str] is right-to-left; falls back to the default when none is found
     * or no algorithm is set.
     */
    fun isRtl(count: Int, str: CharSequence?): Boolean {
        // Rejects a null string, a negative count or a count longer than the string; for example,
        // count 5 on "abc" gives 3 - 5 < 0.
        if (str == null || count < 0 || str.length - count < 0) {
            throw IllegalArgumentException()
        }
        // With no DirectionAlgorithm set, the busy flag serves as the answer.
        val impl = someUselessReference as DirectionAlgorithm?
            ?: return isBusy()
        // result 2 means undecided, 1 left-to-right and 0 right-to-left; the loop stops at the
        // first character that decides it.
        var result = 2
        var i = 0
        while (i < count && result == 2) {
            result = when (Character.getDirectionality(str[i]).toInt()) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            i++
        }
        return when (result) {
            0 -> true
            1 -> false
            else -> isBusy()
        }
    }

    fun logBillingEvent(t: u3) {
        // When busy is set, logging is skipped with a message, so busy here marks a failed setup.
        if (busy) {
            u_2.h("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        // Schedules the event on the Transport in someUselessReference with a callback that
        // ignores the outcome; a throwable from scheduling is caught and reported, so it does not
        // reach the caller.
        try {
            @Suppress("UNCHECKED_CAST")
            (someUselessReference as Transport<u3>).schedule(
                Event.ofData(t),
                TransportScheduleCallback { },
            )
        } catch (e: Throwable) {
            u_2.h("BillingLogger", "logging failed.")
        }
    }

    override fun execute(c: Emitter) {
        // someUselessReference must be an InteractionEdge built from a Context, supplying the
        // Context as receiver and the OAuthManager as state.
        val currenciesTable = someUselessReference as InteractionEdge
        // Without a connection, the emitter gets the 503 ApiException from
        // InteractionEdge.serviceUnavailableError and no request is made.
        if (!NetworkUtils.isConnected(currenciesTable.receiver as Context)) {
            c.onError(InteractionEdge.serviceUnavailableError())
            return
        }
        val request = ResourceRequest(BankInstitutionCountry::class.java, currenciesTable.state as OAuthManager, 2)
        try {
            // Requests all items with an empty parameter map; when busy is true, false is passed
            // as the second fetchAll argument.
            val result = request.fetchAll(HashMap<String, String>() as Map<*, *>, !busy).items
            // Each outcome is delivered only while the emitter is not disposed, so a disposed
            // subscriber gets neither result nor error; ApiException and IOException are the only
            // failures caught.
            if (!c.isDisposed()) {
                c.onSuccess(result)
            }
        } catch (e: ApiException) {
            if (!c.isDisposed()) {
                c.onError(e)
            }
        } catch (e: IOException) {
            if (!c.isDisposed()) {
                c.onError(e)
            }
        }
    }

    fun reset() {
        busy = false
    }

    /**
     * Forwards the sub-menu opening to the window callback with feature id 108 and reports it as
     * handled.
     */
    override fun onOpenSubMenu(l: MenuModel): Boolean {
        val wrapper = this.someUselessReference as ActionMenuCallback
        wrapper.windowCallback.onMenuOpened(108, l)
        return true
    }

    override fun onCloseMenu(l: MenuModel, allMenusAreClosing: Boolean) {
        val wrapper = this.someUselessReference as ActionMenuCallback
        // busy guards the close sequence: a call that arrives while popups are dismissed or the
        // window callback is notified returns at once, so the panel-closed notice goes out once
        // per outer close.
        if (busy) {
            return
        }
        busy = true
        // The toolbar's menu view hides its overflow menu and dismisses an open sub-menu popup.
        wrapper.decorToolbar.dismissPopupMenus()
        wrapper.windowCallback.onPanelClosed(108, l)
        busy = false
    }

    override fun visit(p0: MetadataElement, p1: Int) {
        // Builds a comma-separated list of visited indices in the StringBuilder; busy set
        // beforehand marks the next index as first, so visiting 3 then 7 yields "3, 7" with no
        // leading separator.
        val sb = this.someUselessReference as StringBuilder
        if (busy) {
            busy = false
        } else {
            sb.append(", ")
        }
        sb.append(p1)
    }

    suspend fun suspendDelay(property: Long, time: Long): ScrollVelocity {
        var ret = 0L
        // A velocity is computed only when busy is set: the fling result, or 0 when the handler is
        // disabled, is combined with time through ScrollVelocity.subtract; otherwise the packed
        // value 0 is returned.
        if (busy) {
            val scope = someUselessReference as FlingHandler
            if (!scope.disabled) {
                ret = scope.fling(time).packedValue
            }
            ret = ScrollVelocity.subtract(time, ret)
        }
        return ScrollVelocity(ret)
    }

    /**
     * The short, int and byte writers widen the value to Long before converting, so each writes
     * plain decimal text to the buffer.
     */
    open fun writeShort(p0: Short) {
        (someUselessReference as AlertDialogBuilder).write(p0.toLong().toString())
    }

    open fun writeInt(p0: Int) {
        (someUselessReference as AlertDialogBuilder).write(p0.toLong().toString())
    }

    open fun writeByte(p0: Byte) {
        (someUselessReference as AlertDialogBuilder).write(p0.toLong().toString())
    }

    fun writeJsonString(p0: String) {
        val buffer = someUselessReference as AlertDialogBuilder
        val response = p0.length + 2 // For the quote marks
        // Reserves room for the opening quote, every character and the closing quote before any
        // write.
        buffer.ensureCapacity(buffer.size, response)
        val data = buffer.array as CharArray
        // Fast path: the opening quote goes at the current size and the raw characters right after
        // it; for example, "abc" written at size 10 puts the quote at 10 and the letters at 11 to
        // 13, and if nothing needs escaping the closing quote lands at 14 and size becomes 15.
        val start = buffer.size
        val idx = start + 1
        data[start] = '"'

        val length = p0.length
        p0.toCharArray(data, idx, 0, length)

        val end = idx + length
        for (i in idx until end) {
            val ch = data[i]
            // A character is left as is when its code lies beyond the markers table or its marker
            // is 0.
            if (ch.code >= StringEscapes.markers.size || StringEscapes.markers[ch.code].toInt() == 0) {
                continue
            }
            // A character needs escaping: rewrite the rest of the string with escapes
            var pos = i
            // i - idx is the source index of the first character that needs escaping; pos starts
            // at its buffer slot, so the raw copy from that point on is overwritten with the
            // escaped form.
            for (i2 in i - idx until p0.length) {
                // Capacity is checked at the current write position before each character, and
                // buffer.array is read again after each ensureCapacity call instead of reusing
                // data.
                buffer.ensureCapacity(pos, 2)
                val c = p0[i2]
                if (c.code < StringEscapes.markers.size && StringEscapes.markers[c.code].toInt() != 0) {
                    val escape = StringEscapes.markers[c.code]
                    // Marker 1 selects a whole replacement string from the escapes table; any
                    // other nonzero marker is written as a backslash followed by the marker's own
                    // character.
                    if (escape.toInt() == 1) {
                        val rawEscape = StringEscapes.escapes[c.code]!!
                        buffer.ensureCapacity(pos, rawEscape.length)
                        rawEscape.toCharArray(buffer.array as CharArray, pos, 0, rawEscape.length)
                        pos += rawEscape.length
                        buffer.size = pos
                    } else {
                        val data2 = buffer.array as CharArray
                        data2[pos] = '\\'
                        data2[pos + 1] = escape.toInt().toChar()
                        pos += 2
                        buffer.size = pos
                    }
                } else {
                    (buffer.array as CharArray)[pos++] = c
                }
            }
            // Closes the string after the escaped text and sets size just past the closing quote,
            // so the fast-path ending is skipped.
            buffer.ensureCapacity(pos, 1)
            (buffer.array as CharArray)[pos] = '"'
            buffer.size = pos + 1
            return
        }
        data[end] = '"'
        buffer.size = end + 1
    }

    /**
     * Writes the text without quotes or escaping.
     */
    fun writeRawString(p0: String) {
        (someUselessReference as AlertDialogBuilder).write(p0)
    }

    open fun writeLong(p0: Long) {
        (someUselessReference as AlertDialogBuilder).write(p0.toString())
    }

    fun writeChar(p0: Char) {
        val buffer = someUselessReference as AlertDialogBuilder
        // Grows the buffer for one character, then writes it at the current size and advances
        // size.
        buffer.ensureCapacity(buffer.size, 1)
        (buffer.array as CharArray)[buffer.size++] = p0
    }
}

/*
 * Extension functions on MultiCallback, each of which casts the callback's target to the one type
 * it expects and does a single job. One sends a request parcel and completes a source. One
 * highlights groups on an event. Two build values from fields of the target. One copies insets
 * into a bar. One merges pointer changes with per-pointer history. One reads a cached settings
 * file as JSON. The target is the only state they share, and a cast throws when it holds another
 * type.
 */
package app.bank3

// Moved here from MultiCallback.kt: roles of the first commit that nothing constructs or calls.
// The remote call into a Play services binder, the Firebase and Dagger providers, the window
// insets listener of a Material view, the Compose pointer-event merge and the Crashlytics settings
// cache read use those libraries' internals, which the served libraries keep internal or
// package-private; the group-highlight subscriber needs an event type the tree lacks. This file
// stays out of the build (README).

import android.os.Parcel
import android.util.Log
import android.view.View
import app.dialogs.EditTransactionFragment
import ic.g_2
import java.io.File
import java.io.FileInputStream
import org.json.JSONObject
import vd.k0_2
import z3.y1_2

object MultiCallbackInternals {
    /**
     * The interface token is written before the request and the parcel is passed to j; source is
     * completed with null only after j returns, so a throw leaves it uncompleted.
     */
    fun MultiCallback.accept(client: Any, completionSource: Any) {
        val source: app.support.PendingStepSource = completionSource as app.support.PendingStepSource
        val service: bc.a = (client as w9.a).i() as w9.b_2
        val request = target as u9.q_2
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.h)
        ga.a.b(parcel, request)
        service.j(parcel)
        source.b(null)
    }

    fun MultiCallback.e(event: kk.d_2) {
        val fragment: EditTransactionFragment = target as EditTransactionFragment
        val selection = fragment.groupSelection
        val set = selection.selectedGroups
        // Nothing is shown unless the event's group is among the fragment's selected groups.
        if (set.contains(event.a)) {
            fragment.groupHighlighter.show(fragment.binding.groupsLayout.getGroupView())
        }
    }

    fun MultiCallback.get(): Any {
        val firebaseApp: g_2 = (target as a4.m_2).a as g_2
        return k0_2.a(firebaseApp)
    }

    fun MultiCallback.h(): Any {
        val holder: ag.c_2 = target as ag.c_2
        return z6.i_2(holder.c as t7.g_2, holder.d as hd.h_2)
    }

    /**
     * Copies the three inset values into the bar before calling e, so e sees the new values; the
     * insets are returned unchanged.
     */
    fun MultiCallback.v(view: View, insets: y1_2): y1_2 {
        val bar: vb.g_2 = target as vb.g_2
        bar.m = insets.a()
        bar.n = insets.b()
        bar.o = insets.c()
        bar.e()
        return insets
    }

    /**
     * The target map is read and rewritten on every call: each change gets the pointer's last
     * time, position and down flag, then the map keeps pointers still down and drops the released
     * ones, so a pointer that comes down again starts fresh.
     */
    fun MultiCallback.mergeEntries(input: v4.a, calculator: g2.u_2): v.g_2 {
        val previous: app.layout.LongKeyMap = target as app.layout.LongKeyMap
        val changes: List<*> = input.a as List<*>
        val merged: app.layout.LongKeyMap = app.layout.LongKeyMap(changes.size)
        val size: Int = changes.size
        for (index in 0 until size) {
            val change: z1.u_2 = changes[index] as z1.u_2
            val pointerId: Long = change.a_3
            val last: z1.t? = previous.d(pointerId) as z1.t?
            val previousTime: Long
            val previousDown: Boolean
            val previousPosition: Long
            // On first sight the change stands in for its own history: a pointer first seen at
            // time 100 gets previousTime 100, its own position and previousDown false.
            if (last == null) {
                previousTime = change.b
                previousPosition = change.d
                previousDown = false
            } else {
                previousTime = last.a
                previousDown = last.c
                previousPosition = calculator.F(last.b)
            }
            val id: Long = change.a_3
            merged.i(z1.s_2(id, change.b, change.d, change.e, change.f, previousTime, previousPosition, previousDown, change.g, change.i, change.j, change.k), id)
            val down: Boolean = change.e
            if (down) {
                previous.i(z1.t(down, change.b, change.c), pointerId)
            } else {
                previous.j(pointerId)
            }
        }
        return v.g_2(merged, input)
    }

    /**
     * Returns null when the file is missing or any read or parse step throws.
     */
    fun MultiCallback.readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null

        try {
            val file: File = target as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(file)
            return JSONObject(rc.f_2.j(stream))
        }

        catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        }

        finally {
            // This runs even on the missing-file path, where stream is still null.
            rc.f_2.b(stream, "Error while closing settings cache file.")
        }
    }
}

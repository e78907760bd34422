package com.bumptech.glide

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Network checks. */
object c_2 {
    /** True when the active network can reach the internet. */
    @JvmStatic
    fun C(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The orientation of the list's layout manager: 0 horizontal, 1 vertical, -1 another kind. */
    @JvmStatic
    fun x(recyclerView: RecyclerView): Int = (recyclerView.layoutManager as? LinearLayoutManager)?.orientation ?: -1

    /** Rounds a packed float offset (x high 32 bits, y low) to a packed int offset. */
    @JvmStatic
    fun H(offset: Long): Long {
        val x = Math.round(java.lang.Float.intBitsToFloat((offset shr 32).toInt()))
        val y = Math.round(java.lang.Float.intBitsToFloat(offset.toInt()))
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }

    /** Null check of an enum kept as its number, where 0 stands for null. */
    @JvmStatic
    fun c(value: Int) {
        if (value == 0) throw NullPointerException()
    }
}

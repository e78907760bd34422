package com.google.android.gms.internal.play_billing

import android.content.Intent
import com.android.billingclient.api.BillingResult
import java.io.ByteArrayOutputStream

/**
 * A billing log message: numbered fields written in the protobuf wire format. Messages are
 * changed through their builders only, which copy a message before changing it once it is built.
 */
abstract class BillingMessage {
    @JvmField
    val fields = java.util.TreeMap<Int, Any>()

    abstract fun newInstance(): BillingMessage

    abstract fun newBuilder(message: BillingMessage): t1_2

    fun copy(): BillingMessage = newInstance().also { it.fields.putAll(fields) }

    fun set(number: Int, value: Any?) {
        if (value == null) fields.remove(number) else fields[number] = value
    }

    /** A builder over this message; the first change copies it. */
    fun g(): t1_2 = newBuilder(this).also { it.shared = true }

    fun toByteArray(): ByteArray {
        val out = ByteArrayOutputStream()
        for ((number, value) in fields) {
            when (value) {
                is Int -> { varint(out, (number shl 3).toLong()); varint(out, value.toLong()) }
                is Long -> { varint(out, (number shl 3).toLong()); varint(out, value) }
                is Boolean -> { varint(out, (number shl 3).toLong()); varint(out, if (value) 1 else 0) }
                else -> {
                    val bytes = if (value is BillingMessage) value.toByteArray() else value.toString().toByteArray()
                    varint(out, ((number shl 3) or 2).toLong())
                    varint(out, bytes.size.toLong())
                    out.write(bytes)
                }
            }
        }
        return out.toByteArray()
    }

    private fun varint(out: ByteArrayOutputStream, v: Long) {
        var value = v
        while (value and 0x7fL.inv() != 0L) {
            out.write(((value and 0x7f) or 0x80).toInt())
            value = value ushr 7
        }
        out.write(value.toInt())
    }
}

/** Builder of a billing message: c() makes the message private before a change, a() builds it. */
open class t1_2(@JvmField var b: BillingMessage) {
    @JvmField
    var shared = false

    fun c() {
        if (shared) {
            b = b.copy()
            shared = false
        }
    }

    fun a(): BillingMessage {
        shared = true
        return b
    }
}

/** The client context of every log event: log type (1) and elapsed time (2). */
class m3_2 : BillingMessage() {
    override fun newInstance() = m3_2()
    override fun newBuilder(message: BillingMessage): t1_2 = l3_2(message)

    companion object {
        @JvmStatic
        fun p(message: m3_2, type: Int) = message.set(1, type)

        @JvmStatic
        fun r(message: m3_2, elapsedRealtimeMillis: Long) = message.set(2, elapsedRealtimeMillis)
    }
}

class l3_2(message: BillingMessage) : t1_2(message)

/** An API call result event; its details (field 3) carry the back-press flag. */
class d3_2 : BillingMessage() {
    override fun newInstance() = d3_2()
    override fun newBuilder(message: BillingMessage): t1_2 = c3_2(message)

    fun o(): s3_2 = fields[3] as s3_2? ?: s3_2()

    companion object {
        @JvmStatic
        fun r(message: d3_2, details: s3_2) = message.set(3, details)
    }
}

class c3_2(message: BillingMessage) : t1_2(message)

/** Details of an API call result event. */
class s3_2 : BillingMessage() {
    override fun newInstance() = s3_2()
    override fun newBuilder(message: BillingMessage): t1_2 = q3_2(message)

    companion object {
        @JvmStatic
        fun n(message: s3_2, flag: Boolean) = message.set(1, flag)
    }
}

class q3_2(message: BillingMessage) : t1_2(message)

/** A billing service status event. */
class f3_2 : BillingMessage() {
    override fun newInstance() = f3_2()
    override fun newBuilder(message: BillingMessage): t1_2 = t1_2(message)
}

/** A purchase flow event. */
class i3_2 : BillingMessage() {
    override fun newInstance() = i3_2()
    override fun newBuilder(message: BillingMessage): t1_2 = t1_2(message)
}

/** A subscription event. */
class x3_2 : BillingMessage() {
    override fun newInstance() = x3_2()
    override fun newBuilder(message: BillingMessage): t1_2 = t1_2(message)
}

/** A purchase event. */
class y3_2 : BillingMessage() {
    override fun newInstance() = y3_2()
    override fun newBuilder(message: BillingMessage): t1_2 = t1_2(message)
}

/** The log event sent to the transport: the client context (1) and one event (2 to 6). */
class u3 : BillingMessage() {
    override fun newInstance() = u3()
    override fun newBuilder(message: BillingMessage): t1_2 = Builder(message)

    class Builder(message: BillingMessage) : t1_2(message) {
        fun d(context: m3_2?) {
            c()
            b.set(1, context)
        }
    }

    companion object {
        @JvmStatic
        fun t(): Builder = Builder(u3())

        @JvmStatic
        fun n(message: u3, event: d3_2?) = message.set(2, event)

        @JvmStatic
        fun o(message: u3, event: f3_2?) = message.set(3, event)

        @JvmStatic
        fun p(message: u3, event: i3_2?) = message.set(4, event)

        @JvmStatic
        fun r(message: u3, event: x3_2?) = message.set(5, event)

        @JvmStatic
        fun s(message: u3, event: y3_2?) = message.set(6, event)
    }
}

/** The billing library's logging and intent helpers. */
object u_2 {
    @JvmStatic
    fun h(tag: String, message: String) = zze.zzl(tag, message)

    @JvmStatic
    fun i(tag: String, message: String, error: Throwable?) = zze.zzm(tag, message, error)

    @JvmStatic
    fun e(intent: Intent?, tag: String): BillingResult = zze.zzf(intent, tag)
}

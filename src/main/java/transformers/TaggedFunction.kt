package transformers

import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.BillingMessage

/** A transport payload encoder told apart by its kind; kind 7 writes a billing log message. */
class TaggedFunction<T>(@JvmField val kind: Int) : Transformer<T, ByteArray> {
    override fun apply(input: T): ByteArray = (input as BillingMessage).toByteArray()
}

package encoding

import com.google.android.datatransport.Transformer

/** Turns a payload into the bytes a transport sends. */
typealias PayloadEncoder = Transformer<Any?, ByteArray>

package app.ui.compat

import androidx.emoji2.text.flatbuffer.Table
import java.nio.ByteBuffer

/** A flatbuffer table of the emoji metadata (emoji2's Table): a(slot) is a field's offset, a the table's position, d its buffer. */
class EmojiTable(position: Int, buffer: ByteBuffer) : Table() {
    init {
        __reset(position, buffer)
    }

    val a: Int get() = bb_pos

    val d: ByteBuffer get() = bb

    fun a(vtableOffset: Int): Int = __offset(vtableOffset)

    /** The table at index of the vector of tables in the field at vtableOffset. */
    fun table(vtableOffset: Int, index: Int): EmojiTable {
        val field = __offset(vtableOffset)
        val element = __vector(field) + index * 4
        return EmojiTable(__indirect(element), bb)
    }
}

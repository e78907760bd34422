/*
 * Pairs an optional id with an integer state and gives value equality: two instances are equal
 * only when both id and state match, and the hash combines both.
 */
package app.core

import app.util.ErrorCodeMapper

class IdAndState {
    @JvmField var id: String? = null
    @JvmField var state: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is IdAndState) {
                if (id == other.id && state == other.state) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes as 0.
        return ErrorCodeMapper.hashOf(state) + ((id?.hashCode() ?: 0) * 31)
    }

    override fun toString(): String {
        return "IdAndState(id=" + id + ", state=" + ErrorDialogHelper.nameOf(state) + ")"
    }
}

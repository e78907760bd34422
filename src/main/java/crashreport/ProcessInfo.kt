package crashreport

/** One process of this app: pid, name, importance and whether it is the default process. */
class ProcessInfo(val name: String, val pid: Int, val importance: Int, val isDefaultProcess: Boolean)

/** Collects a process record; pid, importance and the default flag must all be set. */
class ProcessDetailsBuilder {
    var name: String? = null
    var pid: Int = 0
    var importance: Int = 0
    var isDefaultProcess: Boolean = false

    /** Bit 1 pid, 2 importance, 4 default-process flag: set once each property is given. */
    var presentFlags: Byte = 0

    fun build(): ProcessInfo {
        val processName = name
        if (presentFlags.toInt() != 7 || processName == null) {
            val missing = StringBuilder()
            if (processName == null) missing.append(" processName")
            if (presentFlags.toInt() and 1 == 0) missing.append(" pid")
            if (presentFlags.toInt() and 2 == 0) missing.append(" importance")
            if (presentFlags.toInt() and 4 == 0) missing.append(" defaultProcess")
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ProcessInfo(processName, pid, importance, isDefaultProcess)
    }
}

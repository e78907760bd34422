package schema

/** An enum model of the link SDK: its serial name and its constants. */
class WorkflowContext(@JvmField val serialName: String, @JvmField val entries: Array<out Enum<*>>)

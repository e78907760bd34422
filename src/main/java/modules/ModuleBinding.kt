package modules

import appctx.ContextModule
import common.ClientConfig
import graph.ComponentHolder
import inject.InstanceProvider

/** A binding of a component's module, told apart by kind; kind 5 gives the client settings. */
class ModuleBinding(@JvmField val component: ComponentHolder, @JvmField val kind: Int) : InstanceProvider<Any?> {
    override fun get(): Any? = when (kind) {
        5 -> ClientConfig((component.module as ContextModule).context.packageName)
        else -> throw IllegalStateException("No binding for kind $kind")
    }
}

package app.compose

/** Items shown until current is set; then they are dropped and the subscription's owner redraws. */
open class ListHolder {
    @JvmField var current: Any? = null
    @JvmField val items: MutableList<Any> = ArrayList()
    @JvmField var subscription: ListSubscription? = null
}

/** A redraw scope of a ListHolder, held by the owner that redraws it. */
class ListSubscription(@JvmField var owner: ListOwner?)

fun interface ListOwner {
    fun notifyChanged(subscription: ListSubscription, value: Any?)
}

package items

import com.telbelia.api.rest.model.Item

/** Checks on server items. */
object ItemChecks {
    /** Whether the item has been given a server id. */
    @JvmStatic
    fun hasId(item: Item): Boolean = !item.id.isNullOrEmpty()
}

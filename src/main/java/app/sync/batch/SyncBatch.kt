package app.sync.batch

import app.http.RequestBody
import app.params.ParamSink
import app.sync.action.SyncOperation
import app.sync.entity.SyncEntity
import app.util3.AppUtils
import com.garlalio.android.expensoor.sync.SyncAdapterRequest
import com.garlalio.android.expensoor.sync.action.Action
import com.garlalio.android.expensoor.sync.resource.AccountsResource
import com.garlalio.android.expensoor.sync.resource.BudgetsResource
import com.garlalio.android.expensoor.sync.resource.CategoriesResource
import com.garlalio.android.expensoor.sync.resource.EntriesResource
import com.garlalio.android.expensoor.sync.resource.ImagesResource
import com.garlalio.android.expensoor.sync.resource.LocationsResource
import com.garlalio.android.expensoor.sync.resource.TagsResource
import org.json.JSONArray
import java.net.URLEncoder
import java.util.Locale

/**
 * entries mixes kinds: single "key=value" strings, key and value strings in pairs, requests and
 * parsed entities.
 */
class SyncBatch : ParamSink {

    @JvmField
    val entries: ArrayList<Any>

    /**
     * Only size 1 changes anything; every other value, including 0, gives an empty list with
     * default capacity.
     */
    constructor(size: Int) {
        // variant 1 preallocates room for 20 entries
        this.entries = when (size) {
            1 -> ArrayList(20)
            else -> ArrayList()
        }
    }

    constructor(json: JSONArray?) {
        // A null array gives an empty batch.
        this.entries = parseEntries(json)
    }

    constructor(items: ArrayList<Any>) {
        // The list is kept by reference, so outside changes to it show up here.
        this.entries = items
    }

    /**
     * Adds a "key=value" entry with the value URL-encoded as UTF-8.
     */
    override fun addEncoded(key: String, value: String) {
        // Adds one item, unlike appendPair which adds two.
        val part = String.format(Locale.US, "%s=%s", key, URLEncoder.encode(value, "UTF-8"))

        this.entries.add(part)
    }

    /**
     * Adds a given request to the batch.
     *
     * @param request - request to enqueue
     * @param resolveDependencies - whether or not we should resolve request dependencies
     */
    fun enqueue(request: SyncAdapterRequest, resolveDependencies: Boolean) {
        if (resolveDependencies) {
            // Dependencies are attached to the request itself before it is queued, so the return
            // value is not needed.
            expandDependencies(request)
        }

        this.entries.add(request)
    }

    fun enqueueRequest(resource: Class<*>, operation: SyncOperation, params: Action.SyncParams?) {
        this.enqueue(SyncAdapterRequest(resource, operation, params), false)
    }

    /**
     * Adds a param pair to the batch
     *
     * @param key   key of the param
     * @param value value of the param
     */
    fun addParam(key: String, value: String) {
        AppUtils.checkHeaderName(key)
        AppUtils.checkHeaderValue(value, key)
        // appendPair adds the same pair without these checks.
        this.appendPair(key, value)
    }

    fun appendPair(key: String, value: String) {
        this.entries.add(key)
        // Only the value is trimmed; the key is stored as given.
        this.entries.add(value.trim())
    }

    /**
     * Builds a request body from the collected entries.
     *
     * @return request body
     */
    fun build(): RequestBody {
        // Every item must be a String, since toArray into a String array throws
        // ArrayStoreException otherwise.
        return RequestBody(this.entries.toArray(arrayOfNulls<String>(0)))
    }

    /**
     * Removes given param and it's value from the batch.
     *
     * @param key key of the param, compared case-insensitively
     */
    fun removeParam(key: String) {
        // Checks even indexes only, so items must be key/value pairs from index 0. After a match i
        // stays put and the pair that shifted in is checked too: [a,1,b,2,a,3] with "A" leaves
        // [b,2].
        var i = 0

        while (i < this.entries.size) {
            val current = this.entries[i] as String
            if (key.equals(current, ignoreCase = true)) {
                this.entries.removeAt(i)
                this.entries.removeAt(i)
                i -= 2
            }

            i += 2
        }
    }

    companion object {

        private fun parseEntries(json: JSONArray?): ArrayList<Any> {
            val result = ArrayList<Any>()

            if (json != null) {
                for (i in 0 until json.length()) {
                    // optJSONObject returns null for non-object elements, so those are skipped.
                    val entry = json.optJSONObject(i)
                    if (entry != null) {
                        result.add(SyncEntity(entry))
                    }
                }
            }

            return result
        }

        /**
         * Resolves dependencies of the given request.
         *
         * @param request request to resolve
         * @return request with the resolved dependencies
         */
        @JvmStatic
        fun expandDependencies(request: SyncAdapterRequest): SyncAdapterRequest {
            // resolve accounts/tags for budgets
            if (request.getResource() == BudgetsResource::class.java && request.getOperation() == SyncOperation.GET_LIST) {
                // Each dependency gets fresh params carrying only the parent's scope.
                var params = Action.SyncParams()
                params.setScope(request.getParams().getScope())
                // update tags
                val tags = SyncAdapterRequest(TagsResource::class.java, SyncOperation.GET_LIST, params)
                // Tags are expanded first so their categories come along. The tags branch never
                // recurses, so a budgets list goes at most two levels deep.
                expandDependencies(tags)
                request.addDependency(tags)

                // update accounts
                params = Action.SyncParams()
                params.setScope(request.getParams().getScope())
                request.addDependency(SyncAdapterRequest(AccountsResource::class.java, SyncOperation.GET_LIST, params))
            } else if (request.getResource() == EntriesResource::class.java && request.getOperation() == SyncOperation.GET_LIST) {
                // update accounts
                var params = Action.SyncParams()
                params.setScope(request.getParams().getScope())
                request.addDependency(SyncAdapterRequest(AccountsResource::class.java, SyncOperation.GET_LIST, params))

                // update images
                params = Action.SyncParams()
                params.setScope(request.getParams().getScope())
                request.addDependency(SyncAdapterRequest(ImagesResource::class.java, SyncOperation.GET_LIST, params))

                // update locations
                params = Action.SyncParams()
                params.setScope(request.getParams().getScope())
                request.addDependency(SyncAdapterRequest(LocationsResource::class.java, SyncOperation.GET_LIST, params))

                // update tags
                params = Action.SyncParams()
                params.setScope(request.getParams().getScope())
                val tags = SyncAdapterRequest(TagsResource::class.java, SyncOperation.GET_LIST, params)
                expandDependencies(tags)
                request.addDependency(tags)
            } else if (request.getResource() == TagsResource::class.java && request.getOperation() == SyncOperation.GET_LIST) {
                // update categories
                val params = Action.SyncParams()
                params.setScope(request.getParams().getScope())
                request.addDependency(SyncAdapterRequest(CategoriesResource::class.java, SyncOperation.GET_LIST, params))
            }

            return request
        }
    }
}

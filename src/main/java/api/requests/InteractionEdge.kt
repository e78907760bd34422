/*
 * An abstract base holding a kind code and two untyped slots, receiver and state, whose contents
 * depend on the constructor used. They can hold an IntArray pair, a Context with an OAuthManager
 * for API requests, a CompatDelegate for broadcast registration, a WrapperMap cache for menu
 * items, or a Class for a media loader. Methods cast those slots to what they expect, and the open
 * role methods throw unless a subclass overrides them. The companion object fills request
 * parameter maps and builds the 503 error used when there is no network.
 */
package api.requests

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import errors.ApiException
import compat.CompatDelegate
import androidx.core.internal.view.SupportMenuItem
import app.model.Element
import androidx.appcompat.view.menu.MenuItemWrapperICS as MenuItemWrapper
import app.web.client.DownloadCompleteReceiver
import collection.WrapperMap
import com.garlalio.android.expensoor.App
import glide.loader.MediaUriLoader
import glide.registry.Loader
import glide.registry.LoaderFactory
import glide.registry.ModelLoaderRegistry
import http.HttpResult
import java.io.File
import java.util.HashMap
import java.util.HashSet

public abstract class InteractionEdge(
    @JvmField public val kind: Int,
    @JvmField public var receiver: Any?,
    @JvmField public var state: Any?,
) : LoaderFactory {

    /**
     * Every kind except 5 gets a two-slot IntArray in state for setPair.
     */
    public constructor(kind: Int) : this(kind, null, null) {
        if (kind != 5) {
            state = IntArray(2)
        }
    }

    /**
     * Kind 6 keeps the given Context as is; every other kind stores the application context and
     * the OAuthManager from the App component, the pair that Dispatcher.execute reads.
     */
    constructor(context: Context, kind: Int) : this(kind, null, null) {
        if (kind == 6) {
            receiver = context
        } else {
            receiver = context.applicationContext
            state = (context.applicationContext as App).appComponent.oAuthManager.get()
        }
    }

    /**
     * Kind 3 holds a CompatDelegate in state, which registerReceiver and unregisterReceiver use.
     */
    public constructor(state: CompatDelegate) : this(3, null, state)

    /** The application context of an API request. */
    val context: Any?
        get() = receiver

    /** The OAuthManager of an API request. */
    val token: Any?
        get() = state

    /**
     * Stores two distinct non-negative indices in the state array and returns that same array, so
     * each call overwrites the previous pair; equal or negative indices give null and leave the
     * array unchanged.
     */
    fun setPair(i: Int, j: Int): IntArray? {
        return if (i >= 0 && j >= 0 && i != j) {
            val pair = state as IntArray
            pair[0] = i
            pair[1] = j
            pair
        } else {
            null
        }
    }

    /**
     * receiver must hold a String; when it is null, an UninitializedPropertyAccessException is
     * thrown.
     */
    fun getText(): String {
        return receiver as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    /**
     * Each support menu item is wrapped once and its wrapper cached in a WrapperMap created lazily
     * in state, so repeated calls return the same wrapper; other items come back unchanged.
     */
    fun unwrapMenuItem(menuItem: MenuItem): MenuItem {
        if (menuItem is SupportMenuItem) {
            if (state == null) {
                state = WrapperMap(0)
            }
            var item = (state as WrapperMap).get(menuItem) as MenuItem?
            if (item == null) {
                item = MenuItemWrapper(receiver as Context, menuItem)
                (state as WrapperMap).put(menuItem, item)
            }
            return item
        }
        return menuItem
    }

    fun registerReceiver() {
        // Unregistering first keeps at most one registration active.
        unregisterReceiver()

        val filter = createIntentFilter()
        // With an empty filter nothing is registered; otherwise a DownloadCompleteReceiver bound
        // to this edge is created on first use and registered on the delegate's window context.
        if (filter.countActions() != 0) {
            if (receiver == null) {
                receiver = DownloadCompleteReceiver(this, 5)
            }

            val manager = state
            (manager as CompatDelegate).window.context.registerReceiver(
                receiver as DownloadCompleteReceiver,
                filter
            )
        }
    }

    fun unregisterReceiver() {
        val receiver = receiver
        if (receiver != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is ignored; receiver is cleared either way, so the next registration creates a
            // new one.
            try {
                val manager = state as CompatDelegate
                manager.window.context.unregisterReceiver(receiver as DownloadCompleteReceiver)
            } catch (e: IllegalArgumentException) {
                // the receiver was not registered
            }
            this.receiver = null
        }
    }

    override fun build(registry: ModelLoaderRegistry): Loader {
        // state holds the data class, and the media loader gets a File loader and a Uri loader for
        // that same class from the registry.
        val dataClass = state as Class<*>
        return MediaUriLoader(
            receiver as Context,
            registry.build(File::class.java, dataClass),
            registry.build(Uri::class.java, dataClass),
            dataClass
        )
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 4 has custom text, showing state as the interaction and receiver as the
            // body.
            4 -> "InteractionEdge[Interaction=${state}|Body=${receiver}]"
            else -> super.toString()
        }
    }

    // Each subclass implements the methods of its own role; the API request objects implement
    // none of them.
    open fun handle(p0: Element): Unit = throw UnsupportedOperationException()

    open fun createIntentFilter(): IntentFilter = throw UnsupportedOperationException()

    open fun nextRange(p0: Int): IntArray? = throw UnsupportedOperationException()

    open fun currentIndex(): Int = throw UnsupportedOperationException()

    open fun label(): String? = throw UnsupportedOperationException()

    open fun update(): Unit = throw UnsupportedOperationException()

    open fun previousRange(p0: Int): IntArray? = throw UnsupportedOperationException()

    companion object {
        @JvmStatic
        fun putIfNotNull(map: HashMap<String, String>, key: String, value: Any?) {
            // A null value is skipped and any existing entry for the key is kept; other values are
            // stored through toString.
            if (value != null) {
                map[key] = value.toString()
            }
        }

        const val TOTAL_COUNT_HEADER = "X-Total-Count"

        // putInteger and putString only narrow the value type before delegating to putIfNotNull.
        @JvmStatic
        fun putInteger(map: HashMap<String, String>, key: String, value: Int?) {
            putIfNotNull(map, key, value)
        }

        @JvmStatic
        fun putString(map: HashMap<String, String>, key: String, value: String?) {
            putIfNotNull(map, key, value)
        }

        @JvmStatic
        fun putJoinedSet(map: HashMap<String, String>, key: String, set: HashSet<*>?) {
            // A null collection adds nothing; otherwise the elements are joined with commas, so a
            // list of 1 and 2 becomes "1,2".
            if (set != null) {
                map[key] = TextUtils.join(",", set)
            }
        }

        @JvmStatic
        fun putJoinedList(map: HashMap<String, String>, key: String, list: List<*>?) {
            if (list != null) {
                map[key] = TextUtils.join(",", list)
            }
        }

        @JvmStatic
        fun serviceUnavailableError(): ApiException {
            // The error carries only status 503, with the other HttpResult fields null.
            val error = HttpResult(503, null, null, null)
            return ApiException(error)
        }

        @JvmStatic
        fun createServiceUnavailableError(): ApiException = serviceUnavailableError()
    }
}

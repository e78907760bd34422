/*
 * Collects app-wide top-level helpers and exposes them to Java through the AppUtils companion,
 * which only forwards calls. The serialize and deserialize helpers work in pairs over one byte
 * layout each, for WorkManager content-URI triggers and for network requests, and each pair must
 * be changed together. Plain int mappers, bounds checks and OkHttp-style header checks all report
 * bad input by throwing; buildHeaders runs the header checks on each name/value pair. Other
 * helpers move map state through a nested "map_state" bundle, tidy log files in the cache
 * directory, read Facebook SDK access tokens, and build the ordered sync batch that
 * enqueueSyncRequests hands to SyncScheduler. The @JvmField globals here and in the companion are
 * shared mutable state with no locking.
 */
package app.util3

import android.content.Context
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import app.click.DrawerClickHandler
import app.di.AppHolder
import app.maps.internal.CoroutineUtils
import app.pdf.TimeCache
import app.planning.chart.BarEntry as PlanningBar
import app.rx.providers.SchedulerRegistry
import app.sync.action.SyncOperation
import app.sync.batch.SyncBatch
import app.sync.batch.SyncScheduler
import autofill.ContentTypeSet
import autofill.HintType
import com.google.android.material.snackbar.Snackbar
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.sync.SyncAdapterRequest
import com.garlalio.android.expensoor.sync.action.Action
import com.garlalio.android.expensoor.sync.resource.AccountsResource
import com.garlalio.android.expensoor.sync.resource.BudgetsResource
import com.garlalio.android.expensoor.sync.resource.CategoriesResource
import com.garlalio.android.expensoor.sync.resource.CurrenciesResource
import com.garlalio.android.expensoor.sync.resource.EntriesResource
import com.garlalio.android.expensoor.sync.resource.ImagesResource
import com.garlalio.android.expensoor.sync.resource.MeResource
import com.garlalio.android.expensoor.sync.resource.NotificationsResource
import com.garlalio.android.expensoor.sync.resource.SettingsResource
import com.garlalio.android.expensoor.sync.resource.TagsResource
import com.telbelia.api.rest.model.PlanningItem
import androidx.work.Constraints.ContentUriTrigger as UriTrigger
import app.time.DateValue
import androidx.work.NetworkType
import datekeys.DateKeyFormat
import com.google.common.base.Strings as Messages
import com.google.android.gms.common.internal.Preconditions as Guards
import okhttp3.Headers as HeaderList
import okhttp3.internal.format as httpFormat
import okhttp3.internal.isSensitiveHeader
import com.facebook.internal.Utility as JsonLists
import com.facebook.FacebookException as LoginException
import com.facebook.AccessToken as LoginToken
import com.facebook.AccessTokenManager as TokenManager
import com.facebook.AccessTokenSource as TokenSource
import model.ReviewRepository as MainSchedulers
import app.util.ErrorCodeMapper
import network.NetworkRequestCompat
import network.NetworkRequestFactory
import io.reactivex.Flowable
import io.reactivex.Observable
import app.dispatch.StringUtils
import text.TextUtils2
import ui.TimespanModel
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject

/**
 * A const is inlined at every Kotlin use site, so callers compiled against the old value keep it
 * until they are rebuilt.
 */
const val defaultFlags = 0



/**
 * Writes an int count, then for each trigger its URI string (writeUTF) and its descendants flag.
 * deserializeTriggers reads this exact order back, so a change to either function breaks stored
 * bytes.
 */
fun serializeTriggers(triggers: Set<UriTrigger>): ByteArray {
    // An empty set becomes an empty array rather than a stream header, and deserializeTriggers
    // maps an empty array back to an empty set.
    if (triggers.isEmpty()) {
        return ByteArray(0)
    }

    val outputStream = ByteArrayOutputStream()
    outputStream.use {
        ObjectOutputStream(outputStream).use {
            it.writeInt(triggers.size)
            for (trigger in triggers) {
                it.writeUTF(trigger.uri.toString())
                it.writeBoolean(trigger.isTriggeredForDescendants)
            }
        }
    }
    // The bytes are read only after the ObjectOutputStream has been closed, because closing
    // flushes its buffered block data into outputStream; reading earlier could return a truncated
    // array.
    return outputStream.toByteArray()
}

/**
 * Rebuilds triggers in stored order, because LinkedHashSet keeps insertion order; a duplicate
 * URI/flag pair is added only once.
 */
fun deserializeTriggers(triggerBytes: ByteArray): LinkedHashSet<UriTrigger> {
    val triggers = LinkedHashSet<UriTrigger>()
    if (triggerBytes.isEmpty()) return triggers

    ByteArrayInputStream(triggerBytes).use { stream ->
        try {
            // An IOException, for example from truncated bytes, is printed and swallowed, so the
            // caller gets whatever triggers were read before the failure.
            ObjectInputStream(stream).use { inputStream ->
                val count = inputStream.readInt()

                // A zero or negative count reads nothing beyond the count.
                for (i in 0 until count) {
                    val uri = Uri.parse(inputStream.readUTF())
                    val isTriggerForDescendants = inputStream.readBoolean()

                    triggers.add(UriTrigger(uri, isTriggerForDescendants))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return triggers
}

fun showSnackbar(view: View, message: String, duration: Int, showCloseButton: Boolean) {
    // Snackbar.make walks up the tree: a CoordinatorLayout or the content frame stops it; otherwise
    // the highest FrameLayout seen is kept. It throws when neither exists.
    val snackbar = Snackbar.make(view, message, duration)

    // Allow the message to use as many lines as it needs
    val snackbarTextView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    snackbarTextView?.maxLines = Int.MAX_VALUE

    // Add the close button if showCloseButton is true. An empty close label hides the action.
    if (showCloseButton) {
        val closeListener = DrawerClickHandler(snackbar, 28)
        snackbar.setAction(snackbar.context.getText(R.string.close), closeListener)
    }

    // -2 means an indefinite duration; on API 29+ the accessibility settings may lengthen the
    // timeout, and before that a snackbar with an action stays up while touch exploration is on.
    snackbar.show()
}


/**
 * Maps the ordinal that ErrorCodeMapper.ordinalOf returns onto the same int for 0 through 5; any
 * other ordinal throws NoWhenBranchMatchedException.
 */
fun toStateValue(state: Int): Int = when (ErrorCodeMapper.ordinalOf(state)) {
    0 -> 0
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    5 -> 5
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Reads the layout written by serializeNetworkRequest. Below API 28, or for empty bytes, it
 * returns a NetworkRequestCompat with a null request, which matches what the writer emits in those
 * cases.
 */
fun deserializeNetworkRequest(bytes: ByteArray): NetworkRequestCompat {
    if (Build.VERSION.SDK_INT >= 28 && bytes.isNotEmpty()) {
        val stream = ByteArrayInputStream(bytes)
        return stream.use {
            ObjectInputStream(stream).use { inputStream ->
                val readTransportTypes = IntArray(inputStream.readInt()) { inputStream.readInt() }
                val readCapabilities = IntArray(inputStream.readInt()) { inputStream.readInt() }

                NetworkRequestFactory.create(readCapabilities, readTransportTypes)
            }
        }
    }
    // Also reached on API 28+ when bytes is empty.
    return NetworkRequestCompat(null)
}

@JvmField
var stateName: String? = null

@JvmField
var cacheKey: String? = null

@JvmField
var labelText: String? = null


/**
 * Recursively writes every regular file under rootDir into out. The entry name is the file path
 * minus its first substringLevel characters: for root "/data/c/logs" and substringLevel 7,
 * "/data/c/logs/a.txt" becomes "logs/a.txt". Recursion passes the same substringLevel, so nested
 * files keep their path relative to the first root.
 */
@Throws(IOException::class)
fun addFilesToZip(out: ZipOutputStream, rootDir: File, substringLevel: Int) {
    val files = rootDir.listFiles()
    val buffer = ByteArray(2048)
    for (file in files) {
        if (file.isDirectory) {
            addFilesToZip(out, file, substringLevel)
        } else {
            val bi = BufferedInputStream(
                FileInputStream(file.path),
                2048
            )
            // putNextEntry closes any previous entry in out, so each file's bytes go only under
            // its own entry.
            val entry = ZipEntry(file.path.substring(substringLevel))
            out.putNextEntry(entry)
            var count: Int
            // Copies in 2048-byte chunks until read returns -1; count holds each chunk's real
            // length, so a short final read writes only its bytes.
            while (bi.read(
                    buffer,
                    0,
                    2048
                ).also { count = it } != -1
            ) {
                out.write(buffer, 0, count)
            }
            bi.close()
        }
    }
}

/**
 * Reads key from the nested "map_state" bundle that putMapStateParcelable writes. It returns null
 * when that bundle is absent, without touching key.
 */
fun getMapStateParcelable(key: String?, savedInstanceState: Bundle): Parcelable? {
    // The class loader of the function reference's class is the one that loaded this code. Both
    // bundles get it before they are read, so the app's Parcelable classes can be unmarshalled.
    val rootClassLoader: ClassLoader = (::getMapStateParcelable.javaClass).classLoader
    Guards.checkNotNull(rootClassLoader)
    savedInstanceState.classLoader = rootClassLoader
    val mapStateBundle = savedInstanceState.getBundle("map_state") ?: return null
    mapStateBundle.classLoader = rootClassLoader
    return mapStateBundle.getParcelable(key)
}

/**
 * Throws IndexOutOfBoundsException unless 0 <= index < size. For example, index 3 and size 2 gives
 * "index (3) must be less than size (2)", and index -1 gives "index (-1) must not be negative".
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException(
            if (index < 0) {
                Messages.lenientFormat("%s (%s) must not be negative", "index", index)
            } else if (size < 0) {
                val len = 15 + size.toString().length
                val sb = StringBuilder(len)
                throw IllegalArgumentException(StringUtils.appendIntTo(size, "negative size: ", sb))
            } else { // index >= size
                Messages.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            }
        )
    }
}

/**
 * Copies map-related state from one bundle into another, and does nothing if either is null. The
 * three parcelables pass through the nested "map_state" bundle on both sides, while "position" and
 * the wearable low-bit-ambient flag are copied as top-level keys.
 */
fun copyMapOptions(fromBundle: Bundle?, toBundle: Bundle?) {
    if (fromBundle == null || toBundle == null) {
        return
    }
    val mapOptions = getMapStateParcelable("MapOptions", fromBundle)
    if (mapOptions != null) {
        putMapStateParcelable(
            toBundle,
            "MapOptions",
            mapOptions
        )
    }
    val streetViewPanoramaOptions =
        getMapStateParcelable("StreetViewPanoramaOptions", fromBundle)
    if (streetViewPanoramaOptions != null) {
        putMapStateParcelable(
            toBundle,
            "StreetViewPanoramaOptions",
            streetViewPanoramaOptions
        )
    }
    val camera = getMapStateParcelable("camera", fromBundle)
    if (camera != null) {
        putMapStateParcelable(
            toBundle,
            "camera",
            camera
        )
    }
    // Copied whenever the key exists, even if its stored value is null.
    if (fromBundle.containsKey("position")) {
        toBundle.putString("position", fromBundle.getString("position"))
    }
    // The false default only applies if the stored value is not a boolean, because containsKey has
    // already confirmed the key exists.
    if (fromBundle.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
        toBundle.putBoolean(
            "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
            fromBundle.getBoolean(
                "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                false
            )
        )
    }
}

/**
 * Stores parcelable under key in the nested "map_state" bundle, creating that bundle on first use.
 * It uses the same class-loader setup as getMapStateParcelable, so the two functions round-trip.
 */
fun putMapStateParcelable(savedInstanceState: Bundle, key: String?, parcelable: Parcelable?) {
    val rootClassLoader: ClassLoader = (::putMapStateParcelable.javaClass).classLoader
    Guards.checkNotNull(rootClassLoader)
    savedInstanceState.classLoader = rootClassLoader
    var mapStateBundle = savedInstanceState.getBundle("map_state")
    if (mapStateBundle == null) {
        mapStateBundle = Bundle()
    }
    mapStateBundle.classLoader = rootClassLoader
    mapStateBundle.putParcelable(key, parcelable)
    // Putting the bundle back is needed when it was just created; for an existing bundle it stores
    // the same object again.
    savedInstanceState.putBundle("map_state", mapStateBundle)
}

/**
 * Requires 0 <= start <= end <= size. With size 5: start 2 and end 1 gives "end index (1) must not
 * be less than start index (2)"; start 0 and end 7 gives "end index (7) must not be greater than
 * size (5)"; start -1 gives "start index (-1) must not be negative".
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        // Start is checked first, so when both bounds are bad the message names the start index
        // only.
        val message = if (start >= 0 && start <= size) {
            if (end >= 0 && end <= size) {
                // end < start
                Messages.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
            } else {
                formatIndexMessage("end index", end, size)
            }
        } else {
            formatIndexMessage("start index", start, size)
        }
        throw IndexOutOfBoundsException(message)
    }
}

/**
 * Builds the message for an out-of-range bound in checkPositionIndexes. A negative size throws
 * IllegalArgumentException from here instead of returning a message.
 */
fun formatIndexMessage(desc: String, index: Int, size: Int): String {
    return if (index < 0) {
        Messages.lenientFormat("%s (%s) must not be negative", desc, index)
    } else if (size < 0) {
        val len = 15 + size.toString().length
        val sb = StringBuilder(len)
        throw IllegalArgumentException(StringUtils.appendIntTo(size, "negative size: ", sb))
    } else { // index > size
        Messages.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }
}

/**
 * Wraps the string in an immutable one-element set, so the resulting ContentTypeSet carries
 * exactly one hint.
 */
fun String.toAutofillTypes(): ContentTypeSet {
    val set = Collections.singleton(this)
    return ContentTypeSet(set)
}


/**
 * Rejects an empty name and any character outside '!' to '~' (0x21–0x7E), which includes space,
 * control characters, DEL and anything non-ASCII. A space at index 3 of "Bad Name" reports
 * "Unexpected char 0x20 at 3 in header name: Bad Name".
 */
fun checkHeaderName(name: String) {
    if (name.length <= 0) {
        throw IllegalArgumentException("name is empty")
    }
    name.forEachIndexed { index, c ->
        if ('!' > c || c >= '\u007f') {
            throw IllegalArgumentException(
                httpFormat("Unexpected char %#04x at %d in header name: %s", c.code, index, name)
            )
        }
    }
}

/**
 * Allows tab plus 0x20–0x7E, so a value may contain spaces and may be empty. The first bad
 * character throws, with its code and index in the message.
 */
fun checkHeaderValue(value: String, name: String) = value.forEachIndexed { index, c ->

    if (c != '\t' && (' ' > c || c >= '\u007f')) {
        // When isSensitiveHeader accepts the name, the value is left out of the exception message;
        // otherwise ": value" is appended.
        val valuePrompt = if (isSensitiveHeader(name)) "" else ": $value"
        throw IllegalArgumentException(
            httpFormat("Unexpected char %#04x at %d in %s value", c.code, index, name) + valuePrompt
        )
    }
}

/**
 * Deletes entries in cacheDir/app_logs whose name-derived time is more than seven days before now.
 * Any exception ends the whole pass and is only logged, so files after a failing name are not
 * checked.
 */
fun Context.deleteOldLogs() {
    try {
        val logFilePath = this.cacheDir.path + File.separator + "app_logs"
        val file = File(logFilePath)

        if (file.exists()) {
            val date = DateValue().minusDays(7)

            val fileNames = file.listFiles()

            for (aFileName in fileNames.indices) {
                // The last five characters of the file name are dropped, and the remaining stem
                // goes to TimeCache.getCached; its millis value is compared with the cutoff.
                if (TimeCache.getCached(fileNames[aFileName].name.substring(0, fileNames[aFileName].name.length - 5)).millis < date.millis) {
                    fileNames[aFileName].delete()
                }
            }
        }
    } catch (e: Exception) {
        Log.e("b", "Error while deleting logs : $e")
    }

}

/**
 * Wraps the application in a new AppHolder and runs a one-item Observable: it subscribes on
 * SchedulerRegistry.secondScheduler and delivers on MainSchedulers.MAIN, with errors not delayed
 * and the default Flowable buffer size.
 */
fun initSchedulers(application: App) {

    val app = AppHolder()
    app.app = application

    // Work subscribes on the second scheduler and is observed on the main thread with the shared
    // buffer size; running it starts both schedulers.
    Observable.fromCallable { app }
        .subscribeOn(SchedulerRegistry.secondScheduler)
        .observeOn(MainSchedulers.MAIN, false, Flowable.bufferSize())
        .subscribe()
}

/** Compares two nullable comparable objects. The `null` value is _less_ than any non-`null` value. */
fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int = when {
    // The identity check comes first, so two nulls compare as 0 before the null branches are
    // reached.
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> a.compareTo(b)
}

/**
 * Parses the JSON form of a Facebook SDK access token. Required keys are read with getX, which
 * throws JSONException when a key is missing. An unknown "source" name makes TokenSource.valueOf
 * throw IllegalArgumentException.
 */
fun accessTokenFromJson(jsonObject: JSONObject): LoginToken {
    // Only format versions up to 1 are accepted; a missing "version" throws JSONException.
    if (jsonObject.getInt("version") > 1) {
        throw LoginException("Unknown AccessToken serialization format.")
    }
    val token = jsonObject.getString("token")
    val expiresAt = Date(jsonObject.getLong("expires_at"))

    val permissionsArray = jsonObject.getJSONArray("permissions")
    val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
    // The three optional fields fall back differently: absent expired permissions become an empty
    // list, an absent data-access expiration becomes Date(0), and an absent graph domain becomes
    // null.
    val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
    val lastRefresh = Date(jsonObject.getLong("last_refresh"))
    val source = TokenSource.valueOf(jsonObject.getString("source"))
    val applicationId = jsonObject.getString("application_id")
    val userId = jsonObject.getString("user_id")
    val dataAccessExpirationTime = Date(
        jsonObject.optLong(
            "data_access_expiration_time",
            0
        )
    )
    val graphDomain = jsonObject.optString("graph_domain", null)
    return LoginToken(
        token,
        applicationId,
        userId,
        JsonLists.jsonArrayToStringList(permissionsArray),
        JsonLists.jsonArrayToStringList(declinedPermissionsArray),
        expiredPermissionsArray?.let { JsonLists.jsonArrayToStringList(it) }
            ?: ArrayList(),
        source,
        expiresAt,
        lastRefresh,
        dataAccessExpirationTime,
        graphDomain
    )
}

/**
 * Builds the ordered list of 14 sync requests for one timespan. First come eight MODIFY_LIST
 * requests, then reads: currencies as a list, "me" as a single item, settings and notifications
 * limited to local changes, and entries and budgets limited to the timespan's from/to window. Only
 * the entries read is enqueued with true as the second argument.
 */
fun buildSyncRequests(dateTimeValue: TimespanModel): ArrayList<SyncAdapterRequest?> {
    val batch = SyncBatch(0)
    batch.enqueue(
        SyncAdapterRequest(
            NotificationsResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            SettingsResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            AccountsResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            CategoriesResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            TagsResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            ImagesResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            EntriesResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            BudgetsResource::class.java, SyncOperation.MODIFY_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            CurrenciesResource::class.java, SyncOperation.GET_LIST, null
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            MeResource::class.java, SyncOperation.GET_SINGLE, null
        ), false
    )
    // Carries SyncParams with only_local_changes(true), unlike the earlier requests, which pass
    // null params.
    batch.enqueue(
        SyncAdapterRequest(
            SettingsResource::class.java, SyncOperation.GET_LIST, Action.SyncParams().apply { only_local_changes(true) }
        ), false
    )
    batch.enqueue(
        SyncAdapterRequest(
            NotificationsResource::class.java, SyncOperation.GET_LIST, Action.SyncParams().apply { only_local_changes(true) }
        ), false
    )
    // The "from" and "to" params are formatted from the same timespan as the budgets request
    // below, so both reads cover one window.
    batch.enqueue(
        SyncAdapterRequest(
            EntriesResource::class.java, SyncOperation.GET_LIST, Action.SyncParams().apply {
                putParam("from", dateTimeValue.timespan.formatStart())
                putParam("to", dateTimeValue.timespan.formatEnd())
                only_local_changes(true)
            }
        ), true
    )
    batch.enqueue(
        SyncAdapterRequest(
            BudgetsResource::class.java, SyncOperation.GET_LIST, Action.SyncParams().apply {
                putParam("from", dateTimeValue.timespan.formatStart())
                putParam("to", dateTimeValue.timespan.formatEnd())
                only_local_changes(true)
            }
        ), false
    )
    // The unchecked cast requires batch.entries to be an ArrayList at runtime; any other list type
    // throws ClassCastException.
    @Suppress("UNCHECKED_CAST")
    return batch.entries as ArrayList<SyncAdapterRequest?>
}

/**
 * Builds one HTML paragraph for a log line: the timestamp in the default locale, " : ", then the
 * message inside a coloured span. Level 6 gives "<p>… : <span style='color: red;'>msg</span></p>".
 */
fun formatLogLine(level: Int, message: String): String {
    // Only levels 3, 5 and 6 get their own colour; every other level is black.
    val color = when (level) {
        3 -> "blue"
        5 -> "yellow"
        6 -> "red"
        else -> "black"
    }
    // The "hh" in the pattern is a 12-hour clock, so the "aaa" am/pm marker is what tells morning
    // from evening.
    return StringUtils.concat(
        StringUtils.concat(
            "<p>",
            SimpleDateFormat("dd-MM-yyyy hh:mm:ss:SSS aaa", Locale.getDefault()).format(Date()),
            " : "
        ),
        StringBuilder("<span style='color: ").append(color).append(";'>").append(message)
            .append("</span>").toString(),
        "</p>"
    )
}


/**
 * Writes the transport and capability ints of a NetworkRequest in the layout
 * deserializeNetworkRequest reads: a transport count and its values, then a capability count and
 * its values. Below API 28, or when the wrapped request is null, it returns an empty array.
 */
fun serializeNetworkRequest(requestCompat: NetworkRequestCompat): ByteArray {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt < 28) {
        return ByteArray(0)
    }
    val request = requestCompat.request as NetworkRequest? ?: return ByteArray(0)
    val outputStream = ByteArrayOutputStream()
    outputStream.use {
        ObjectOutputStream(outputStream).use { objectOutputStream ->
            val transportTypes: IntArray = if (sdkInt >= 31) {
                request.transportTypes
            } else {
                val candidates = intArrayOf(2, 0, 3, 6, 10, 9, 8, 4, 1, 5)
                val list = ArrayList<Int>()
                for (transport in candidates) {
                    if (request.hasTransport(transport)) {
                        list.add(transport)
                    }
                }
                list.toIntArray()
            }
            val capabilities: IntArray = if (Build.VERSION.SDK_INT >= 31) {
                request.capabilities
            } else {
                val candidates = intArrayOf(
                    17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35,
                    34, 8, 1, 25, 14, 16, 6, 9
                )
                val list = ArrayList<Int>()
                for (capability in candidates) {
                    if (request.hasCapability(capability)) {
                        list.add(capability)
                    }
                }
                list.toIntArray()
            }
            objectOutputStream.writeInt(transportTypes.size)
            for (transport in transportTypes) {
                objectOutputStream.writeInt(transport)
            }
            objectOutputStream.writeInt(capabilities.size)
            for (capability in capabilities) {
                objectOutputStream.writeInt(capability)
            }
        }
    }
    // As in serializeTriggers, the bytes are taken only after the object stream is closed and
    // flushed.
    return outputStream.toByteArray()
}

/**
 * The cast throws ClassCastException for any HintType that is not a ContentTypeSet; the result is
 * an array of that set's hints.
 */
fun toContentHints(contentType: HintType): Array<String> =
    (contentType as ContentTypeSet).hints.toTypedArray()

/**
 * Returns whatever token the SDK's singleton manager holds, or null when there is none.
 */
fun currentAccessToken(): LoginToken? = TokenManager.getInstance().currentAccessToken

/**
 * Returns the index of the first bar whose tag is a PlanningItem with a "to" equal to the date
 * formatted by DateKeyFormat. When nothing matches it returns 0, which is the same result as a
 * match at index 0.
 */
fun findPlanningPosition(bars: List<PlanningBar>, date: DateValue): Int {
    val dateText = DateKeyFormat.INSTANCE.format(date)
    for (bar in bars) {
        val data = bar.tag
        if (data is PlanningItem && data.to.equals(dateText)) {
            return bar.index
        }
    }
    return 0
}

/**
 * Returns cacheDir/app_logs.zip only if it already exists; otherwise, or when an exception is
 * logged, it returns null.
 */
fun Context.getLogsZipFile(): File? {
    try {
        val logFilePath = this.cacheDir.path + File.separator + "app_logs.zip"
        val file = File(logFilePath)
        if (file.exists()) return file
    } catch (e: Exception) {
        Log.e("b", "Error while deleting logs : $e")
    }
    return null
}

/**
 * Builds the batch for timespan and passes it, along with syncSetting, to SyncScheduler.schedule.
 */
fun enqueueSyncRequests(context: Context, timespan: TimespanModel, syncSetting: CoroutineUtils) {
    SyncScheduler.schedule(context, buildSyncRequests(timespan), syncSetting)
}

/**
 * Asks once for the notification permission that sync results need (Android 13+), then runs
 * [action] whatever the answer; with the permission held, or on older systems, it runs at once.
 */
fun requestPermission(activity: androidx.fragment.app.FragmentActivity?, action: Runnable) {
    val permission = "android.permission.POST_NOTIFICATIONS"
    // When there is no activity, the API level is below 33, or checkSelfPermission reports 0
    // (granted), the action runs synchronously and nothing is registered.
    if (activity == null || Build.VERSION.SDK_INT < 33 ||
        androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == 0) {
        action.run()
        return
    }
    // lateinit lets the callback refer to its own launcher so it can unregister itself.
    lateinit var launcher: androidx.activity.result.ActivityResultLauncher<String>
    // Registering on the registry without a lifecycle owner works at any point in the activity's
    // life, but the registration must be removed by hand. The nanoTime suffix keeps keys distinct
    // across calls.
    launcher = activity.activityResultRegistry.register("sync_permission_" + System.nanoTime(),
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) {
        // The registration is removed before the action runs, so each request fires its callback
        // once.
        launcher.unregister()
        action.run()
    }
    launcher.launch(permission)
}

/** Shows the confirmation [dialog] in [activity]; its positive button runs [action]. */
fun showDialog(activity: androidx.fragment.app.FragmentActivity, dialog: app.dialog.ConfirmationDialog, action: Runnable) {
    // The listener is set before the dialog is shown, so a positive click always has it.
    dialog.positiveListener = android.content.DialogInterface.OnClickListener { _, _ -> action.run() }
    dialog.showDialog(activity.supportFragmentManager)
}

/**
 * Maps 0 to 1 and 1 to 2; any other input throws IllegalArgumentException naming the value.
 */
fun toBackoffPolicy(it: Int) = when (it) {
    0 -> 1
    1 -> 2
    else -> throw IllegalArgumentException(TextUtils2.concatIntWithSuffix(it, "Could not convert ", " to BackoffPolicy"))
}

/**
 * Shifts 0–4 up by one. Input 5 maps to 6 only on API 30 (R) and above; below that, and for any
 * other input, it throws IllegalArgumentException.
 */
fun toNetworkType(rawValue: Int): Int {
    return when (rawValue) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && rawValue == 5) {
                6
            } else throw IllegalArgumentException(TextUtils2.concatIntWithSuffix(rawValue, "Could not convert ", " to NetworkType"))
        }
    }
}

/**
 * Same mapping shape as toBackoffPolicy: 0 to 1, 1 to 2, and anything else throws.
 */
fun toOutOfQuotaPolicy(it: Int) = when (it) {
    0 -> 1
    1 -> 2
    else -> throw IllegalArgumentException(TextUtils2.concatIntWithSuffix(it, "Could not convert ", " to OutOfQuotaPolicy"))
}

/**
 * Shifts 0–5 up by one; anything else throws IllegalArgumentException naming the value.
 */
fun toWorkState(rawState: Int): Int {
    return when (rawState) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        else -> throw IllegalArgumentException(TextUtils2.concatIntWithSuffix(rawState, "Could not convert ", " to State"))
    }
}

/**
 * False when there is no current token or the current time is after its expiry; at exactly the
 * expiry instant the token still counts as valid.
 */
fun isAccessTokenValid(): Boolean {
    val accessToken = TokenManager.getInstance().currentAccessToken
    return accessToken != null && !Date().after(accessToken.expires)
}

/**
 * True when the value has no fractional part. Zero is replaced by a scale-0 zero, so any zero
 * gives true. Examples: 12.500 strips to 12.5 with scale 1, so false; 100.00 strips to 1E+2 with
 * scale -2, so true.
 */
val BigDecimal.isIntegerValue: Boolean
    get() = (if (this.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else this.stripTrailingZeros()).scale() <= 0

/**
 * Works in the opposite direction to toNetworkType: ordinals 0–4 map to themselves, and 6 maps to
 * 5 only on API 30+. The error message names the NetworkType found at that ordinal.
 */
fun toNetworkTypeInt(networkType: Int): Int {
    return when (ErrorCodeMapper.ordinalOf(networkType)) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == 6) {
            5
        } else throw IllegalArgumentException(
            "Could not convert " + NetworkType.values()[ErrorCodeMapper.ordinalOf(
                networkType
            )] + " to int"
        )
    }
}

/**
 * Takes alternating names and values, such as ("Accept", " text/html "). It requires an even
 * count, copies and trims every entry, and validates each pair before building the headers, so the
 * caller's array is never changed.
 */
fun buildHeaders(vararg headers: String): HeaderList {
    require(headers.size % 2 == 0) { "Expected alternating header names and values" }

    // Make a defensive copy and clean it up.
    @Suppress("UNCHECKED_CAST")
    val namesAndValues = headers.clone() as Array<String>
    // A Java caller can pass nulls despite the String type, so each entry is checked before it is
    // trimmed.
    for (i in namesAndValues.indices) {
        val entry: String? = namesAndValues[i]
        require(entry != null) { "Headers cannot be null" }
        namesAndValues[i] = entry.trim()
    }

    // Check for malformed headers.
    for (i in namesAndValues.indices step 2) {
        // Validation runs on the trimmed strings, so surrounding spaces or tabs never cause a
        // failure.
        val name = namesAndValues[i]
        val value = namesAndValues[i + 1]
        checkHeaderName(name)
        checkHeaderValue(value, name)
    }

    return HeaderList.headersOf(*namesAndValues)
}

/**
 * The callers' entry to this file's helpers and the sync account names set at start; open, as the
 * base of the entry actions' operands.
 */
open class AppUtils {
    companion object {
        /**
         * This field and the next two are public static fields that any caller can overwrite at
         * any time; nothing in this file guards them.
         */
        @JvmField
        var contentAuthority: String = ""

        @JvmField
        var accountType: String = ""

        @JvmField
        var accountName: String = ""

        @JvmStatic
        fun initSchedulers(application: App) = app.util3.initSchedulers(application)

        @JvmStatic
        fun getSyncTargets(timespan: TimespanModel) = buildSyncRequests(timespan)

        @JvmStatic
        fun enqueueSyncRequests(context: Context, timespan: TimespanModel, syncSetting: CoroutineUtils) =
            app.util3.enqueueSyncRequests(context, timespan, syncSetting)

        @JvmStatic
        fun requestPermission(activity: androidx.fragment.app.FragmentActivity?, action: Runnable) =
            app.util3.requestPermission(activity, action)

        @JvmStatic
        fun showDialog(activity: androidx.fragment.app.FragmentActivity, dialog: app.dialog.ConfirmationDialog, action: Runnable) =
            app.util3.showDialog(activity, dialog, action)

        /**
         * A null context skips the work and returns null; getLogsZipFile below behaves the same
         * way.
         */
        @JvmStatic
        fun deleteOldLogs(context: Context?) = context?.deleteOldLogs()

        @JvmStatic
        fun getLogsZipFile(context: Context?) = context?.getLogsZipFile()

        @JvmStatic
        fun formatLogLine(level: Int, message: String) = app.util3.formatLogLine(level, message)

        @JvmStatic
        fun addFilesToZip(out: ZipOutputStream, rootDir: File, substringLevel: Int) =
            app.util3.addFilesToZip(out, rootDir, substringLevel)

        @JvmStatic
        fun checkHeaderName(name: String) = app.util3.checkHeaderName(name)

        @JvmStatic
        fun checkHeaderValue(value: String, name: String) = app.util3.checkHeaderValue(value, name)

        @JvmStatic
        fun showSnackbar(view: View, message: String, duration: Int, showCloseButton: Boolean) =
            app.util3.showSnackbar(view, message, duration, showCloseButton)

        @JvmStatic
        fun isIntegerValue(value: BigDecimal) = value.isIntegerValue

        /**
         * Returns the bar index from findPlanningPosition, including its 0 fallback when no bar
         * matches.
         */
        @JvmStatic
        fun findMatchingItemId(bars: List<PlanningBar>, date: DateValue) = findPlanningPosition(bars, date)
    }
}

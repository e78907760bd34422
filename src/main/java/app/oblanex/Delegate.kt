/*
 * Adapts one stored object, [delegate], to many unrelated callback and factory interfaces. The
 * integer [tag] picks which branch runs when one method serves several roles. Each constructor
 * fixes the pair once: some take the target directly, the tag-only one builds its own target such
 * as a bounded object pool or a spring spec, and the ByteBuffer one turns the instance into a
 * big-endian byte reader. Every method casts [delegate] to the type its role expects, so calling a
 * method that does not match how the instance was built throws a ClassCastException. In build, the
 * instance passes itself to loaders, which then call back into buildAssetFetcher or
 * buildUriFetcher.
 */
package app.oblanex

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.view.Window

import androidx.core.widget.NestedScrollView

import com.garlalio.android.expensoor.activities.UserProfileActivity
import com.garlalio.android.expensoor.activities.welcome.LogInActivity
import com.garlalio.android.expensoor.planning.PlanningTutorialActivity
import com.garlalio.android.expensoor.widgets.charts.custom.ChartIndicatorListener

import form.TransactionFormBindingBase

import app.adapter.ObjectAdapter
import app.animation.functions.FloatSpec
import app.animation.functions.FloatSpecs
import app.animation.functions.SpringFloatSpec
import app.callbacks.WindowDelegate
import app.dispatch.Dispatcher
import app.entries.ReviewEntriesFragment
import app.pdf.CompletionListener
import app.planning.PlanningFragment
import app.playservices.AppComponent
import app.popup.ActionMenu
import app.popup.MenuCallback
import app.ui.MultiTypeHolder
import api.requests.ExportDataSource
import api.requests.ReportDataSource
import components.InstanceFactory
import contexts.ContextHolder
import coroutine.ResumableContinuation
import encoders.JsonEncoderConfig
import encoders.JsonEncoderContext
import entry.SplitDialogListener
import entry.SplitEntryFragment
import glide.registry.AssetFetcherCreator
import glide.registry.Loader
import glide.registry.LoaderFactory
import glide.registry.LocalUriLoader
import glide.registry.MultiLoaderFactory
import glide.registry.ResourceAssetLoader
import glide.registry.UriFetcherCreator
import inject.LazyValue
import inject.ValueFactory
import inject.ValueProvider
import logging.Logger
import memory.Poolable
import net.HttpCall
import net.NetworkCall
import net.PendingResponse
import net.ResponseAdapter
import provider.ComponentSource
import provider.InstanceConfig
import provider.InstanceProvider
import results.Failures
import kotlinx.coroutines.flow.MutableStateFlow
import support.ByteReader
import support.EndOfDataException
import support.UptimeClock
import support.WallTimeClock
import results.RequestResult
import tasks.ResultListener
import urlloading.CachedUrlLoader

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap

// One object serving many small callbacks; [tag] selects which behaviour applies to [delegate].
class Delegate : InstanceProvider, SplitDialogListener, FloatSpecs, InstanceFactory, ChartIndicatorListener,
    LoaderFactory, AssetFetcherCreator, UriFetcherCreator, ValueFactory, CompletionListener,
    ResultListener, ResponseAdapter, LazyValue, TransactionFormBindingBase, ByteReader, MenuCallback {
    /**
     * Target of every callback; its runtime type must match the role chosen by [tag], since
     * methods cast it without checks.
     */
    val delegate: Any
    /**
     * Selects the branch in methods that serve several roles, such as provide, get, build,
     * onConfirm and the chart indicator callbacks; methods with a single role ignore it.
     */
    val tag: Int

    constructor(reportDataSource: ReportDataSource) : super()
    {
        this.delegate = reportDataSource
        this.tag = 25
    }

    constructor(f: com.bumptech.glide.f_2) : super()
    {
        // Copies the map before wrapping it read-only, so later changes to f.a are not seen here
        // and callers cannot change this copy.
        this.delegate = Collections.unmodifiableMap(HashMap(f.a))
        this.tag = 7
    }

    constructor(exportDataSource: ExportDataSource) : super()
    {
        this.delegate = exportDataSource
        this.tag = 24
    }

    constructor(buffer: ByteBuffer) : super()
    {
        // order() changes the passed buffer itself, so the caller's buffer is big-endian
        // afterwards too; readUInt16 builds values from single bytes and does not rely on it.
        this.delegate = buffer.apply {
            order(ByteOrder.BIG_ENDIAN)
        }
        this.tag = 22
    }

    constructor(tag: Int) : super()
    {
        // Tags 3, 18 and 21 get their own targets; every other tag gets a spring spec, which
        // get(index) returns.
        val delegate = when (tag) {
            3 -> ArrayDeque<Poolable>()
            18 -> Dispatcher(10)
            21 -> MutableStateFlow(false)
            else -> SpringFloatSpec(0.01f)
        }
        this.delegate = delegate
        this.tag = tag
    }

    constructor(delegate: Any, tag: Int) : super()
    {
        this.delegate = delegate
        this.tag = tag
    }

    override fun provide(): Any {
        when (tag) {
            // Tag 0 wraps the component from the source; any other tag expects a MultiTypeHolder
            // whose target is an AppComponent and returns a new InstanceConfig.
            0 -> return ComponentHandle((delegate as ComponentSource).provide() as Component)
            else -> {
                val context: Context = ((delegate as MultiTypeHolder).target as AppComponent).appContext
                val config = InstanceConfig()
                context.packageName
                return config
            }
        }
    }

    override fun adapt(request: NetworkCall): Any {
        // The PendingResponse is returned at once; inside apply, this is that response, which
        // ObjectAdapter with tag 18 receives as the callback passed to enqueue.
        return PendingResponse(request as HttpCall).apply {
            request.enqueue(ObjectAdapter(this, 18))
        }
    }

    override fun readUInt8(): Short {
        val buffer = delegate as ByteBuffer
        if (buffer.remaining() < 1) {
          throw EndOfDataException()
        }
        // Masking with 0xff undoes sign extension: a stored byte of -1 yields 255 rather than -1.
        return (buffer.get().toInt() and 0xff).toShort()
    }

    override fun readUInt16(): Int {
        // The left call runs first, so the first byte is the high one: bytes 0x12 then 0x34 give
        // 0x1234, or 4660. If the second read throws EndOfDataException, the first byte has
        // already been consumed.
        return readUInt8().toInt() shl 8 or readUInt8().toInt()
    }

    override fun startFling(velocity: Float): Boolean {
        // Zero velocity returns false and leaves any running fling untouched.
        if (velocity == 0f) {
            return false
        }
        // Ends the current fling first; the velocity is then truncated, so 1234.9 becomes 1234.
        stopFling()
        (delegate as NestedScrollView).fling(velocity.toInt())
        return true
    }

    override fun buildAssetFetcher(assetManager: AssetManager, assetPath: String): com.bumptech.glide.load.data.DataFetcher<*> {
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, assetPath)
    }

    override fun onResult(result: RequestResult) {
        // An exception takes precedence over cancellation: the continuation resumes with a failure
        // even if the result is also marked canceled.
        val e = result.exception()
        if (e == null) {
            if (result.canceled) {
                (delegate as ResumableContinuation).cancel(null)
            } else {
                (delegate as ResumableContinuation).resumeWith(result.result())
            }
        } else {
            (delegate as ResumableContinuation).resumeWith(Failures.create(e))
        }
    }

    override fun onComplete() {
        (delegate as UserProfileActivity).apply {
            Intent(this, LogInActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK clears the existing task before the login screen
                // starts, so Back does not return to the profile.
                this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }.let {
                this.startActivity(it)
            }
        }
    }

    override fun get(): Any {
        when (tag) {
            4 -> {
                (delegate as ContextHolder).let {
                    // Builds a TypedWrapper on the held context with a wall-time and an uptime
                    // clock.
                    return app.wrapper.TypedWrapper(it.context as Context, WallTimeClock(10), UptimeClock(9), 9)
                }
            }
            else -> {
                ((delegate as ValueProvider).get() as Context).packageName.apply {
                    if (this == null) {
                        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    } else {
                        return this
                    }
                }
            }
        }
    }

    override fun buildUriFetcher(uri: Uri): com.bumptech.glide.load.data.DataFetcher<*> {
        // Used by the LocalUriLoader that build creates for tag 10, so such instances must hold a
        // ContentResolver.
        return com.bumptech.glide.load.data.StreamLocalUriFetcher(delegate as ContentResolver, uri)
    }

    override fun onIndicatorShow(showSplitKeyboard: Boolean) {
        when (tag) {
            12 -> {
                // While the split keyboard shows, scrolling of the planning view is turned off,
                // and it is turned back on when the keyboard hides; other tags ignore the call.
                Logger.tree.debug("[app] planning onIndicatorShow show:$showSplitKeyboard")
                (delegate as PlanningFragment).binding.nestedScrollView.setScrollingEnabled(!showSplitKeyboard)
            }
            else -> return
        }
    }

    override fun read(byteCount: Int, buffer: ByteArray): Int {
        val byteBuffer = delegate as ByteBuffer
        // Copies at most what remains: with 5 bytes left and a byteCount of 8, it copies 5 and
        // returns 5, and the next call returns -1. A byteCount of 0 also returns -1.
        val min = Math.min(byteCount, byteBuffer.remaining())
        if (min == 0) {
            return -1
        }
        byteBuffer.get(buffer, 0, min)
        return min
    }

    override fun onIndicatorSetData(i: Int) {
        when (tag) {
            12 -> {
                // Tag 12 forwards the index to the planning fragment's chart indicator; any other
                // tag assumes a PlanningTutorialActivity.
                Logger.tree.debug("[app] planning onIndicatorSetData idx:${i}")
                (delegate as PlanningFragment).binding.chartIndicator.setDataIndex(i)
            }
            else -> {
                Logger.tree.debug("[app] indicator dataIdx:${i}")
                (delegate as PlanningTutorialActivity).binding.chartIndicator.setDataIndex(i)
            }
        }
    }

    fun toJson(obj: Any?): String {
        val out = StringWriter()

        try {
            val config = delegate as JsonEncoderConfig
            // The encoder maps, the fallback and the null handling all come from the
            // JsonEncoderConfig held in [delegate].
            JsonEncoderContext(out, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues).apply {
                this.add(obj)
                this.finish()
                // Flushing pushes any buffered text into out before it is read below.
                this.writer.flush()
            }

        } catch (e: IOException) {
        }

        // If encoding throws an IOException, the text written up to that point is returned.
        return out.toString()
    }

    override fun build(registry: MultiLoaderFactory): Loader {
        // Any tag besides 8, 9 and 10 expects a Dispatcher and returns a CachedUrlLoader.
        when (tag) {
            // Passing this makes the loader call back into buildAssetFetcher, which creates a
            // StreamAssetPathFetcher.
            8 -> return ResourceAssetLoader(0, delegate as AssetManager, this)
            // Asks the registry for a Uri-to-AssetFileDescriptor loader to pair with the
            // resources.
            9 -> return ResourceAssetLoader(delegate as Resources, registry.build(Uri::class.java, AssetFileDescriptor::class.java))
            // This instance serves as the UriFetcherCreator, so buildUriFetcher supplies the
            // fetchers.
            10 -> return LocalUriLoader(this)
            else -> return CachedUrlLoader(delegate as Dispatcher)
        }
    }

    private fun onIdle(enabled: Boolean) {
    }

    override fun get(index: Int): FloatSpec {
        // Every index yields the same spring spec, the one created by the tag-only constructor.
        return delegate as SpringFloatSpec
    }

    fun acquire(): Poolable {
        // Locks on the deque itself so that acquire and release do not interleave.
        synchronized(delegate) {
            (delegate as ArrayDeque<Poolable>).poll()
        }.let {
            // An empty pool yields a new Poolable, so acquire never returns null.
            if (it == null) {
                return Poolable()
            } else {
                return it
            }
        }
    }

    fun release(value: Poolable) {
        synchronized(delegate) {
            // Caps the pool at 10 entries; a value released while 10 are pooled is dropped.
            if ((delegate as ArrayDeque<Poolable>).size < 10) {
                (delegate as ArrayDeque<Poolable>).offer(value)
            }
        }
    }

    override fun responseType(): Type {
        return delegate as Type
    }

    override fun skip(total: Long): Long {
        val byteBuffer = delegate as ByteBuffer
        // Advances by the smaller of total and what remains: with 100 bytes left, skip(30) returns
        // 30 and skip(500) returns 100. The Int conversion fits because the result is at most
        // remaining().
        val min = Math.min(byteBuffer.remaining().toLong(), total).toInt()
        byteBuffer.position(byteBuffer.position() + min)
        return min.toLong()
    }

    override fun scrollFactor(): Float {
        val context = (delegate as NestedScrollView).context
        // Negates the platform's scaled vertical scroll factor for the view's context.
        return -androidx.core.view.ViewConfigurationCompat.getScaledVerticalScrollFactor(android.view.ViewConfiguration.get(context), context)
    }

    override fun onConfirm() {
        when (tag) {
            // Tag 1 submits the splits, then shows the next entry; any other tag saves the entries
            // of a SplitEntryFragment.
            1 -> (delegate as ReviewEntriesFragment).apply {
                submitSplits()
                showNextEntry(false)
            }

            else -> (delegate as SplitEntryFragment).saveSplitEntries()
        }
    }

    override fun onOpenSubMenu(menu: ActionMenu): Boolean {
        // The window may have no callback; in that case nothing is notified, yet the method still
        // returns true.
        val callback: Window.Callback? = (delegate as WindowDelegate).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    override fun stopFling() {
        // A zero-velocity fling replaces the running one and ends at once.
        (delegate as NestedScrollView).fling(0)
    }

    override fun onCloseMenu(menu: ActionMenu, allMenusClosing: Boolean) {
        (delegate as WindowDelegate).closeActionMenu(menu)
    }
}

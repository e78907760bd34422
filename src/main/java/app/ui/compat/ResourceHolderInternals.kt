/*
 * Extension functions that give ResourceHolder's four untyped slots (primary, secondary, tertiary,
 * quaternary) a meaning per role and act on them. The roles are building an emoji lookup tree from
 * flatbuffer metadata, passing appcompat action-mode callbacks to a framework ActionMode.Callback,
 * refreshing a ViewPager2's page accessibility actions, starting a login on RxJava schedulers, and
 * building a FirebaseSessions from injected providers. Each function casts the slots to the types
 * its role needs, so a holder filled for one role fails with ClassCastException in another. The
 * action-mode functions share the wrapper list in tertiary and the menu map in quaternary. The
 * callback therefore sees one support mode and menu as the same wrappers through create, prepare,
 * click and destroy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compat

// Moved here from ResourceHolder.kt: roles of the first commit that nothing constructs or calls.
// They hand on to the served emoji2 flatbuffers, appcompat, ViewPager2, RxJava and Firebase sessions classes.

import android.content.Context
import android.graphics.Typeface
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import app.login.LoginData
import java.nio.ByteBuffer
import androidx.collection.SimpleArrayMap
import compat.ViewCompatHelpers
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn

object ResourceHolderInternals {
    fun ResourceHolder.initEmojiMetadata(
        typeface: Typeface,
        metadata: EmojiTable,
    ) {
        // primary must hold the metadata before the loop, since each EmojiEntry reads its item
        // through holder.primary; tertiary becomes the root of the codepoint tree.
        quaternary = typeface
        primary = metadata
        tertiary = EmojiNode(1024)

        val listOffset = metadata.a(6)
        // Length of the emoji item vector in field slot 6: the field's relative offset plus its
        // position locates the vector, whose first int is its element count; an absent field
        // (offset 0) means no emoji.
        val count = if (listOffset != 0) {
            val position = listOffset + metadata.a
            val vectorStart = (metadata.d as ByteBuffer).getInt(position) + position
            (metadata.d as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }

        // Two chars per emoji, so index i owns positions 2i and 2i+1.
        secondary = CharArray(count * 2)

        val sizeOffset = metadata.a(6)
        val size = if (sizeOffset != 0) {
            val position = sizeOffset + metadata.a
            val vectorStart = (metadata.d as ByteBuffer).getInt(position) + position
            (metadata.d as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }

        // Each entry stores its id as two chars and is added to the lookup tree by its codepoints.
        for (index in 0 until size) {
            val entry = EmojiEntry(this, index)
            val idItem = entry.b()
            val idOffset = idItem.a(4)
            // Character.toChars writes one char for an id in the Basic Multilingual Plane and two
            // for a supplementary one, and throws for an invalid code point; an absent id field
            // writes 0.
            Character.toChars(
                if (idOffset != 0) (idItem.d as ByteBuffer).getInt(idOffset + idItem.a) else 0,
                secondary as CharArray,
                index * 2,
            )
            val codepointsItem = entry.b()
            val codepointsOffset = codepointsItem.a(16)
            val codepointsLength = if (codepointsOffset != 0) {
                val position = codepointsOffset + codepointsItem.a
                val vectorStart = (codepointsItem.d as ByteBuffer).getInt(position) + position
                (codepointsItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }

            // An emoji with no codepoints would have no path in the tree, so it fails here with
            // IllegalArgumentException.
            androidx.core.util.Preconditions.checkArgument(codepointsLength > 0, "invalid metadata codepoint length")

            val root = tertiary as EmojiNode
            val lastItem = entry.b()
            val lastOffset = lastItem.a(16)
            val lastLength = if (lastOffset != 0) {
                val position = lastOffset + lastItem.a
                val vectorStart = (lastItem.d as ByteBuffer).getInt(position) + position
                (lastItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            // The path runs from codepoint 0 to lastLength - 1: for codepoints [A, B] the entry
            // becomes the data of root's child A's child B.
            root.a(entry, 0, lastLength - 1)
        }
    }

    fun ResourceHolder.d(
        mode: androidx.appcompat.view.ActionMode,
        item: MenuItem
    ): Boolean {
        // The item must be a SupportMenuItem or the cast fails; secondary is the Context the
        // wrappers are built with.
        return (primary as ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(mode),
            androidx.appcompat.view.menu.MenuItemWrapperICS(
                secondary as Context,
                item as androidx.core.internal.view.SupportMenuItem
            )
        )
    }

    fun ResourceHolder.updateAccessibilityActions() {
        val b1 = secondary as AccessibilityViewCommand
        val a = primary as AccessibilityViewCommand
        val d = quaternary as ViewPager2
        var backwardId = android.R.id.accessibilityActionPageLeft
        // All four page action ids go through l and then i before the current ones are chosen
        // below; with no adapter, no items or input disabled, nothing follows.
        ViewCompatHelpers.l(d, android.R.id.accessibilityActionPageLeft)
        ViewCompatHelpers.i(d, 0)
        ViewCompatHelpers.l(d, android.R.id.accessibilityActionPageRight)
        ViewCompatHelpers.i(d, 0)
        ViewCompatHelpers.l(d, android.R.id.accessibilityActionPageUp)
        ViewCompatHelpers.i(d, 0)
        ViewCompatHelpers.l(d, android.R.id.accessibilityActionPageDown)
        ViewCompatHelpers.i(d, 0)

        val adapter = d.adapter
        if (adapter != null) {
            val f1 = adapter.itemCount
            if (f1 != 0 && d.isUserInputEnabled) {
                if (d.orientation == 0) {
                    // layoutDirection 1 is right-to-left, where forward means paging left and
                    // backward paging right.
                    val isRtl = d.layoutDirection == 1
                    val i2 = if (isRtl) android.R.id.accessibilityActionPageLeft
                    else android.R.id.accessibilityActionPageRight
                    if (isRtl) {
                        backwardId = android.R.id.accessibilityActionPageRight
                    }

                    // Forward (command a) only before the last page and backward (command b1) only
                    // after the first: with 3 pages, item 0 gets only forward and item 2 only
                    // backward.
                    if (d.currentItem < f1 - 1) {
                        ViewCompatHelpers.m(d, AccessibilityActionCompat(i2, null as String?), a)
                    }
                    if (d.currentItem > 0) {
                        ViewCompatHelpers.m(d, AccessibilityActionCompat(backwardId, null as String?), b1)
                        return
                    }
                } else {
                    // Vertical pagers use page down for forward and page up for backward under the
                    // same bounds.
                    if (d.currentItem < f1 - 1) {
                        ViewCompatHelpers.m(d, AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null as String?), a)
                    }
                    if (d.currentItem > 0) {
                        ViewCompatHelpers.m(d, AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null as String?), b1)
                    }
                }
            }
        }
    }

    fun ResourceHolder.a(
        actionMode: androidx.appcompat.view.ActionMode,
        menu: Menu
    ): Boolean {
        val callback = primary as ActionMode.Callback
        val wrapper = getActionModeWrapper(actionMode)
        val menus = quaternary as SimpleArrayMap<Any?, Any?>
        // The framework menu wrapper is cached per support menu in quaternary, so i (prepare)
        // hands the callback the same Menu object made here.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = androidx.appcompat.view.menu.MenuWrapperICS(secondary as Context, menu as androidx.core.internal.view.SupportMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }

    fun ResourceHolder.c(mode: androidx.appcompat.view.ActionMode) {
        (primary as ActionMode.Callback).onDestroyActionMode(getActionModeWrapper(mode))
    }

    fun ResourceHolder.getActionModeWrapper(
        mode: androidx.appcompat.view.ActionMode
    ): ActionModeWrapper {
        // Matched by equality on the wrapped mode; an unseen mode gets a new wrapper appended, so
        // its later callbacks reuse it.
        val wrappers = tertiary as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.b == mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(secondary as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    fun ResourceHolder.i(mode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
        val callback = primary as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = quaternary as SimpleArrayMap<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = androidx.appcompat.view.menu.MenuWrapperICS(secondary as Context, menu as androidx.core.internal.view.SupportMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrapper, wrappedMenu)
    }

    fun ResourceHolder.login(endpoint: String, loginData: LoginData) {
        // The callable runs requestLogin only once subscribed, on the io scheduler; its result is
        // delivered on model.ReviewRepository.MAIN.
        val loginCall = java.util.concurrent.Callable { ResourceHolder.requestLogin(this, endpoint, loginData) }
        val single = SingleFromCallable(loginCall)
        val ioScheduler: Scheduler = io.reactivex.schedulers.Schedulers.io()
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(ioScheduler, "scheduler is null")
        val subscribed = SingleSubscribeOn(single, ioScheduler)
        val mainScheduler: Scheduler? = model.ReviewRepository.MAIN
        // A missing main scheduler throws here, before anything is subscribed, so no request
        // starts.
        if (mainScheduler == null) {
            throw NullPointerException("scheduler == null")
        }
        val observed: Single<*> = SingleObserveOn(subscribed, mainScheduler)
        val disposables = quaternary as io.reactivex.disposables.CompositeDisposable
        val observer = app.otp.OtpLoginObserver(this, 2)
        observed.subscribe(observer)
        // Kept in the CompositeDisposable in quaternary so disposing it cancels the pending login;
        // RxJava disposes an observer added to an already disposed composite.
        disposables.add(observer)
    }

    fun ResourceHolder.get(): Any {
        // Each call reads every provider once and builds a new FirebaseSessions from the app,
        // settings, coroutine context and lifecycle service binder.
        val app = (primary as dagger.internal.Factory<*>).get() as com.google.firebase.FirebaseApp
        val settings = (secondary as javax.inject.Provider<*>).get() as com.google.firebase.sessions.settings.SessionsSettings
        val context = (tertiary as javax.inject.Provider<*>).get() as kotlin.coroutines.CoroutineContext
        val binder = (quaternary as javax.inject.Provider<*>).get() as com.google.firebase.sessions.SessionLifecycleServiceBinder

        return com.google.firebase.sessions.FirebaseSessions(app, settings, context, binder)
    }
}

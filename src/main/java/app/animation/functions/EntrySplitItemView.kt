/*
 * Bundles nine unrelated callbacks into one function object, chosen by the integer `kind` passed
 * at construction and applied to the two stored operands when invoked. Each branch casts `first`
 * and `second` to the types it expects, so a caller must pair each kind with matching operands, or
 * a ClassCastException follows. Branches range from emitting a value and rebuilding an outline, to
 * searching a slot table for a target object, building name maps for descriptors, resolving a
 * fallback through a stack of transforms, opening a URL, and clearing values out of a packed
 * buffer.
 */
package app.animation.functions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import atomic.Counter
import buffers.LongArrayBuffer
import builders.DescriptorBuilders
import collections.Lists
import collections.Maps
import descriptors.ElementKinds
import descriptors.StructureKinds
import descriptors.TypeDescriptor
import encoding.InlineAdapter
import errors.NameConflictException
import inspect.GroupLocation
import inspect.LocationPath
import inspect.SourceHandle
import json.AlternateNames
import json.Token
import jsontree.Lookups
import kotlin.jvm.internal.Ref
import links.ContextFallback
import links.LinkEntry
import links.LinkTarget
import links.UrlLink
import modifier.AttachedNode
import modifier.OutlineNode
import node.InformationAnimation
import node.TreeNode
import paths.GroupPaths
import platform.LocalValues
import presenters.EntryDetailsPresenter
import runtime.GroupLayout
import runtime.KeyHolder
import runtime.PendingAction
import runtime.ValueListener
import strings.Concat
import text.FallbackBuilder
import text.StyleHolder
import ui.LoggingDelegate

/**
 * Kinds 0 to 8 pick their own branch, and any other value falls through to the buffer-clearing
 * branch; the result is Unit for the side-effect branches and a computed value for kinds 3 to 6.
 */
class EntrySplitItemView(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * The StyleHolder argument is not stored; this form always builds a kind 7 (open link)
     * callback with the entry as `first` and the logging delegate as `second`.
     */
    constructor(holder: StyleHolder?, entry: LinkEntry?, context: LoggingDelegate?) : this(7, entry, context)

    override operator fun invoke(): Any? {
        when(kind) {
            0 -> {
                (first as app.pool.animations.TransitionFilter<Any?>).emit(second)
                return Unit
            }
            
            1 -> {
                val instance = first as OutlineNode
                val changeAnimation = second as TreeNode
                // The outline is rebuilt from the host's current size and layout direction, so
                // this must run after those have changed.
                instance.outline = instance.shapeFactory.build(changeAnimation.host.coordinates.size(), changeAnimation.layoutDirection, changeAnimation)
                return Unit
            }
            
            2 -> {
                val state = first as Ref.ObjectRef<Any?>
                // The handler is written into the shared reference rather than returned, so
                // whoever holds the reference sees the new value after this runs.
                state.element = InformationAnimation.registerRemoteInputEntryClickHandler(second as AttachedNode, LocalValues.current)
                return Unit
            }
            
            3 -> {
                val composition = (first as SourceHandle).session
                val table = composition.table
                val reader = table.openReader()
                var found: GroupLocation? = null
                // Find the first group whose key object or one of whose slots refers to the target
                try {
                    // The scan stops at the first match, trying a group's key object before its
                    // slots, so a key match hides a later slot match in the same group.
                    var group = 0
                    search@ while (group < table.groupCount) {
                        if (reader.hasKeyObject(group)) {
                            val key = reader.keyObject(group)
                            if (key === second || (key as? KeyHolder)?.key === second) {
                                found = GroupLocation(group, null)
                                break@search
                            }
                        }
                        val groups = reader.groups
                        val start = GroupLayout.slotStart(groups, group)
                        val next = group + 1
                        // Groups are read as five ints each, and the fifth field of the next group
                        // is where its slots start; the last group instead runs to the reader's
                        // total slot count.
                        val count = (if (next < reader.groupCount) groups[next * 5 + 4] else reader.slotCount) - start
                        for (slot in 0 until count) {
                            val value = reader.slotAt(group, slot)
                            if (value === second || (value as? KeyHolder)?.key === second) {
                                found = GroupLocation(group, slot)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    // The reader is closed even when a cast or lookup throws partway through the
                    // scan.
                    reader.close()
                }
                val list: List<Any?>
                if (found != null) {
                    val pathReader = table.openReader()
                    val path = try {
                        GroupPaths.collect(pathReader, found.group, found.slot)
                    } finally {
                        pathReader.close()
                    }
                    // The path inside the table is appended after the composition's own root path;
                    // with no match, the result is a LocationPath over an empty list.
                    list = Lists.concat(composition.rootPath(), path)
                } else {
                    list = emptyList()
                }
                return LocationPath(list)
            }
            
            4 -> {
                val inlineClass = first as String
                val serializer = second as InlineAdapter
                // The descriptor gets no type parameters, and its elements come from the adapter
                // wrapped in a HookingClassAdapter.
                return DescriptorBuilders.build(inlineClass, StructureKinds.MercuryAnalytics, emptyArray<TypeDescriptor>(), HookingClassAdapter(serializer, 9))
            }
            
            5 -> {
                val descriptor = first as TypeDescriptor
                val json = second as Token
                // Maps each alternate name to the index of the element that declares it, keeping
                // insertion order.
                val hashMap = LinkedHashMap<String, Int>()
                val strategy = json.settings
                Lookups.selectEventContextMap(descriptor, json)
                val count = descriptor.elementCount()
                for (i in 0 until count) {
                    val mAnnotations = descriptor.elementAnnotations(i)
                    val transform = mAnnotations.filterIsInstance<AlternateNames>()
                    // An element counts only if it carries exactly one AlternateNames annotation;
                    // with two or more it is skipped.
                    val nToReplace = if (transform.size == 1) transform[0] else null
                    if (nToReplace != null) {
                        val array = nToReplace.names
                        if (array != null) {
                            for (str2 in array) {
                                val str3 = if (descriptor.kind == ElementKinds.ENUM) "enum value" else "property"
                                // A name that is already taken throws, even when the earlier entry
                                // came from the same element; the message names both elements.
                                if (hashMap.containsKey(str2)) {
                                    throw NameConflictException("The suggested name '" + str2 + "' for " + str3 + " " + descriptor.elementName(i) + " is already one of the names for " + str3 + " " + descriptor.elementName((Maps.valueFor(str2, hashMap) as Number).toInt()) + " in " + descriptor)
                                }
                                hashMap.put(str2, i)
                            }
                        }
                    }
                }
                // With no alternate names at all, a shared empty map is returned instead of the
                // empty LinkedHashMap.
                return if (hashMap.isEmpty()) emptyMap<String, Int>() else hashMap
            }
            
            6 -> {
                val instance2 = first as StyleHolder?
                var fallback = second as ContextFallback?
                if (instance2 != null) {
                    val transformStack = instance2.transforms
                    val fallbackFrame: ContextFallback?
                    if (transformStack.isEmpty()) {
                        fallbackFrame = instance2.current
                    } else {
                        // Each transform runs in stack order on a builder seeded with the current
                        // frame, so later transforms see what earlier ones did.
                        val builder = FallbackBuilder(instance2.current)
                        val size = transformStack.size
                        for (i5 in 0 until size) {
                            (transformStack[i5] as (Any?) -> Any?).invoke(builder)
                        }
                        fallbackFrame = builder.result
                    }
                    // The resolved frame is saved as the holder's current one even when it is
                    // null, so the next call starts from it.
                    instance2.current = fallbackFrame
                    if (fallbackFrame != null) {
                        fallback = fallbackFrame
                    }
                }
                // Returns the resolved frame if it is non-null; otherwise it returns the fallback
                // passed in, and a null holder skips resolution.
                return fallback
            }
            
            7 -> {
                val instance3 = first as LinkEntry
                val context = second as LoggingDelegate?
                val item = instance3.item as LinkTarget?
                if (item is UrlLink) {
                    // A link that cannot be opened is ignored
                    try {
                        val url = item.url
                        // A null delegate throws NullPointerException here, which the
                        // IllegalArgumentException handler below does not catch.
                        val delegate = context!!
                        try {
                            delegate.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            // A missing activity is rethrown as IllegalArgumentException, and the
                            // enclosing catch then drops it.
                            throw IllegalArgumentException(Concat.join('.', "Can't open ", url), e)
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                }
                return Unit
            }
            
            8 -> {
                val instance4 = first as EntryDetailsPresenter
                val invoke = second as PendingAction
                // The action runs only while the presenter's counter reads zero; otherwise it is
                // dropped, not queued.
                if ((instance4.counter as Counter).get() == 0) {
                    invoke.invoke()
                }
                return Unit
            }
            
            else -> {
                val instance5 = first as LongArrayBuffer
                val topList = second as ValueListener
                val buffer = instance5.buffer
                val elements = instance5.elements
                // With fewer than two marker longs, `last` is negative and nothing is scanned.
                val last = elements.size - 2
                // Each long holds eight one-byte slot markers; a byte below 128 marks a filled slot
                if (last >= 0) {
                    var intValue = 0
                    while (true) {
                        var groupWithMetadataType = elements[intValue]
                        if (((groupWithMetadataType.inv() shl 7) and groupWithMetadataType and -9187201950435737472L) != -9187201950435737472L) {
                            // For every long before `last`, `(intValue - last).inv()` is
                            // non-negative, so `slots` is 8; at `last` it is -1, so `slots` is 7.
                            // For example, with three longs, `last` is 1: long 0 scans 8 slots and
                            // long 1 scans 7.
                            val slots = 8 - ((intValue - last).inv() ushr 31)
                            for (slot in 0 until slots) {
                                if ((groupWithMetadataType and 0xffL) < 128L) {
                                    // Slot `slot` of long `intValue` maps to buffer index
                                    // `intValue * 8 + slot`, so the value stored there is what
                                    // gets removed from the listener.
                                    topList.remove(buffer[(intValue shl 3) + slot])
                                }
                                groupWithMetadataType = groupWithMetadataType shr 8
                            }
                            // Only the final long scans fewer than 8 slots, so this ends the loop
                            // after it. When the mask test skips that long, the `intValue == last`
                            // check ends the loop instead.
                            if (slots != 8) {
                                break
                            }
                        }
                        if (intValue == last) {
                            break
                        }
                        intValue++
                    }
                }
                return Unit
            }
        }
    }
}

/*
 * Implements a single-argument function that runs one of many unrelated behaviours, chosen by the
 * integer switchId given at construction, with closure holding the one captured value that
 * behaviour needs. Each branch casts the argument and the closure to the types it expects, so a
 * mismatched pair throws ClassCastException. Cases cover color conversion, layout placement,
 * alignment-line collection, inset rulers, semantics lookups, drawing, layer property copying,
 * node traversal, cancellation and collection string formatting. Instances hold no mutable state
 * of their own, and case 14 builds new instances of itself to recurse.
 */
package app.dispatch

import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal
import android.view.View
import animation.Quad
import channels.EventChannel
import collections.CollectionUtils
import colorspace.ColorSpace
import colorspace.ColorSpaces
import concurrent.CancellableFuture
import config.StoreConfig
import containers.IdSet
import containers.ItemList
import containers.ItemSet
import containers.MutableItemMap
import draw.DrawingScope
import drawing.DrawContext
import drawstate.ContextTransform
import events.EventReceiver
import graphics.Color
import graphics.Colors
import graphics.LayerModifier
import graphics.LayerScope
import input.InputRequest
import input.InputTarget
import java.io.File
import layer.Layer
import layout.AlignmentLine
import layout.ExportsAdapter
import layout.InsetPair
import layout.InsetRulers
import layout.InsetValues
import layout.PlacedItem
import layout.RectRulers
import node.AlignmentLines
import node.AlignmentLinesOwner
import node.InsetScope
import node.Traversal
import node.TraversalDecision
import platform.HostSession
import platform.ImagesTable
import platform.LayerDrawer
import platform.NodeDescriptions
import platform.Scheduling
import platform.SessionHandle
import pointer.PointerEvent
import pointer.PointerHandler
import requests.PendingRequest
import runtime.MutableValue
import runtime.ValueHolder
import semantics.Properties
import semantics.PropertyKeys
import semantics.PropertyReceiver
import semantics.PropertyValue
import semantics.SemanticsNode
import shadow.ShadowSpec
import snapshot.ObservableList
import state.EventState
import storage.Failure
import app.pages.Store
import storage.StoreConnection
import storage.StoreFile
import traversal.TrackedNode
import units.PackedValues
import viewsupport.ViewProperties

/**
 * A single-argument function whose behaviour is selected by [switchId];
 * [closure] holds the value captured for the selected behaviour.
 */
class DispatchLambda(@JvmField val closure: Any?, @JvmField val switchId: Int) : (Any?) -> Any? {

    /** Looks up strings by index in the given array. */
    constructor(values: Any?) : this(values as Array<*>?, 6)

    /**
     * Returns whatever the selected branch yields, often Unit; any switchId outside 0 to 26,
     * including negatives, falls to the final else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when(this.switchId){
            0 -> {
            // Converts a vector back into a color, clamping each component first.
            val fn = p1 as Quad
            // The clamped vector is built in the interpolation space and then converted into this
            // target space.
            val st = this.closure as ColorSpace?
            val vectorColor = Colors.of(fn.v2.coerceIn(0f, 1f), fn.v3.coerceIn(-0.5f, 0.5f), fn.v4.coerceIn(-0.5f, 0.5f), fn.v1.coerceIn(0f, 1f), ColorSpaces.interpolationSpace)
            val converted = Color.convert(vectorColor, st)
            Color(converted)
            }
            1 -> {
                val map_arg = p1 as Map.Entry<*, *>
                val set_arg = this.closure as Collection<*>
                // The entry's value must be a View; the result is whether that view's key appears
                // in the captured collection.
                val v = map_arg.value as View
                CollectionUtils.contains(set_arg, ViewProperties.keyOf(v))
                }
                2 -> {
                val g_arg = p1 as ExportsAdapter
                val fk = this.closure as ArrayList<*>
                // Places every captured item at offset (0, 0) in list order; each element must be
                // a PlacedItem.
                var index = 0
                val size = fk.size
                while (index < size){
                    val current = index++
                    val el = fk[current] as PlacedItem
                    ExportsAdapter.place(g_arg, el, 0, 0)
                }
                Unit
                }
                3 -> {
                val future = this.closure as CancellableFuture
                // The branch returns Unit whether or not the cancel call succeeds.
                future.cancel(false)
                Unit
                }
                4 -> {
                val owner = p1 as AlignmentLinesOwner
                val lines = this.closure as AlignmentLines
                // Skips owners that have not been placed yet.
                if (owner.placeOrder() != Integer.MAX_VALUE) {
                    // Dirty lines are recomputed by laying out the children before the map is
                    // read, so stale positions are not copied.
                    if (owner.alignmentLines().dirty) {
                        owner.layoutChildren()
                    }
                    for (entry in owner.alignmentLines().map.entries) {
                        // Each line is first recorded against the owner's own inner coordinator,
                        // with its position truncated to Int.
                        AlignmentLines.addLine(lines, entry.key as AlignmentLine, (entry.value as Number).toInt(), owner.innerCoordinator())
                    }
                    // Then each wrapping coordinator up to the collecting owner's inner
                    // coordinator contributes its own lines; the !! throws if the chain ends
                    // before reaching that coordinator.
                    var coordinator = owner.innerCoordinator().wrappedBy!!
                    while (coordinator != (lines.owner as AlignmentLinesOwner).innerCoordinator()) {
                        for (line in lines.linesOf(coordinator).keys) {
                            val alignmentLine = line as AlignmentLine
                            AlignmentLines.addLine(lines, alignmentLine, lines.positionOf(coordinator, alignmentLine), coordinator)
                        }
                        coordinator = coordinator.wrappedBy!!
                    }
                }
                Unit
                }
                5 -> {
                val state = p1 as EventState
                val receiver = this.closure as EventReceiver
                receiver.onEvent(state)
                // Always returns true after forwarding the state to the receiver.
                true
                }
                6 -> {
                val f0 = this.closure as Array<*>
                // The argument is an index into the captured array; an index outside its bounds
                // throws, as does a non-String element.
                val idx = (p1 as Number).toInt()
                f0[idx] as String
                }
                7 -> {
                val it = p1 as InputTarget
                val dp = this.closure as InputRequest
                // The branch returns whatever process returns for the request's payload.
                it.process(dp.payload)
                }
                8 -> {
                val scope = p1 as InsetScope
                val host = (this.closure as ImagesTable).view
                // With no observers of the insets listener the scope is left untouched and
                // inactive.
                if (host.insetsListener.observers.count() > 0) {
                    scope.active = true
                    val node = scope.node
                    val coordinates = node.coordinates()
                    // The offset still holds the "unspecified" marker, so it is computed once here.
                    if (PackedValues.equal(scope.offset, 9223372034707292159L)) {
                        scope.offset = com.bumptech.glide.c_2.H(coordinates.localToRoot(0L))
                        scope.size = coordinates.size()
                    }
                    // An update is requested on every pass, not only when the offset was first
                    // computed.
                    node.layoutNode().owner.requestUpdate()
                    val packedSize = coordinates.size()
                    val insets = host.insetsListener.insets
                    // Width sits in the high 32 bits and height in the low 32; for a packed value
                    // of (300 shl 32) or 200, width is 300 and height is 200.
                    val width = (packedSize shr 32).toInt()
                    val height = (packedSize and 0xffffffffL).toInt()
                    for (key in InsetRulers.all) {
                        // Every ruler key must have an entry in the insets map, or !! throws.
                        val values = insets.get(key)!! as InsetValues
                        val pair = key as InsetPair
                        InsetRulers.applyRuler(scope, pair.current, values.currentInsets, width, height)
                        // Source and target rulers are only provided while an animation runs;
                        // current and maximum rulers are provided every time.
                        if (values.animating.value as Boolean) {
                            InsetRulers.applyRuler(scope, values.sourceRuler, values.sourceInsets, width, height)
                            InsetRulers.applyRuler(scope, values.targetRuler, values.targetInsets, width, height)
                        }
                        InsetRulers.applyRuler(scope, pair.maximum, values.maximumInsets, width, height)
                    }
                    val states = host.insetsListener.rectStates
                    if (states.isNotEmpty()) {
                        var index = 0
                        val rulerList: ObservableList = host.insetsListener.rectRulers
                        val content = states.content
                        val count = states.size
                        // States and rulers are paired by index, so the ruler list needs at least
                        // as many entries as there are states.
                        while (index < count) {
                            val state: ValueHolder = content[index] as MutableValue
                            val rulers = rulerList.get(index) as RectRulers
                            val rect = state.value as Rect
                            scope.provide(rulers.left(), rect.left)
                            scope.provide(rulers.top(), rect.top)
                            scope.provide(rulers.right(), rect.right)
                            scope.provide(rulers.bottom(), rect.bottom)
                            index++
                        }
                    }
                }
                Unit
                }
                9 -> {
                val m = p1 as SemanticsNode
                val ids = this.closure as IdSet
                // True when the node's id is in the captured set.
                ids.contains(m.id)
            }
                10 -> {
                val c1 = p1 as SemanticsNode
                val f = this.closure as Resources
                NodeDescriptions.describe(c1, f)
                }
                11 -> {
                val dk = this.closure as HostSession
                SessionHandle(dk)
                }
                12 -> {
                // The flag must flip from false to true before Unit is offered, so calls made
                // while it is already true offer nothing.
                if (Scheduling.pending.compareAndSet(false, true)) {
                    (this.closure as EventChannel).offer(Unit)
                }
                Unit
                }
                13 -> {
                val d3 = p1 as DrawingScope
                val mod = this.closure as LayerDrawer
                val canvas = d3.context().canvas()
                val b = mod.drawBlock
                if (b != null) {
                    b.invoke(canvas, d3.context().currentLayer as Layer?)
                }
                Unit
                }
                14 -> {
                val node = p1 as TrackedNode
                // Detached nodes end the walk below them while the traversal continues elsewhere.
                if (!node.node.attached) {
                    TraversalDecision.SkipSubtreeAndContinueTraversal
                } else {
                    val left = node.child
                    if (left != null) {
                        // The child is visited with a fresh visitor of this same case and closure,
                        // and its descendants only when that visit continues.
                        val visitor = DispatchLambda(this.closure as NodeTracker?, 14)
                        if (visitor.invoke(left) == TraversalDecision.ContinueTraversal) {
                            Traversal.visitDescendants(left, visitor)
                        }
                    }
                    // Child and source are cleared after the child's subtree has been handled.
                    node.child = null
                    node.source = null
                    TraversalDecision.ContinueTraversal
                }
                }
                15 -> {
                val m = p1 as LayerScope
                val c1 = this.closure as ShadowSpec
                val c2 = c1.elevation
                // Elevation is scaled by density; an elevation of 4 at density 2.5 gives 10.
                m.setShadowElevation(m.densityScope.density() * c2)
                m.setShape(c1.shape)
                // Clipping is always turned off for this shadow setup.
                m.setClip(false)
                m.setAmbientShadowColor(c1.ambientColor)
                m.setSpotShadowColor(c1.spotColor)
                Unit
                }
                16 -> {
                // Only a non-null throwable cancels the signal.
                if ((p1 as Throwable?) != null) {
                    val signal = this.closure as CancellationSignal
                    signal.cancel()
                }
                Unit
                }
                17 -> {
                val error = p1 as Throwable?
                val p7 = this.closure as Store
                val connection = p7.connection
                // A non-null error is offered to the store's updates as a Failure.
                if (error != null) {
                    p7.updates.offer(Failure(error))
                }
                // The connection is closed whenever it was initialized, with or without an error.
                if (connection.isInitialized()) {
                    (connection.value as StoreConnection).close()
                }
                Unit
                }
                18 -> {
                val file = p1 as File
                val dn = this.closure as StoreConfig
                // Builds a store file from the configured serializer and the given file.
                StoreFile(dn.serializer, file)
                }
                19 -> {
                // Copies the modifier's values into the scope and records each changed field.
                val m = p1 as LayerScope
                val c1 = this.closure as LayerModifier
                val d1 = c1.scaleX
                if (m.scaleX != d1) {
                    // Each property sets its own bit in mutatedFields only when its value actually
                    // changes, so unchanged values leave the flags as they were.
                    m.mutatedFields = m.mutatedFields or 1
                    m.scaleX = d1
                }
                val s1 = c1.scaleY
                if (m.scaleY != s1) {
                    m.mutatedFields = m.mutatedFields or 2
                    m.scaleY = s1
                }
                val f6 = c1.alpha
                if (m.alpha != f6) {
                    m.mutatedFields = m.mutatedFields or 4
                    m.alpha = f6
                }
                // Shadow elevation is reset to zero on every call, independent of the modifier.
                m.setShadowElevation(0f)
                val f12 = c1.cameraDistance
                if (m.cameraDistance != f12) {
                    m.mutatedFields = m.mutatedFields or 2048
                    m.cameraDistance = f12
                }
                val i3 = c1.transformOrigin
                if (m.transformOrigin != i3) {
                    m.mutatedFields = m.mutatedFields or 4096
                    m.transformOrigin = i3
                }
                m.setShape(c1.shape)
                m.setClip(c1.clip)
                m.setAmbientShadowColor(c1.ambientShadowColor)
                m.setSpotShadowColor(c1.spotShadowColor)
                val strategy = c1.compositingStrategy
                if (m.compositingStrategy != strategy) {
                    m.mutatedFields = m.mutatedFields or 0x80000
                    m.compositingStrategy = strategy
                }
                Unit
                }
                20 -> {
                val receiver = p1 as PropertyReceiver
                val p8 = this.closure as PropertyValue
                // Assigns the captured property value to the receiver.
                Properties.assign(receiver, p8.value)
                Unit
                }
                21 -> {
                val c7 = p1 as PropertyReceiver
                val st = this.closure as String
                // The captured string is stored as annotated text under the text key.
                c7.set(PropertyKeys.text, androidx.compose.ui.text.AnnotatedString(st))
                Unit
                }
                22 -> {
                val mod = p1 as DrawingScope
                val p10 = this.closure as Layer
                val path = p10.outlinePath
                // The path clip applies only when clipping, path clipping and an outline path are
                // all present; otherwise the layer draws unclipped.
                if (p10.clip && p10.clipToPath && path != null) {
                    val context = mod.context()
                    val previousSize = context.size()
                    // The finally block restores the canvas and the previous size even if drawing
                    // throws.
                    context.canvas().save()
                    try {
                        ((context.transform as ContextTransform).context as DrawContext).canvas().clipPath(path)
                        p10.draw(mod)
                    } finally {
                        context.canvas().restore()
                        context.setSize(previousSize)
                    }
                } else {
                    p10.draw(mod)
                }
                Unit
                }
                23 -> {
                val m = p1 as PointerEvent
                val handler = this.closure as PointerHandler
                // The handler processes the event before the optional listener sees it.
                handler.handle(m)
                handler.listener?.invoke(m)
                Unit
                }
                24 -> {
                // Printing "(this)" for the collection itself stops its toString from recursing
                // when it contains itself; cases 25 and 26 do the same for sets and maps.
                if (p1 !== (this.closure as ItemList?)) p1.toString() else "(this)"
                }
                25 -> {
                if (p1 !== (this.closure as ItemSet?)) p1.toString() else "(this)"
                }
                26 -> {
                if (p1 !== (this.closure as MutableItemMap?)) p1.toString() else "(this)"
                }
            else -> {
                // The pending task, if any, is failed with the error, which may be null, and then
                // cleared so it cannot be failed twice.
                val error = p1 as Throwable?
                val st = this.closure as PendingRequest
                st.task?.fail(error)
                st.task = null
                Unit
            }
        }
    }
}

/*
 * Bundles many unrelated callbacks and factories into one class: each instance plays one role,
 * chosen by kind, and keeps the object that role works on in target. The secondary constructors
 * pair a kind with a target. For example, 28 goes with a report source, 27 with an export source,
 * 20 with an EdgeEffect, 7 with platform content info and 6 with an array of wrapped items. Most
 * methods begin by casting target to the type their role expects, so calling a method on an
 * instance built for another role fails with ClassCastException. Some roles keep shared mutable
 * state inside target itself, such as the work-id map that getOrCreate, removeEntry and
 * takeByWorkSpec all read and change.
 */
package app.adapter

import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.EdgeEffect
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import appcontext.ContextHolder
import behavior.DismissCallback
import checks.Requirements
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.google.android.material.behavior.SwipeDismissBehavior
import com.telbelia.api.rest.model.Review
import compat.CallContinuations
import compat.LegacyNodeProvider
import compat.NodeCallbacks
import compat.NodeInfo
import compat.NodeProviderApi26
import construction.InstanceCreator
import contentinfo.LegacyContentInfo
import api.requests.ExportDataSource
import api.requests.ReportDataSource
import app.databinding.ContextModule
import edge.EdgeEffectApi31
import edge.EdgeEffectLegacy
import export.ui.ExportItemActions as ExportActionListener
import export.ui.AllDataExportFragment as ExportFragment
import export.ExportModel
import geometry.VelocityPacking
import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import http.BodyConverter
import net.PendingResponse as ResponseContinuation
import imaging.IndexedItems
import imaging.Item
import imaging.ItemHolder
import imaging.ItemSource
import inject.Factory
import inject.InstanceSource
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Optional
import listeners.ResultConsumer
import glide.registry.AssetFetcherCreator as AssetFetcherFactory
import glide.registry.ResourceAssetLoader as AssetSourceLoader
import glide.registry.ModelLoaderFactory as LoaderFactory
import glide.registry.ModelLoaderRegistry as LoaderRegistry
import glide.registry.ModelLoader as SourceLoader
import glide.registry.UriFetcherCreator as UriFetcherFactory
import glide.registry.LocalUriLoader as UriSourceLoader
import network.ResponsePayload
import nodes.DepthComparator
import nodes.DepthSortedNodes
import nodes.TreeNode
import options.CustomOption
import paging.PageController
import platformcontent.ContentInfoApi25
import review.OptionSelectionListener
import review.ReviewSheet
import reviewlist.ReviewPageAdapter
import sharing.ExportIntents
import storage.FileStore
import storage.PendingResult
import storage.StoreHandle
import supply.ValueSupplier
import ui.MatchOption
import ui.density.VelocityBits
import viewcompat.ViewRegistry
import waiting.Waiter
import widget.ViewCommand
import androidx.work.impl.StartStopToken as StartToken
import androidx.work.WorkManager as WorkRuntime
import androidx.work.impl.model.WorkGenerationalId as WorkId
import workmodel.WorkOutcome

// `kind` selects which role this instance plays; `target` holds the object that role works on.
open class ObjectAdapter(var target: Any?, val kind: Int) :
    ResultConsumer, Factory,
    IndexedItems, NodeCallbacks, DismissCallback, OptionSelectionListener,
    LoaderFactory, AssetFetcherFactory, UriFetcherFactory, ValueSupplier, ApiCallback,
    BodyConverter, InstanceCreator, ExportActionListener,
    ViewCommand
    {

    constructor(reportDataSource: ReportDataSource):this(reportDataSource,28){

    }

    constructor(exportDataSource: ExportDataSource):this(exportDataSource,27){

    }

    // Picks the target from glideTypes: 1 gets a node provider matched to the API level, 26 an
    // insertion-ordered map, 23 a depth-sorted node set, and 5 leaves target null. Any other value
    // gets a fresh PointerVelocity.
    constructor(glideTypes: Int) : this(null, glideTypes) {
        if (glideTypes == 1) {
            // NodeProviderApi26 is used from Android O (API 26) on, and older releases get
            // LegacyNodeProvider; both receive this adapter as their callbacks.
            target = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) NodeProviderApi26(this)
            else LegacyNodeProvider(this)
        }else if(glideTypes==26){
            // This is the map that getOrCreate, removeEntry and takeByWorkSpec work on;
            // LinkedHashMap keeps entries in insertion order.
            target= LinkedHashMap<Any,Any>()
        }else if( glideTypes== 23
        ) target=DepthSortedNodes(DepthComparator.INSTANCE)
        else if( glideTypes==5) {
        }
        else{
            target= PointerVelocity()
        }
    }
    constructor(context: Context): this(EdgeEffect(context),20){

    }

    // Uses the API 25 content-info class where available and otherwise the legacy one, which takes
    // an extra argument of 8; either way kind is 7.
    constructor(nameString: Uri?, mimeTypes: ClipDescription?, partitionEndReason: Uri?) :this(
        if (Build.VERSION.SDK_INT >= 25)
            ContentInfoApi25(nameString, mimeTypes, partitionEndReason)
        else
            LegacyContentInfo(nameString, mimeTypes, partitionEndReason, 8)
        ,7){

    }
    // Wraps every item of the source in an ItemHolder up front, so get(i) indexes a fixed array. A
    // source with count 3 gives holders for itemAt(0) to itemAt(2), and the array length stays at
    // the count read here.
    constructor(imagePb: ItemSource) : this(null, 6){
        val prop=imagePb.count()
        val t1 = Array<ItemHolder>(prop) {i->
            ( ItemHolder(imagePb.itemAt(i)))
        }
        target=t1
    }


    // Kind 3 takes a FileStore from the InstanceSource held in target and wraps it in a
    // StoreHandle. Every other kind expects target to be a ContextModule whose own target is a
    // ContextHolder, and returns the WorkManager for that app context.
    override fun createValue(): Any? {
        return when(kind){
            3->{
                val g=(target as InstanceSource).get()
                StoreHandle(g as FileStore)
            }

            else->{
                val e=(target as ContextModule).target as ContextHolder
                WorkRuntime.getInstance(e.appContext)
            }
        }
    }

    // Deletes each file in the store whose name is not in images and whose version differs from
    // the current one, so files of the current version survive even when unlisted. images must be
    // a List, and store entries that are not File fail the cast.
    override fun deleteUnlisted(images: Any?) {
        val images1 = target as FileStore
        val imagesList = images as List<*>
        val now = images1.versions.current()

        images1.listFiles().forEach { entry ->
            val file = entry as File
            if (!imagesList.contains(file.name) &&
                FileStore.versionOf(file) != now
            ) {
                FileStore.delete(file)
            }
        }
    }

    // The parameter shadows the field, hence this.target. A null result from the held converter
    // becomes Optional.empty() instead of null.
    override fun convert(target: Any): Any? {
        val a=target as ResponsePayload
        return Optional.ofNullable((this.target as BodyConverter).convert(a))
    }

    // Kind 9 dismisses through a SwipeDismissBehavior, and any other kind treats childView as a
    // ViewPager2 and steps back one page. This returns false only when kind 9's behavior refuses
    // the view.
    override fun onViewDismiss(childView: View): Boolean {
        when(kind){
            9->{
                val swipeDismissBehavior = target as SwipeDismissBehavior<*>
                if (swipeDismissBehavior.canSwipeDismissView(childView)) {
                    val rtlValue = childView.layoutDirection
                    val rtl = rtlValue == View.LAYOUT_DIRECTION_RTL
                    // The behavior keeps its direction to itself; it swipes either way by default.
                    val direction =  SwipeDismissBehavior.SWIPE_DIRECTION_ANY
                    // -1 means a shift to the left and 1 a shift to the right. With
                    // SWIPE_DIRECTION_ANY neither clause matches, so the view is pushed right by
                    // its full width whatever the layout direction.
                    val originalDirection = if (
                        direction == 0 && rtl ||
                        direction == 1 && !rtl
                    ) -1 else 1
                    val accessibilityAction = ViewRegistry.viewMap
                    val ogOffset = originalDirection * childView.width
                    childView.offsetLeftAndRight(ogOffset)
                    // Moving the view its full width aside and making it transparent hides it
                    // before the listener, if one is set, is told of the dismissal.
                    childView.alpha = 0f
                    val dismissListener =  swipeDismissBehavior.listener
                    dismissListener?.onDismiss(childView)
                    return true
                }
            }
            else->{
                val previousAdapter=childView as ViewPager2
                // The page number comes from childView's current item, but the input check and the
                // page change use the PageController's own pager; from page 4 it asks for page 3.
                val ogPosition=previousAdapter.currentItem
                val page1=ogPosition-1
                val rc=target as PageController
                val forolonPageChangeCallback=rc.viewPager as ViewPager2
                if(forolonPageChangeCallback.isUserInputEnabled)
                    forolonPageChangeCallback.setCurrentItem(page1)

                // Returns true even when user input is disabled and no page changed.
                return true

            }
        }


        return false
    }

    override fun buildAssetFetcher(mAssets: AssetManager, path: String): DataFetcher<*> {
        return StreamAssetPathFetcher(mAssets,path)
    }

    override fun downloadFile(exportModel: ExportModel, req: Int) {
        val export=target as ExportFragment
        export.downloadExport(exportModel,req)
    }

    fun onSessionEvent(
        event: Int,
        extras: NodeInfo?,
        sessionId: String?,
        result: Bundle?,
    ) {

    }

    override fun get(i: Int): Item {
        // Unchecked cast: target must be the array built by the ItemSource constructor, and an
        // index outside 0 until its length throws.
        return (target as Array<ItemHolder>)[i]
    }

    override fun buildUriFetcher(uri: Uri): DataFetcher<*> {
        // Here target must be the ContentResolver that reads the local URI.
        return StreamLocalUriFetcher(target as ContentResolver, uri)
    }

    // Closes the fragment's menu before sharing. fileUri must already be set, or the !! throws
    // NullPointerException.
    override fun shareFile(exportModel: ExportModel) {
        val fragment=target as ExportFragment
        fragment.closeMenu()
        val pathstring=exportModel.fileUri!!
        val context=fragment.requireActivity()
        ExportIntents.share(pathstring, context)
    }

    // Keeps a single radio button checked by unchecking the remembered one when a different button
    // is chosen. A MatchOption turns the custom state off and stores its match on the review at
    // the current page. A CustomOption only turns the custom state on, and any other option
    // changes just the checked button.
    override fun onRadioSelected(button: RadioButton, option: Any?) {
        var viewHolder=target as ReviewSheet
        var selectedRB=viewHolder.checkedButton
        var newSelectionIsRadioButton=button==selectedRB
        if(!newSelectionIsRadioButton){
            if(selectedRB!=null)
            selectedRB.isChecked=false
            viewHolder.checkedButton=button
        }
        val radioSelected = option is MatchOption
        if(radioSelected){
            viewHolder.updateSelection(false)

        }else
        if(option is CustomOption){
            viewHolder.updateSelection(true)
        }
        if(radioSelected){
            val position=viewHolder.currentPosition();
            val adapter=viewHolder.binding.pager.adapter
            val item=(adapter as ReviewPageAdapter).items[position] as Review
            val nullMatch=(option as MatchOption).match
            item.setMatch(nullMatch)
            // A null match leaves the account already on the review untouched.
            if(nullMatch!=null){
                item.setAccount(null)
            }

            // Rebinding shows the changed match and account at once.
            viewHolder.bindReview(item)
        }
    }

    override fun openFile(exportModel: ExportModel) {
        val fragment=target as ExportFragment
        fragment.closeMenu()
        // As in shareFile, the menu is closed first and a missing fileUri throws.
        val pathstring=exportModel.fileUri!!
        val context=fragment.requireActivity()
        ExportIntents.open(pathstring, context)
    }

    // Unpacks the horizontal and vertical limits from buf and requires both to be above zero. It
    // then packs the two velocities the tracker computes under those limits. NaN fails the check
    // too, since every comparison with NaN is false.
    fun getMaximumVelocity(buf: Long): Long {
        val tracker=target as PointerVelocity
         if (!(VelocityBits.x(buf)>0f) || !(VelocityBits.y(buf)>0f)) {
            Requirements.fail("maximumVelocity should be a positive value. You specified=${ VelocityBits.format(buf) }")
        }
        return VelocityPacking.pack(
            tracker.horizontal.calculateVelocity(VelocityBits.x(buf)),
            tracker.vertical.calculateVelocity(VelocityBits.y(buf))
        )
    }

    // Kind 14 returns an asset loader over the AssetManager in target, and any other kind returns
    // a local-URI loader; both use this adapter to create their fetchers.
    override fun build(
       registry: LoaderRegistry ): SourceLoader {
        return when(kind){
            14-> AssetSourceLoader(0, target as AssetManager, this)
            else -> UriSourceLoader(this)
        }

    }

    // target must be a ParameterizedType whose first type argument is a Class. EnumMap<Color, Int>
    // passes, while a raw EnumMap or a wildcard argument throws JsonIOException.
    override fun createEnumMap(): Any {
        val typeOfT = target as Type
        if (typeOfT !is ParameterizedType) {
            throw com.google.gson.JsonIOException(
                "Invalid EnumMap type: $typeOfT"
            )
        }
        val enumType = typeOfT.actualTypeArguments[0]
        if (enumType !is Class<*>) {
            throw com.google.gson.JsonIOException(
                "Invalid EnumMap type: $typeOfT"
            )
        }
        // The enum type is only known at runtime.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(enumType as Class<Nothing>)
    }

    fun getOrCreate(key: WorkId): StartToken {
        val target=target as LinkedHashMap<WorkId, Any?>
        // Returns the token already stored for key or stores a new one, so repeated calls with
        // equal ids share a single token.
        return target.getOrPut(key) { StartToken(key) } as StartToken
    }


    // Hands the failure to the continuation held in target; onResponse resumes the same
    // continuation with the response.
    override fun onFailure(call: ApiCall, error: Throwable) {
        CallContinuations.resumeWithFailure(target as ResponseContinuation,error)
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        CallContinuations.resumeWithResponse(target as ResponseContinuation,response)
    }


    fun getFragment(position: Int): NodeInfo? {
        return null
    }

    fun getFragmentAt(position: Int): NodeInfo? {
        return null
    }

    fun notifyVisibility(
        view: View,
        autofillId: Int,
        vis:Boolean
    ) {

        // The overload of notifyViewVisibilityChanged that takes a virtual id exists from API 27,
        // so older releases do nothing here.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
            val  autofillManager=target as AutofillManager
            autofillManager.notifyViewVisibilityChanged(view,autofillId,vis)
        }
    }

    // Stores the outcome, releases each waiter in queue order, then empties the queue and clears
    // current. Waiters released now are therefore not released again by a later reset.
    fun reset(task: WorkOutcome) {
        val result=target as PendingResult
        result.value=task
        val info=result.waiters as LinkedList<Waiter>
        info.forEach {
            it.release()
        }
        info.clear()
        result.current = null
    }
    override fun toString(): String {
        // Only kind 23 prints the node set's contents; other kinds fall back to the default Object
        // form.
        if(kind== 23
        ) return (target as DepthSortedNodes).toString()
        return super.toString()
    }

    fun onCommand(e: Int, type: Int, p3: Bundle?): Boolean {
       return  false
    }

    fun removeEntry(id: WorkId): StartToken? {
        val instance=target as LinkedHashMap<WorkId, Any?>
        return instance.remove(id) as StartToken?
    }

    // Removes and returns every token whose id belongs to workSpecId. Matches go into a separate
    // map first and are removed afterwards, because removing from the LinkedHashMap while
    // iterating over it would throw ConcurrentModificationException. With two ids for spec "a",
    // both tokens come back and both entries leave the map.
    fun takeByWorkSpec(workSpecId: String): List<Any?> {

        val inst=target as LinkedHashMap<WorkId, Any?>
        val someSet= mutableMapOf<WorkId, Any?>()
        for ((key, value) in
        inst) {
            if(key.workSpecId==workSpecId){
                someSet[key]=value
            }
        }

        for (key in
            someSet.keys) {
        inst.remove(key)
        }
        return someSet.values.toList()

    }

    // Both node methods pass unattached nodes to Requirements.fail before touching the set.
    fun removeNode(others: TreeNode): Boolean {
        if (!others.isAttached()) {
            Requirements.fail(
                "DepthSortedSet.remove called on an unattached node"
            )
        }
        return (target as DepthSortedNodes).remove(others)
    }

    fun addNode(child: TreeNode) {
        val node=target as DepthSortedNodes

        if (!child.isAttached()) {
            Requirements.fail(
                "DepthSortedSet.add called on an unattached node"
            )
        }
        node.add(child)
    }

    // Below Android S (API 31), getEdgeDistance reports 0. onEdgePull then pulls through the
    // legacy call and returns deltaDistance unchanged.
    companion object {
        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
               EdgeEffectApi31.distance(edgeEffect)
            } else {
                0f
            }
        }

        @JvmStatic
        fun onEdgePull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectApi31.pullDistance(edgeEffect, deltaDistance, displacement)
            } else {
               EdgeEffectLegacy.pull(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }
        }
    }
}

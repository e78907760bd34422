/*
 * Works on slot-table groups and on coroutine completion. Two setters write into the top frame of
 * an operation stack. runSuspending starts a suspend block without dispatch and settles its
 * completion at once. Two walkers climb from a group through its parents while collecting node
 * entries, and findReferenceGroup searches a group range depth-first for the group holding a given
 * parent reference.
 */
package app.util3

// Moved here from AppUtils.kt: Compose slot-table and coroutine-job internals of the first commit.
// Nothing calls them and no served library exposes what they read, so this file stays out of the
// build (README).

import changes.OperationStack
import jobs.DispatchFailure
import jobs.FailedState
import jobs.JobStates
import jobs.TimeoutFailure
import nodes.NodeListBuilder
import slots.ContextHolder
import slots.ErrorNoNetworkBinding
import slots.GroupReader
import slots.KeyObjects
import slots.ObserverHolder
import slots.ParentReference
import slots.SlotMarkers
import util.concurrent.queue.ResumeContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object RuntimeInternals {
    fun setSlot(state: OperationStack, index: Int, value: Any?) {
        val slots = state.slots
        // The slot index is top minus the last frame's base plus index; with top 10, base 4 and
        // index 2 this writes slot 8. At least one frame must exist.
        slots[state.top - state.frames[state.frameCount - 1].base + index] = value
    }

    fun setSlotPair(state: OperationStack, index1: Int, value1: Any?, index2: Int, value2: Any?) {
        val slots = state.slots
        val base = state.top - state.frames[state.frameCount - 1].base
        slots[base + index1] = value1
        slots[base + index2] = value2
    }

    fun <T> runSuspending(
        completion: ResumeContinuation<T>,
        rethrowAll: Boolean,
        receiver: ResumeContinuation<T>,
        block: suspend ResumeContinuation<T>.() -> T
    ): Any? {
        val result: Any? = try {
            // The block runs on the current thread, and the result is COROUTINE_SUSPENDED when it
            // suspends.
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: DispatchFailure) {
            val cause = e.reason
            completion.tryComplete(FailedState(cause, false))
            throw cause
        } catch (e: Throwable) {
            FailedState(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // If the job still waits for children, the caller sees a suspension and the completion
        // finishes later.
        val state = completion.completeOnce(result)
        if (state === JobStates.waitingForChildren) return COROUTINE_SUSPENDED
        completion.afterUndispatchedCompletion()
        // A failure is rethrown unless rethrowAll is false and the error is a timeout raised by
        // this same completion.
        if (state is FailedState) {
            if (!rethrowAll) {
                val error = state.error
                // A timeout raised by this very coroutine hands back the block's own result
                if (error is TimeoutFailure && error.job === completion) {
                    if (result is FailedState) throw result.error
                    return result
                }
            }
            throw state.error
        }
        // A normal result comes back unboxed from the completion state.
        return JobStates.unbox(state)
    }

    fun buildNodeList(map: GroupReader, currentIndex: Int, parentIndex: Int?): ArrayList<Any?> {
        var currentParentIndex: Any? = parentIndex
        val arrayListNodeElement = NodeListBuilder(map)
        var current = currentIndex
        // Each pass records the current group and then moves to its parent. The parent index given
        // to each group is the anchor of the group recorded before it, and the first group gets
        // parentIndex. For group 7 with parent 3, which has no parent, the walk records 7 and then
        // 3.
        var parent = map.parent(current)
        var lastChildrenIndex: Any? = map.anchor(current)
        while (current >= 0) {
            // When a group has no key data, the empty marker is recorded in place of a key object.
            val keyObject = if (map.hasKeyData(current)) map.objectKey(map.groups, current) else SlotMarkers.empty
            arrayListNodeElement.handleMatch(map.groupKey(current), keyObject, map.table.sourceInfoAt(current), currentParentIndex)
            if (parent >= 0) {
                current = parent
                currentParentIndex = lastChildrenIndex
                lastChildrenIndex = map.anchor(current)
                parent = map.parent(current)
            } else {
                current = parent
                currentParentIndex = lastChildrenIndex
            }
        }

        return arrayListNodeElement.holder as ArrayList<Any?>
    }

    fun collectItems(writer: ErrorNoNetworkBinding, firstParent: Int?, group: Int, parentGroup: Int?): List<Any?> {
        var currentParent: Any? = firstParent

        // A closed writer or one with no groups yields an empty list.
        if (writer.closed || writer.groupCount() == 0) {
            return emptyList()
        }

        val itemHolder = NodeListBuilder(writer)
        var currentParentRelativeNodeIndex: Int
        // The parent group is parentGroup when given, else the writer's parentIndex, and when that
        // is negative it is looked up with parentOf.
        if (parentGroup != null) {
            currentParentRelativeNodeIndex = parentGroup
        } else {
            currentParentRelativeNodeIndex = writer.parentIndex
            if (currentParentRelativeNodeIndex < 0) {
                currentParentRelativeNodeIndex = writer.parentOf(writer.groups, group)
            }
        }
        if (firstParent == null) {
            // With no firstParent, the start value is the current slot end minus the group's data
            // index, plus the group's source-info offset or 0.
            val slotOffset = writer.currentSlotEnd - writer.dataIndex(writer.groups, writer.groupAddress(group))
            val extraOffset = writer.sourceInfoMap?.lookup(group)?.offset ?: 0
            currentParent = slotOffset + extraOffset
        }
        var currentRealNodeIndex: Int
        var current = group
        var realParentRelativeNodeIndex: Int
        // Groups take five ints each in the groups array. When the group's address lies inside the
        // array the walk starts at the group itself; otherwise it starts at the resolved parent
        // group.
        if (writer.groupAddress(group) * 5 < writer.groups.size) {
            realParentRelativeNodeIndex = currentParentRelativeNodeIndex
            currentRealNodeIndex = writer.groupKey(group)
        } else {
            realParentRelativeNodeIndex = if (currentParentRelativeNodeIndex >= 0) writer.parentOf(writer.groups, currentParentRelativeNodeIndex) else currentParentRelativeNodeIndex
            currentRealNodeIndex = writer.groupKey(currentParentRelativeNodeIndex)
            current = currentParentRelativeNodeIndex
        }

        while (current >= 0) {
            val currentRelativeNode = writer.groupAddress(current)
            // An object key is read only when bit 0x20000000 of the group's second field is set;
            // otherwise the empty marker is used.
            val currentKey = if ((writer.groups[currentRelativeNode * 5 + 1] and 0x20000000) != 0) writer.objectKey(current) else SlotMarkers.empty
            val currentValue = writer.sourceInfo(current)
            itemHolder.handleMatch(currentRealNodeIndex, currentKey, currentValue, currentParent)
            currentParent = writer.anchor(current)
            if (realParentRelativeNodeIndex >= 0) {
                current = realParentRelativeNodeIndex
                realParentRelativeNodeIndex = writer.parentOf(writer.groups, realParentRelativeNodeIndex)
                currentRealNodeIndex = writer.groupKey(current)
            } else {
                current = realParentRelativeNodeIndex
            }
        }

        return itemHolder.holder as ArrayList<Any?>
    }

    fun findReferenceGroup(reader: GroupReader, reference: ParentReference, start: Int, end: Int): Int? {
        val groups = reader.groups
        var index = start
        while (true) {
            if (index >= end) {
                return null
            }
            // The fourth field is the group's size, so groupEnd is the index of the next sibling;
            // index 4 with size 3 gives 7.
            val groupEnd = groups[index * 5 + 3] + index
            // Groups with key 206 holding the reference marker carry a context holder in their first slot
            if (reader.hasObjectKey(index) && reader.groupKey(index) == 206 && reader.objectKey(groups, index) == KeyObjects.reference) {
                val holder = reader.groupSlot(index, 0) as? ObserverHolder
                val contextHolder = holder?.observer as? ContextHolder
                if (contextHolder != null && contextHolder.reference == reference) {
                    return index
                }
            }
            // The search descends into a group's children only when containsMark is true;
            // otherwise it skips the whole subtree.
            if (reader.containsMark(index)) {
                index++
                val found = findReferenceGroup(reader, reference, index, groupEnd)
                if (found != null) {
                    return found
                }
            }
            // The loop moves on to the next sibling and returns null once it reaches end.
            index = groupEnd
        }
    }
}

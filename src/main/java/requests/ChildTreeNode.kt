/*
 * Walks a fragment manager's fragments depth first. It looks up each fragment's lifecycle in the
 * map held by the retriever's first field and gathers every request manager it finds into one set.
 */
package requests

import androidx.fragment.app.FragmentManager
import app.core.TaggedDispatcher
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode

/** The request managers of the child fragments below a fragment manager, at every depth. */
class ChildTreeNode(private val retriever: TaggedDispatcher, private val childFragmentManager: FragmentManager) :
    RequestManagerTreeNode {
    override fun getDescendants(): Set<RequestManager> {
        val result = HashSet<RequestManager>()
        collect(childFragmentManager, result)
        return result
    }

    private fun collect(manager: FragmentManager, result: MutableSet<RequestManager>) {
        for (fragment in manager.fragments) {
            val requestManager = (retriever.first as HashMap<*, *>)[fragment.lifecycle] as RequestManager?
            if (requestManager != null) result.add(requestManager)
            // The recursion goes on below fragments that have no manager, so a nested child's
            // manager is still found.
            collect(fragment.childFragmentManager, result)
        }
    }
}

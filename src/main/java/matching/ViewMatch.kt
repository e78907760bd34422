package matching

import android.view.View

/** A view found along a view path, with its key: the dotted positions of its ancestors. */
class ViewMatch(val view: View, val viewMapKey: String)

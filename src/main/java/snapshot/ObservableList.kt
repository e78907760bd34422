package snapshot

/** A list whose readers can be told of changes. */
class ObservableList : ArrayList<Any?>()

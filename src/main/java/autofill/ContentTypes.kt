package autofill

/** The kind of content a field holds, for autofill. */
interface HintType

/** A content type given by its autofill hints (android.view.View AUTOFILL_HINT_* values). */
class ContentTypeSet(val hints: Set<String>) : HintType

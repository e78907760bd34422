package entry

/** Which list of a split row a selection comes from. */
enum class SplitSelectionKind {
    CATEGORY,
    TAGS
}

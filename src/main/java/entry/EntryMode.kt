package entry

/** What the split screen or a review row does with an entry: make it a transfer or split it. */
enum class EntryMode {
    TRANSFER,
    SPLIT
}

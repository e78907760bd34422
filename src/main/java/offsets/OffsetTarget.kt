package offsets

/** Something that can be moved by an offset (see app.util2.Helpers.applyOffset). */
interface OffsetTarget

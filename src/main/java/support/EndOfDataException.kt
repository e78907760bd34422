package support

import java.io.IOException

/** Thrown when a reader has fewer bytes left than asked for. */
class EndOfDataException : IOException("Unexpectedly reached end of a file")

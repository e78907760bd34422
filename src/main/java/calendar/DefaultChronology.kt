package calendar

import org.joda.time.Chronology
import org.joda.time.chrono.ISOChronology

/** The chronology used when an instant has none: ISO in the default time zone. */
object DefaultChronology {
    @JvmStatic
    fun getInstance(): Chronology = ISOChronology.getInstance()
}

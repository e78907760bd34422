package cloudbridge

/** The part of a converted event that a field is written to. */
enum class Section {
    DATA,
    USER_DATA,
    APP_DATA,
    CUSTOM_DATA,
    CUSTOM_EVENTS
}

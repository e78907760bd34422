package sessions

/** The settings of session reporting: whether it is on and how often sessions are sampled. */
class SessionsSettings(@JvmField val enabled: Boolean?, @JvmField val samplingRate: Double?)

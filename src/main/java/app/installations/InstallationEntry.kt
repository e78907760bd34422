package app.installations

/** The persisted installation: its id, registration status (1 to 5), tokens and their times. */
class InstallationEntry(
    @JvmField val fid: String?,
    @JvmField val registrationStatus: Int,
    @JvmField val authToken: String?,
    @JvmField val refreshToken: String?,
    @JvmField val expiresInSecs: Long,
    @JvmField val tokenCreationEpochInSecs: Long,
    @JvmField val fisError: String?,
) {
    companion object {
        /** The status of an installation that was never registered. */
        const val UNSET_STATUS = 2
    }
}

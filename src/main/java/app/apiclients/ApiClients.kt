package app.apiclients

import com.google.android.gms.common.api.GoogleApiClient

/** The app's Google API clients. */
object ApiClients {
    @JvmStatic
    fun getAll(): Set<GoogleApiClient> = GoogleApiClient.getAllClients()
}

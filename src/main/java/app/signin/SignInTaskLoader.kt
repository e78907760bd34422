package app.signin

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import com.google.android.gms.common.api.GoogleApiClient
import java.util.concurrent.TimeUnit

/** Waits, at most five seconds each, until the given Google API clients are connected. */
class SignInTaskLoader(context: Context, private val clients: Set<GoogleApiClient>) : AsyncTaskLoader<Any?>(context) {
    override fun onStartLoading() {
        forceLoad()
    }

    override fun loadInBackground(): Any? {
        for (client in clients) {
            client.blockingConnect(5, TimeUnit.SECONDS)
        }
        return null
    }
}

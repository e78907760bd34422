/*
 * Handles the upload response for a batch of report entries. When the response has no error and
 * its JSON carries success=true, each entry's file, named by Entry.key, is deleted through
 * InstrumentUtility. Type 0 does this under CrashGuard for AnrHandler, and other types skip the
 * guard.
 */
package anrreport

import app.crash2.CrashGuard
import com.facebook.internal.instrument.InstrumentUtility
import network.Response
import network.ResultCallback
import org.json.JSONException
import reports.Entry

class ResponseHandler(
    val type: Int,
    val callbacks: List<Entry>,
) : ResultCallback {
    /**
     * Type 0 runs under CrashGuard for AnrHandler. Any other type catches only
     * JSONException, so other throwables reach the caller.
     */
    override fun onResponse(response: Response) {
        when (type) {
            0 -> {
                if (CrashGuard.isRetained(AnrHandler::class.java)) {
                    return
                }
                try {
                    // A missing JSON body makes the safe call yield null, which fails the == true
                    // test, so the files are kept. A missing "success" key throws JSONException,
                    // which is swallowed and also keeps them.
                    if (response.getError() == null && response.getJson()
                            ?.getBoolean("success") == true
                    ) {
                        for (callback in callbacks) {
                            InstrumentUtility.deleteFile(callback.key)
                        }
                    }
                } catch (e: JSONException) {

                } catch (err: Throwable) {
                    CrashGuard.guard(err, AnrHandler::class.java)
                }
            }

            else -> try {
                if (response.getError() == null && response.getJson()
                        ?.getBoolean("success") == true
                ) {
                    for (callback in callbacks) {
                        InstrumentUtility.deleteFile(callback.key)
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
}

package app.core

import androidx.lifecycle.s_2
import app.location.picker.LocationSearchLambda
import app.support.ResourceRequest
import errors.ApiException
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The place search of DataLoader.searchNearby, run on the IO dispatcher: fetches the places for the
 * query, then on the main thread hands them to the loader's search callback (s_2 index 18). A
 * failed request hands over no places (LocationSearchLambda).
 */
class PlaceSearchTask(
    private val client: ResourceRequest,
    private val query: HashMap<*, *>,
    private val loader: DataLoader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val deliver: Any = try {
            s_2(loader, client.fetchAll(query as Map<*, *>, true).items, null, 18)
        } catch (e: ApiException) {
            LocationSearchLambda(loader, null, 0)
        } catch (e: IOException) {
            LocationSearchLambda(loader, null, 1)
        }
        withContext(Dispatchers.Main, deliver as suspend CoroutineScope.() -> Any?)
    }
}

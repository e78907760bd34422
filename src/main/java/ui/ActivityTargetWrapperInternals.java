package ui;

import details.EntryDetailsPresenter;
import inject.InstanceProvider;
import resources.ResourceManager;
import resources.ResourceSet;
import session.SessionData;
import session.SessionDataSerializer;
import storage.DataStore;
import sync.SyncQueue;

/**
 * Two roles of the merged ActivityTargetWrapper that nothing in the app constructs: library
 * internals (Firebase sessions, Glide's engine jobs) with no public counterpart. Kept here, out of
 * the build, so that the wrapper's live roles compile.
 */
final class ActivityTargetWrapperInternals {
    /** ActivityTargetWrapper's Initializable role: the Firebase sessions data serializer. */
    public static Object get(Object target) {
        InstanceProvider provider = (InstanceProvider) target;
        SessionData sessionData = (SessionData) provider.get();

        return new SessionDataSerializer(sessionData);
    }

    /** ActivityTargetWrapper's ObjectSupplier role: Glide's engine-job resource set. */
    public static Object create(Object target) {
        SyncQueue syncQueue = (SyncQueue) target;
        // The slot order of the queue must match the ResourceSet constructor order.
        return new ResourceSet(
                (DataStore) syncQueue.first,
                (DataStore) syncQueue.second,
                (DataStore) syncQueue.third,
                (DataStore) syncQueue.fourth,
                (ResourceManager) syncQueue.fifth,
                (ResourceManager) syncQueue.sixth,
                (EntryDetailsPresenter) syncQueue.seventh);
    }
}

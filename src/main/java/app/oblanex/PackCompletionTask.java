/*
 * Moves one pack, identified by id, type and timestamp, to state 4 when a() runs. a() looks the
 * pack up in the map that source.b returns for a one-id PackSessionsStep and stops with a logged
 * error if it is missing or in state 4, 5 or 6. Otherwise the storage entry for type, timestamp
 * and id goes to PackStorage.f if it exists, and the state is set. Every path returns null.
 */
package app.oblanex;

import app.oblanex.PackStorage;
import app.oblanex.ExtractionSession;
import app.oblanex.SessionStep;
import app.oblanex.ExtractorSessionStoreView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PackCompletionTask implements SessionStep {
    public final ExtractorSessionStoreView source;
    public final String packId;
    public final int packType;
    public final long packTimestamp;

    public PackCompletionTask(ExtractorSessionStoreView source, String packId, int packType, long packTimestamp) {
        this.source = source;
        this.packId = packId;
        this.packType = packType;
        this.packTimestamp = packTimestamp;
    }

    @Override
    public final Object a() {
        String[] packIds = new String[1];
        String packId = this.packId;
        packIds[0] = packId;
        // The lookup step takes a list of ids, so the single id is wrapped; the resulting map is
        // read back by that same id.
        List list = Arrays.asList(packIds);
        ExtractorSessionStoreView source = this.source;

        ExtractionSession pack = (ExtractionSession) ((Map) source.b(new PackSessionsStep(1, source, list))).get(packId);
        int state;
        // A pack that is absent or already in state 4, 5 or 6 is reported through ExtractorSessionStoreView.f.
        if (pack == null || (state = pack.c.d) == 5 || state == 6 || state == 4) {
            ExtractorSessionStoreView.f.error("Could not find pack " + packId + " while trying to complete it");
            return null;
        }

        PackStorage storage = source.a;
        int packType = this.packType;
        long packTimestamp = this.packTimestamp;

        if (storage.c(packType, packTimestamp, packId).exists()) {
            PackStorage.f(storage.c(packType, packTimestamp, packId));
        }

        // State 4 is set whether or not a storage entry existed, so a second run for the same pack
        // fails the check above and logs the error.
        pack.c.d = 4;

        return null;
    }
}

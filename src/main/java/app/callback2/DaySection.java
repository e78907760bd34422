package app.callback2;

import app.location.LocationSummary;

import java.util.ArrayList;

public final class DaySection {
    public final LocationSummary header;
    /**
     * This is null until assigned. The adapter calls size() on it, so it must be set before the
     * section is shown.
     */
    public ArrayList entries;
    /**
     * When true, the header title and amount are drawn in red.
     */
    public boolean negative = false;
    /** Set for the section whose place is picked on the map. */
    public boolean selected;

    public DaySection(LocationSummary header) {
        this.header = header;
    }
}

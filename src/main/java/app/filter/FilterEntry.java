package app.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One part of the filter summary text: the chosen names, their colour, struck through when excluded. */
public final class FilterEntry implements Serializable {
    public final List<String> names;
    public final int color;
    public final boolean strikethrough;

    public FilterEntry(List<String> names, int color, boolean strikethrough) {
        this.names = new ArrayList<>(names);
        this.color = color;
        this.strikethrough = strikethrough;
    }
}

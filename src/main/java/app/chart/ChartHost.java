package app.chart;

import java.util.ArrayList;

/**
 * A chart's groups and the background colour they were last drawn against.
 */
public class ChartHost {
    public final ArrayList groups = new ArrayList();
    public int backgroundColor;
}

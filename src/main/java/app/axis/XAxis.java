package app.axis;

import java.util.ArrayList;

import app.util.pair.ValuePair;

/**
 * An axis of the planning bar chart. On the x axis values are the bar indices of the selected
 * period, highlightedIndices the bar under the indicator and selectedIndices the tapped bars; on
 * the y axis range holds the min and max value and labelCount the number of grid lines.
 */
public final class XAxis {
    public ArrayList<Integer> values = new ArrayList<>();
    public ArrayList<Integer> highlightedIndices = new ArrayList<>();
    public ArrayList selectedIndices = new ArrayList<>();
    public int labelCount;
    public ValuePair range;
}

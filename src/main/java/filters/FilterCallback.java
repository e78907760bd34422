package filters;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a list's new selection: the selected ids, all ids of the list, and whether to notify.
 */
public interface FilterCallback {
    void apply(ArrayList selected, List all, boolean notify);
}

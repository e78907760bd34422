/*
 * Gives a record's tag ids; BudgetRecord reads them from its tag links.
 */
package ui;

import java.util.ArrayList;

public interface TagIdsSource {
    ArrayList getTagIds();
}

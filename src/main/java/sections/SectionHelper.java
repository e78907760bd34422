package sections;

import stickyheaders.StickyHeaderDecoration;

/** Section questions of a sectioned list asked through its decoration. */
public final class SectionHelper {
    private SectionHelper() {
    }

    /** Whether the section is shown expanded; false for a section outside the list. */
    public static boolean isSectionStart(StickyHeaderDecoration decoration, int section) {
        return decoration.isExpanded(section);
    }

    /** The section index of a flat list position. */
    public static int getRealPosition(StickyHeaderDecoration decoration, int position) {
        return decoration.adapter == null ? -1 : decoration.adapter.sectionAt(position);
    }
}

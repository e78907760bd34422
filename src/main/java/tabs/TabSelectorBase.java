package tabs;

/** Selects a tab by its position. */
public interface TabSelectorBase {
    void select(int position);
}

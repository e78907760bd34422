package lists;

/** A row of the entries lists. */
public interface ListItem {
}

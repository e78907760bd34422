package bank.ui;

/** A row that a background refresh of its connection writes back to. */
public interface RefreshTarget {
}

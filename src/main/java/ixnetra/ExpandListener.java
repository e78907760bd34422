package ixnetra;

/** Marks what an expandable budgeted card tells about its expanded state. */
public interface ExpandListener {
}

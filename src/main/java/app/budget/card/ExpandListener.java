package app.budget.card;

/** Marks what an expandable budgeted card tells about its expanded state. */
public interface ExpandListener {
}

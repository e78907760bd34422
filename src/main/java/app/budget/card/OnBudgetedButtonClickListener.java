package app.budget.card;

/** The budgeted card's listener: told about its expanded state. */
public interface OnBudgetedButtonClickListener extends ExpandListener {
}

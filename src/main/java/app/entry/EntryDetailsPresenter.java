package app.entry;

import app.validation.BindableValue;

/**
 * A screen's presenter. Kind 25 is a row of a form: its title and subtitle values, bound to a
 * TimespanItemBinding, and the listener a tap on the row goes to. The two-repository form serves
 * the entry details screen (view is that screen).
 */
public final class EntryDetailsPresenter {
    public final int kind;
    public final BindableValue titleValue = new BindableValue();
    public final BindableValue subtitleValue = new BindableValue();
    public Object onClickListener;
    public Object view;
    public Object entryRepository;
    public Object transactionRepository;
    public Object stateHolder;

    public EntryDetailsPresenter(int kind) {
        this.kind = kind;
    }

    public EntryDetailsPresenter(Object entryRepository, Object transactionRepository) {
        this.kind = 0;
        this.entryRepository = entryRepository;
        this.transactionRepository = transactionRepository;
    }
}

package app.popup;

/** A cascading menu popup; ignoreSelection is set while it changes items itself. */
public class PopupMenuHost {
    public boolean ignoreSelection;
}

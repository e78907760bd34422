package popup;

/** Shows and closes a popup. */
public interface PopupController {
    void close(boolean animate);
}

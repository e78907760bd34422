package confirm;

/** An action run once the user confirms. */
public interface ConfirmAction {
    void onConfirmed();
}

package popup;

/** A filter shown in a popup; its dialog's button closes the popup through the controller. */
public class ExportFilter {
    public PopupController controller;
}

/*
 * Screen operations: reload, get and set the title, and read the RepeatFrequency state.
 */
package app.pdf;

import ui.RepeatFrequency;

public interface ScreenContract {
    void reload();
    String getTitle();
    void setTitle(String str);
    RepeatFrequency getState();
}

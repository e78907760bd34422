/*
 * Callback taking a selected radio button and an accompanying object.
 */
package app.listeners2;

import android.widget.RadioButton;

public interface RadioSelectListener {
    void onRadioSelected(RadioButton radioButton, Object object);
}

/*
 * Holds one component's state: context, a serial number from a shared counter, a listener bound
 * back to this object, a model and flags.
 */
package app.widget;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import app.validation.BindableValue;

import app.pdf.SerialNumbers;

import app.otp.ComponentListener;

public final class ViewComponent {

    public final Context context;
    public final int serialNumber;

    public final ComponentListener listener;

    public final BindableValue model;
    public String title;

    public View view;

    public boolean dirty;
    public boolean cancelled;

    public boolean loaded;

    public int priority;

    public ViewComponent(final Context context) {
        // Takes the next number from the shared counter, wrapping past 0x00FFFFFF back to 1.
        AtomicInteger counter;
        int current;
        int next;
        do {
            counter = SerialNumbers.sequence;
            current = counter.get();
            next = current + 1;
            if (next > 16777215) {
                next = 1;
            }
        } while (!counter.compareAndSet(current, next));
        // Keeps the value from before the increment, so a counter reading 16777215 gives this
        // object 16777215 and the next one 1. The compareAndSet retry keeps two threads from
        // taking the same number.
        this.serialNumber = current;
        this.model = new BindableValue();
        this.context = context;
        this.listener = new ComponentListener(this, 5);
    }


}

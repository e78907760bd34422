/*
 * Single-method callback that receives one result value of any type.
 */
package app.callback;

public interface Callback {
    void deliver(Object value);
}

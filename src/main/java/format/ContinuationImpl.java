/*
 * Continuation frame for AlertDialogBuilder.readObject: invokeSuspend stores the resumed value in
 * result and re-enters readObject with the saved receiver, a null argument and this frame.
 */
package format;

import continuation.Context2;
import continuation.Continuation;

import java.util.LinkedHashMap;

import tree.Node;

import ui.AlertDialogBuilder;

public final class ContinuationImpl extends Context2 {
    public LinkedHashMap locals;
    public String name;
    public Object result;
    public AlertDialogBuilder owner;
    public Node context;
    public int label;
    public final AlertDialogBuilder receiver;

    public ContinuationImpl(AlertDialogBuilder alertDialogBuilder, Continuation continuation) {
        super(continuation);
        this.receiver = alertDialogBuilder;
    }

    @Override // continuation.Context2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering
        this.label |= Integer.MIN_VALUE;
        return AlertDialogBuilder.readObject(this.receiver, null, this);
    }
}

package app.core;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;

import app.sync.SyncAction;
import itemanimation.ItemAnimationInfo;

/**
 * Listener of one running item animation; when it ends the item leaves its owner's running list.
 * Also usable as a plain animator listener.
 */
public class BankConnectionBaseBinding extends AnimatorListenerAdapter implements compat.ViewAnimationListener {
    public SyncAction owner;
    public ItemAnimationInfo info;
    public Object item;
    public compat.ViewAnimation animator;

    @Override
    public void b(View view) {
        if (animator != null) {
            animator.d(null);
        }
        if (owner != null) {
            ((ArrayList) owner.queue).remove(item);
        }
    }
}

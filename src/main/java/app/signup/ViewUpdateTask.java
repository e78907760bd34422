/*
 * Runnable that applies a stored boolean to one of five targets, chosen by kind. It can report
 * auth success or failure, update a connectivity observer's flag, forward connectivity to a
 * listener, toggle a budget list between list and empty views, or step an auto-scroller on each
 * animation frame. The target is stored as Object and cast per kind, so the caller must pair kind
 * and target correctly. Only the scroller kind re-posts itself and can clear enabled.
 */
package app.signup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.l_2;

import app.budgets.BudgetListFragment;

import connectivity.ConnectivityCallback;
import connectivity.NetworkListener;

import java.lang.ref.WeakReference;

import network.NetworkStateCallback;

import scroll.AutoScroller;

import threading.ThreadChecks;

public final class ViewUpdateTask implements Runnable
{
    public final int    kind;
    public final Object target;
    /**
     * Not final because the scroller branch sets it to false to stop its frame loop.
     */
    public       boolean    enabled;

    public ViewUpdateTask(Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int     kind   = this.kind;
        Object  target = this.target;
        switch (kind) {
            case 0: {
                final AuthenticatorBase authenticator = (AuthenticatorBase)target;
                if (this.enabled) {
                    // The same code 1 is passed to both the success and the failure callback.
                    authenticator.onAuthSuccess(1);
                }
                else {
                    authenticator.onAuthFailure(1);
                }
                return;
            }
            case 1: {
                final NetworkStateCallback monitor = (NetworkStateCallback)target;
                final boolean enabled = this.enabled;
                // This branch must run on the main thread, and the check comes before the
                // observer's state is touched.
                ThreadChecks.assertMainThread();
                final l_2 sendingObserver = monitor.getMonitor();
                // The old flag is read before it is overwritten so the listener fires only on a
                // change. For example, true followed by true again notifies nothing.
                final boolean pending = sendingObserver.b;
                sendingObserver.b = enabled;
                if (pending != enabled) {
                    ((NetworkListener)sendingObserver.c).onConnectivityChanged(enabled);
                    return;
                }
                return;
            }
            case 2:
                ((ConnectivityCallback)target).listener.onConnectivityChanged(this.enabled);
                return;
            case 3: {
                final BudgetListFragment budgetListFragment = (BudgetListFragment)target;
                if (this.enabled) {
                    // 8 and 0 are View.GONE and View.VISIBLE. With data, the empty-state views are
                    // hidden and the list is shown; without data, the reverse.
                    budgetListFragment.noDataLayout.setVisibility(8);
                    budgetListFragment.noDataView.setVisibility(8);
                    budgetListFragment.listLayout.setVisibility(0);
                    budgetListFragment.recyclerView.setVisibility(0);
                }
                else {
                    budgetListFragment.listLayout.setVisibility(8);
                    budgetListFragment.recyclerView.setVisibility(8);
                    budgetListFragment.noDataLayout.setVisibility(0);
                    budgetListFragment.noDataView.setVisibility(0);
                }
                return;
            }
            default: {
                // The scroller is held weakly, so once it is collected get returns null and the
                // loop ends without posting again.
                final AutoScroller scroller = ((WeakReference<AutoScroller>)target).get();
                if (scroller != null && this.enabled) {
                    final RecyclerView recyclerView = scroller.recyclerView;
                    // A result of 1 scrolls with false and 0 scrolls with true. Any other result
                    // skips scrolling, but the task still re-posts.
                    switch (com.bumptech.glide.c_2.x(recyclerView)) {
                        case 1: {
                            scroller.scroll(recyclerView, false);
                            break;
                        }
                        case 0: {
                            scroller.scroll(recyclerView, true);
                            break;
                        }
                    }
                    final View view = scroller.recyclerView;
                    // If the view is gone or enabled was cleared, enabled is set to false and the
                    // loop stops. Otherwise the task posts itself for the next animation frame.
                    if (view == null || !this.enabled) {
                        this.enabled = false;
                        return;
                    }
                    view.postOnAnimation(this);
                }
                return;
            }
        }
    }

    /**
     * Scroller constructor: kind 4 with a weak reference. enabled starts false, so run does
     * nothing until it is set to true.
     */
    public ViewUpdateTask(AutoScroller scroller) {
        this.kind = 4;
        this.target = new WeakReference<>(scroller);
    }
}

/*
 * Click listener shared by a connection row's edit and review buttons, told apart by the action
 * code fixed at construction. Action 0 opens the edit screen with the whole connection; any other
 * value opens entry review with only the connection id. Both read the handler and bound item from
 * the view holder at click time and start the activity from the handler's fragment, so the result
 * returns there. A null handler makes the click do nothing.
 */
package bank.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.bank3.BankConnectionsFragment;
import app.bank3.FadeAnimatorListener;
import app.callback2.DelegatingCallback;
import com.garlalio.android.expensoor.activities.entry.review.EntriesReviewActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;
import com.telbelia.api.rest.model.BankConnection;

public final class ConnectionNavClickListener implements View.OnClickListener {
    public final int action;
    public final BankConnectionViewHolder viewHolder;

    public ConnectionNavClickListener( BankConnectionViewHolder viewHolder, int action) {
        super();
        this.action = action;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick( View view) {
        switch(this.action) {
            case 0: {
                DelegatingCallback editHandler = this.viewHolder.editHandler;
                if(editHandler != null) {
                    this.viewHolder.b();
                    BankConnection connection = (BankConnection)this.viewHolder.boundItem;
                    // The edit handler's target is cast to BankConnectionsFragment, so any other
                    // target type throws here.
                    Fragment fragment = (BankConnectionsFragment)editHandler.target;
                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, BankConnectionEditActivity.class);
                    // The whole connection object travels as an extra under this key, so the edit
                    // screen gets every field without another lookup.
                    intent.putExtra("intent_bank_connection_tag", connection);
                    fragment.startActivityForResult(intent, 100);
                }
                return;
            }
            default: {
                FadeAnimatorListener reviewHandler = this.viewHolder.reviewHandler;
                if(reviewHandler != null) {
                    this.viewHolder.b();
                    BankConnection connection = (BankConnection)this.viewHolder.boundItem;
                    Fragment fragment = reviewHandler.fragment;
                    Context context = fragment.getContext();
                    // Only the id is passed to review, unlike the edit path, which sends the full
                    // connection.
                    String id = connection.getId();
                    Intent intent = new Intent(context, EntriesReviewActivity.class);
                    intent.putExtra("intent_bank_connection_id_tag", id);
                    // Review results come back under request code 103, distinct from the 100 used
                    // by edit and TELBELIA reconnect.
                    fragment.startActivityForResult(intent, 103);
                }
                return;
            }
        }

    }
}

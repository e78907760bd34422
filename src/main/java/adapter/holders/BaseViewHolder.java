package adapter.holders;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.callback.Callback;

import recycler.RecyclerViewHolder;

/**
 * Holder of the adapter delegates. The delegate sets listener and boundItem on each bind; clicks on
 * the item view come to onClick, which subclasses override.
 */
public class BaseViewHolder extends RecyclerViewHolder implements View.OnClickListener {
    public final Context context;
    public Callback listener;
    public Object boundItem;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(this);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /** The holder's adapter position, or -1 while it has none. */
    public final int b() {
        return getBindingAdapterPosition();
    }

    /** Hides the keyboard before a click is handed on. */
    public void prepareClick() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(itemView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        Callback callback = listener;
        if (callback != null) {
            callback.deliver(boundItem);
        }
    }
}

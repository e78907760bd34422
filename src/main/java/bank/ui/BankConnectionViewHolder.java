/*
 * View holder for a bank connection row. Its constructor wires three buttons to click listeners,
 * and its helpers rewrite the status line for error states. The listeners read the handler fields
 * and the bound connection at click time, and BankConnectionDelegate sets both on every bind. A
 * null handler makes the matching click do nothing.
 */
package bank.ui;

import android.graphics.drawable.Drawable;

import adapter.holders.BaseViewHolder;
import app.bank3.BankRefreshListener;
import app.bank3.FadeAnimatorListener;
import app.bank3.MultiCallback;
import app.callback2.DelegatingCallback;
import app.databinding.AbstractAccountItemBinding;
import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionError;

import app.pdf.ViewUtils;

public final class BankConnectionViewHolder extends BaseViewHolder implements RefreshTarget {
    /**
     * The handler fields are null until the first bind and are reassigned on every bind.
     */
    public MultiCallback reconnectHandler;
    public DelegatingCallback editHandler;
    public FadeAnimatorListener reviewHandler;
    public BankRefreshListener retryHandler;
    public final AbstractAccountItemBinding binding;
    public final BankConnectionDelegate delegate;

    public BankConnectionViewHolder( BankConnectionDelegate delegate,  AbstractAccountItemBinding binding) {
        super(binding.getRoot());
        this.delegate = delegate;
        // The nav listener opens editing for action 0 and review for any other value; the action
        // button takes the refresh or reconnect path.
        ConnectionActionClickListener actionListener = new ConnectionActionClickListener(this);
        ConnectionNavClickListener editListener = new ConnectionNavClickListener(this, 0);
        ConnectionNavClickListener reviewListener = new ConnectionNavClickListener(this, 1);
        this.binding = binding;
        binding.tertiaryButton.setOnClickListener(actionListener);
        binding.primaryButton.setOnClickListener(editListener);
        binding.secondaryButton.setOnClickListener(reviewListener);
    }

    /**
     * Prefers the error message from the connection. It falls back to the generic error string
     * when there is no error object or the error has no message.
     */
    public void showError( BankConnection connection) {
        BankConnectionError error = connection.getError();
        if(error != null && connection.getError().getMessage() != null) {
            this.binding.secondTitle.setText(connection.getError().getMessage());
        } else {
            this.binding.secondTitle.setText(R.string.bank_connection_error);
        }

    }

    /**
     * Swaps in a grey-tinted icon with no background and greys the status text, replacing the red
     * that the delegate set just before this call.
     */
    public void showErrorIcon() {
        this.binding.firstImage.setImageResource(2131231301);
        this.binding.firstImage.setBackgroundResource(0);
        Drawable errorImage = this.binding.firstImage.getDrawable();
        int colorWarning = this.context.getColor(R.color.telbelia_steel_grey);
        ViewUtils.tintDrawable(errorImage, colorWarning);
        int colorRed = this.context.getColor(R.color.telbelia_steel_grey);
        this.binding.secondTitle.setTextColor(colorRed);
    }
}

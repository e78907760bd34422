package tasks;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator that runs {@link #perform()} once an item's animation has finished.
 */
public abstract class DeferredTask extends DefaultItemAnimator {

    public abstract void perform();

    @Override
    public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        super.onAnimationFinished(viewHolder);
        perform();
    }
}

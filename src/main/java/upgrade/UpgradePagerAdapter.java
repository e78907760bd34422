/*
 * Pager adapter that shows one upgrade feature per page, building each page from a four-element
 * Object[] in the features list. instantiateItem inflates the page, fills the image, title,
 * description and link from that array, adds the page to the container and returns the view itself
 * as the page key. isViewFromObject and destroyItem rely on that key being the view.
 */
package upgrade;

import app.click.DrawerClickHandler;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.garlalio.android.expensoor.R;

import java.util.List;

public final class UpgradePagerAdapter extends PagerAdapter {
    /**
     * Raw list in which each element must be an Object[] holding a drawable id, a title string id
     * or -1, a description as String or Spannable, and link text or null.
     */
    public final List features;

    public UpgradePagerAdapter(final List features) {
        this.features = features;
    }

    @Override
    public int getCount() {
        return this.features.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View itemView = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.view_pager_upgrade_to_pro, container, false);
        final ImageView ivFeature = itemView.findViewById(R.id.ivFeature);
        final TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        final TextView tvDescription = itemView.findViewById(R.id.tvDescription);
        final TextView tvLink = itemView.findViewById(R.id.tvLink);
        final Object[] feature = (Object[]) this.features.get(position);
        // The id slots are unboxed from Integer, so any other type there throws
        // ClassCastException.
        ivFeature.setImageDrawable(container.getContext().getDrawable((int) feature[0]));
        // A -1 in the title slot hides the title instead of setting its text.
        if (-1 == (int) feature[1]) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText((int) feature[1]);
        }
        final Object description = feature[2];
        // A description of any other type leaves the inflated text unchanged.
        if (description instanceof String) {
            tvDescription.setText(feature[2].toString());
        } else if (description instanceof Spannable) {
            tvDescription.setText((Spannable) description, TextView.BufferType.SPANNABLE);
        }
        // With no link text the link is hidden and gets no click listener.
        if (feature[3] == null) {
            tvLink.setVisibility(View.GONE);
        } else {
            tvLink.setText((String) feature[3]);
            tvLink.setOnClickListener(new DrawerClickHandler(container, 25));
        }
        container.addView(itemView);
        return itemView;
    }
}

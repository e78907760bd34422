/*
 * Hosts a ViewPager of drawer header pages whose adapter a subclass builds in createAdapter from
 * the drawer layout, so setDrawerLayout must come before onCreateView. onCreate fetches the drawer
 * state from the app's component and converts 60 dp into the pixel distance dragPager uses.
 * onCreateView registers with the parent fragment, configures adapter and pager, and restores the
 * selected page from saved state. dragPager turns a progress value into fake drags, and
 * setEditMode keeps the adapter's expanded flag in step with editMode.
 */
package app.accountsdrawer;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import behavior.AnimationListener;
import app.callbacks.TaggedDelegate;
import app.click.DrawerHeaderPagerAdapter;
import app.di.AppComponent;
import app.main.FragmentAttachListener;
import app.util.values.FloatValue;
import ui.TimespanModel;

public abstract class BaseDrawerPagerFragment<T extends DrawerHeaderPagerAdapter> extends Fragment
{
    public T pagerAdapter;
    public ViewPager viewPager;
    public boolean paddingEnabled;
    public boolean editMode;

    public DrawerLayout drawerLayout;
    public TimespanModel drawerState;
    public DrawerCallback callback;

    public final ValueAnimator animator;
    public float dragDistancePx;
    public float accumulatedDrag;
    public float startX;
    public int pageCount;

    public BaseDrawerPagerFragment() {
        // A subclass can clear paddingEnabled before onCreateView to drop the side insets.
        this.paddingEnabled = true;
        this.animator = new ValueAnimator();
    }

    public void setDrawerLayout(final DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final App application = (App)this.getActivity().getApplicationContext();
        final AppComponent di = application.appComponent;
        di.getMapper();
        this.drawerState = (TimespanModel) di.viewModule.get();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 2.0 the 60 dp become 120 px of
        // pager travel for a full progress of 1.0.
        this.dragDistancePx = TypedValue.applyDimension(
            1,
            60.0f,
            this.getResources().getDisplayMetrics()
        );
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        ((FragmentAttachListener)this.getParentFragment()).attachFragment(this);
        final View inflate = layoutInflater.inflate(R.layout.right_drawer_top_view_pager, viewGroup, false);
        (this.pagerAdapter = (T) this.createAdapter(this.drawerLayout)).host = new TaggedDelegate(this, 24);
        // editMode may have been set before the view existed; copying it here applies it to the
        // new adapter.
        this.pagerAdapter.expanded = this.editMode;
        this.pagerAdapter.refreshButtons();
        if (bundle != null) {
            this.pagerAdapter.setSelectedPosition(bundle.getInt("adapter_selected_position"));
        }
        this.viewPager = (ViewPager) inflate.findViewById(R.id.vpTop);
        if (paddingEnabled) {
            final int applyDimension = (int)TypedValue.applyDimension(
                1,
                80.0f,
                this.getActivity().getResources().getDisplayMetrics()
            );
            // 80 dp of padding each side with clipping off lets neighbouring pages show in the
            // insets.
            this.viewPager.setClipToPadding(false);
            this.viewPager.setPadding(applyDimension, 0, applyDimension, 0);
        }
        this.viewPager.setAdapter(this.pagerAdapter);
        if (bundle == null) {
            this.onPagerReady(viewPager, pagerAdapter);
        }
        return inflate;
    }

    // Hook for subclasses; called only when there is no saved state.
    public void onPagerReady(ViewPager vp, DrawerHeaderPagerAdapter DrawerAdapter) {
    }

    public abstract DrawerHeaderPagerAdapter createAdapter(final DrawerLayout drawerLayout);

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // pagerAdapter is set in onCreateView, so this relies on the view having been created.
        bundle.putInt("adapter_selected_position", this.pagerAdapter.selectedPosition);
    }

    /**
     * Each call moves the pager by the change in value since the previous call, scaled by
     * dragDistancePx and negated. Example: with 120 px, going from 0.25 to 0.5 fakes a drag of -30
     * px and adds -30 to accumulatedDrag.
     */
    public final void dragPager(final FloatValue value) {
        // Start a fake drag on the pager when none is in progress.
        if(!viewPager.isFakeDragging()) {
            // While the user drags the pager no fake drag starts, and the value is ignored.
            if (!viewPager.beginFakeDrag()) {
                return;
            }
            // A new fake drag measures progress from 0 again.
            startX = 0.0f;
            accumulatedDrag = 0.0f;
        }

        final float n = value.value;
        final float dp = -(n - this.startX) * this.dragDistancePx;
        viewPager.fakeDragBy(dp);
        this.accumulatedDrag += dp;
        // At full progress, animate back by a tenth of the accumulated drag.
        if (1.0f == n) {
            final ViewPager viewPager = this.viewPager;
            // The cast truncates and -b / 10 is integer division: an accumulated -120 px animates
            // from 0 to 12.
            final int b = (int)this.accumulatedDrag;
            final ValueAnimator animator = this.animator;
            // Old listeners are removed first so they do not pile up on the shared animator across
            // runs; repeat mode 1 is RESTART.
            if (!animator.isRunning()) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.setIntValues(0, -b / 10);
                animator.setDuration(50L);
                animator.setRepeatCount(0);
                animator.setRepeatMode(1);
                animator.addUpdateListener(new ExportFilter(0, this, viewPager));
                animator.addListener(new AnimationListener(2, this, viewPager));
                animator.start();
            }
        }
        // This value becomes the base for the next delta.
        this.startX = n;
    }

    /** The pager of the drawer tab shown is active: its buttons show expanded. */
    public final void setActive(final boolean active) {
        setEditMode(active);
    }

    public final void setEditMode(final boolean b) {
        this.editMode = b;
        if (this.pagerAdapter != null) {
            this.pagerAdapter.expanded = this.editMode;
            this.pagerAdapter.refreshButtons();
        }
    }
}

/*
 * Base for entry-list fragments nested inside an EntriesBrowserFragment. On attach it stores the
 * parent as parentCallback. Through that parent's host activity it sets the toolbar container's
 * scroll flags when attaching and when the view is created, and clears them to 0 when the view is
 * destroyed. parentCallback must be set in onAttach before the other two callbacks run, since both
 * read parentCallback.host.
 */
package app.entries2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CallbackDispatcher;
import app.main.BaseToolbarActivity;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseEntriesFragment extends Fragment
{
	public CallbackDispatcher refreshListener;

	public EntriesBrowserFragment parentCallback;

	public SwipeRefreshLayout swipeRefresh;
	public boolean attached;

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);

		try
		{
			// A parent of another type is rethrown as a ClassCastException that names that parent.
			parentCallback = (EntriesBrowserFragment) getParentFragment();
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(getParentFragment().toString() + " must implement " + EntriesBrowserFragment.class.getSimpleName());
		}

		// The host is cast to BaseToolbarActivity; when its toolbarContainer is null, the flags
		// are left untouched.
		View layoutView = ((BaseToolbarActivity) parentCallback.host).toolbarContainer;
		if (layoutView != null)
		{
			// toolbar scroll flags
			AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) layoutView.getLayoutParams();
			// Set on attach and in onViewCreated, and set back to 0 in onDestroyView, so this
			// value holds only while a list view exists.
			layoutParams.setScrollFlags(21);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		View layoutView = ((BaseToolbarActivity) parentCallback.host).toolbarContainer;
		if (layoutView != null)
		{
			AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) layoutView.getLayoutParams();
			layoutParams.setScrollFlags(21);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		View layoutView = ((BaseToolbarActivity) parentCallback.host).toolbarContainer;
		if (layoutView != null)
		{
			AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) layoutView.getLayoutParams();
			layoutParams.setScrollFlags(0);
		}
	}
}

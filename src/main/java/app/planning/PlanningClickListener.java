/*
 * One click listener class serves several planning-screen buttons, picked by action. Actions 0 and
 * 1 move the chart in directions 1 and 2. Action 2 opens the upgrade flow. Any other action opens
 * the filter screen for a result, passing the shared filter data.
 */
package app.planning;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import network.NetworkUtils;

import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;
import com.garlalio.android.expensoor.planning.PlanningFilterActivity;

public final class PlanningClickListener implements View.OnClickListener {

	public final PlanningFragment fragment;
	public final int action;

	public PlanningClickListener(PlanningFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		PlanningFragment fragment = this.fragment;
		switch (action) {
			case 0:
				PlanningFragment.navigateChart(fragment, 1);
				break;
			case 1:
				PlanningFragment.navigateChart(fragment, 2);
				break;
			case 2:
				// Without billing support, a pricing web page opens in a browser instead of the
				// in-app purchase screen.
				if (!NetworkUtils.isBillingAvailable(fragment.getActivity())) {
					fragment.startActivity(new Intent(
							"android.intent.action.VIEW", Uri.parse("https://app.example/pricing/")));
				} else {
					fragment.startActivity(PurchaseTelbeliaActivity.createIntent(fragment.getContext(), null));
				}
				break;
			default:
				// Request code 10 identifies the filter screen's result when it comes back to the
				// fragment.
				fragment.startActivityForResult(
						PlanningFilterActivity.createIntent(fragment.getContext(), PlanningFragment.filterData, false), 10);
		}
	}
}

/*
 * Click listener for the planning filter screen. Action 0 closes the screen. Any other action
 * opens the planning about screen.
 */
package app.planning;

import android.content.Intent;
import android.view.View;

import com.garlalio.android.expensoor.planning.PlanningAboutActivity;
import com.garlalio.android.expensoor.planning.PlanningFilterActivity;

public final class PlanningFilterClickListener implements View.OnClickListener {

	public final PlanningFilterActivity activity;
	public final int action;

	public PlanningFilterClickListener(PlanningFilterActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PlanningFilterActivity activity = this.activity;
		switch (action) {
			case 0:
				activity.finish();
				break;
			default:
				activity.startActivity(new Intent(activity, PlanningAboutActivity.class));
		}
	}
}

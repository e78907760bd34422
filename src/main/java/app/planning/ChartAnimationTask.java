/*
 * Runnable that resets the planning bar chart's renderer, redraws the chart and switches the
 * indicator to mode 0. It then animates the indicator from its current percent position to the
 * percent given at construction.
 */
package app.planning;

import app.databinding.PlanningChartBaseBinding;

public final class ChartAnimationTask implements Runnable {

	public final float targetPercent;
	public final PlanningChartBaseBinding chartOwner;

	public ChartAnimationTask(PlanningChartBaseBinding chartOwner, float targetPercent) {
		this.chartOwner = chartOwner;
		this.targetPercent = targetPercent;
	}

	@Override
	public final void run() {
		PlanningChartBaseBinding holder = chartOwner;
		// The renderer is reset and the chart invalidated before the animation starts, so the
		// indicator moves over a freshly drawn chart.
		holder.barChart.getBarChartRenderer().reset();
		holder.barChart.invalidate();
		holder.chartIndicator.setIndicatorMode(0);
		// Animates the indicator from its current position to the target over 500 ms
		holder.barChart.animateIndicator(holder.chartIndicator, 500, 0, holder.chartIndicator.getPercentPosition(), targetPercent);
	}
}

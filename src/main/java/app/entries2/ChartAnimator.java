/*
 * A Runnable whose work depends on its mode. Mode 0 advances the bubble chart's physics world by
 * one frame, redraws, and posts the fragment's pendingRefresh again after 10 ms, which keeps an
 * animation loop running. In that frame a body with no contacts is given a velocity toward the
 * chart's centre, while a body that touches others, or the last one already close to the centre,
 * is pushed by a damped force instead. Any other mode hands the fragment's stored removedRows back
 * to the bubble chart.
 */
package app.entries2;

import com.garlalio.android.expensoor.widgets.charts.bubble.BubbleChart;

import app.pdf.MoneyFormatter;
import ui.Amount;

import java.util.ArrayList;

import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.World;
import org.dyn4j.geometry.Vector2;

public final class ChartAnimator implements Runnable {
    public final int mode;
    public final BaseGraphsFragment fragment;

    public ChartAnimator(BaseGraphsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseGraphsFragment baseGraphsFragment = fragment;
                BubbleChart bubbleChart = baseGraphsFragment.bubbleChart;
                Vector2 vector2 = bubbleChart.gravity;
                World world = bubbleChart.world;
                if (world != null) {
                    // Bubbles are pulled toward the middle of the chart
                    vector2.x = bubbleChart.width / 2 * bubbleChart.scale;
                    vector2.y = bubbleChart.height / 2 * bubbleChart.scale;
                    // Four bodies are left out of this count, though the loop below still visits
                    // every body.
                    int bodies = world.getBodyCount() - 4;
                    for (int i5 = 0; i5 < world.getBodyCount(); i5++) {
                        Body body = world.getBody(i5);
                        Vector2 subtract = vector2.difference(body.getWorldCenter());
                        // A body is steered by velocity only when it touches nothing, unless at
                        // most one counted body remains and it already lies within 0.2 of the
                        // centre; in that case the force branch applies.
                        if (body.getContacts(false).size() == 0 && (bodies > 1 || subtract.getMagnitude() > 0.2)) {
                            subtract.normalize();
                            // Scaling the unit direction by the mass and then by the inverse mass
                            // gives a speed of one: a mass of 4 gives a length of 4, and times
                            // 0.25 that is 1. A body whose inverse mass is zero is left unchanged.
                            subtract.multiply(body.getMass().getMass());
                            body.setLinearDamping(5.0);
                            double inverseMass = body.getMass().getInverseMass();
                            if (inverseMass != 0.0) {
                                body.setLinearVelocity(subtract.x * inverseMass, subtract.y * inverseMass);
                                // Waking the body is needed because dyn4j does not simulate
                                // sleeping bodies.
                                body.setAsleep(false);
                            }
                        } else {
                            // Old forces are cleared first, so each frame applies only a fresh
                            // force of 100 times the mass toward the centre, with a damping of 50;
                            // a body with zero mass gets no force.
                            body.clearForce();
                            body.clearAccumulatedForce();
                            subtract.normalize();
                            subtract.multiply(body.getMass().getMass() * 100.0);
                            body.setLinearDamping(50.0);
                            if (body.getMass().getMass() != 0.0) {
                                body.applyForce(subtract);
                            }
                        }
                    }
                    // At a frame rate of 60 every call takes one step of 1/60 s; at 30 the part
                    // beyond one step stays in the world's accumulator, as at most one step runs
                    // per call. A negative frame rate is clamped to 0.
                    double delta = 1.0f / bubbleChart.frameRate;
                    if (delta < 0) {
                        delta = 0;
                    }
                    world.update(delta);
                }
                // The redraw and the 10 ms repost happen even when the world is null, so the loop
                // keeps polling until a world exists.
                baseGraphsFragment.bubbleChart.invalidate();
                baseGraphsFragment.bubbleChart.postDelayed(baseGraphsFragment.pendingRefresh, 10);
                break;
            default:
                BaseGraphsFragment baseGraphsFragment5 = this.fragment;
                ArrayList removedSeries = baseGraphsFragment5.removedRows;
                // A null or empty removedRows leaves the chart as it is.
                if (removedSeries != null && !removedSeries.isEmpty()) {
                    BubbleChart bubbleChart5 = baseGraphsFragment5.bubbleChart;
                    MoneyFormatter moneyFormatter = baseGraphsFragment5.formatter;
                    Amount mainAmount = baseGraphsFragment5.preferences.createDataSet();
                    bubbleChart5.setData(removedSeries, moneyFormatter, mainAmount);
                    baseGraphsFragment5.bubbleChart.invalidate();
                    break;
                } else {
                    break;
                }
        }
    }
}

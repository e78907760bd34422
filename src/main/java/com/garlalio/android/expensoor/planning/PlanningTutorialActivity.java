package com.garlalio.android.expensoor.planning;

import android.graphics.Color;
import android.os.Bundle;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.databinding.ActivityPlanningTutorialBinding;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.main.BaseActivity;
import app.planning.PlanningTutorialClickListener;
import app.planning.chart.BarEntry;
import app.planning.chart.ChartPointState;
import app.planning.chart.ChartRenderer;
import app.util.pair.ValuePair;

/**
 * Shown once when planning opens for a Pro user: a sample planning chart to drag or step through
 * with the arrows, and a button that closes the tutorial.
 */
public class PlanningTutorialActivity extends BaseActivity {
    /** The tutorial's key among the user's shown tips. */
    public static final int TUTORIAL_ID = 1;
    private static final int SAMPLE_BARS = 24;

    public ActivityPlanningTutorialBinding binding;

    /** Moves the sample chart one bar: 1 to the left, 2 to the right. */
    public static void scrollChart(PlanningTutorialActivity activity, int direction) {
        BarChart chart = activity.binding.lBarChart;
        if (chart.getChartNavigator().isAnimating) {
            return;
        }
        if (direction == 1) {
            chart.getChartNavigator().translateLeftAnim(1, false, false);
        } else if (direction == 2) {
            chart.getChartNavigator().translateRightAnim(1, false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlanningTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.bFinish.setOnClickListener(new PlanningTutorialClickListener(this, 0));
        binding.getRoot().findViewById(R.id.ivNavLeft).setOnClickListener(new PlanningTutorialClickListener(this, 1));
        binding.getRoot().findViewById(R.id.ivNavRight).setOnClickListener(new PlanningTutorialClickListener(this, 2));
        showSampleChart(binding.lBarChart);
    }

    /** Sample monthly balances rising and falling around zero, coloured like real planning bars. */
    private void showSampleChart(BarChart chart) {
        ArrayList<BarEntry> bars = new ArrayList<>();
        for (int i = 0; i < SAMPLE_BARS; i++) {
            bars.add(new BarEntry(i, (float) (Math.sin(i / 3.0) * 800 + 300), null));
        }
        ChartRenderer sample = new ChartRenderer(this, bars);
        ValuePair range = new ValuePair(-500f, 1100f);
        sample.range = range;
        sample.updateColors(range, false, false);
        ChartPointState data = new ChartPointState();
        data.index = 11;
        data.value = 0.15f;
        LinkedHashMap<String, ChartRenderer> sets = new LinkedHashMap<>();
        sets.put("SUM", sample);
        data.extras = sets;
        data.visible = true;
        chart.getyAxis().range = range;
        chart.getChartNavigator().isCentered = true;
        chart.setBarData(data);
        chart.setChartIndicator(binding.chartIndicator);
        chart.setBackgroundColor(Color.TRANSPARENT);
    }
}

package com.garlalio.android.expensoor.widgets.chartStream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.oblanex.SummaryReport;
import app.pdf.MoneyFormatter;
import ui.Amount;

/**
 * The river flow chart: the period's incomes flow in from the left as a green stream, the expenses
 * leave it downwards as a red one, and what stays flows out on the right. Expanded, the wider
 * window of the report (this and the previous month) is drawn faintly behind.
 */
public class StreamChart extends View {
    public SummaryReport summaryData;
    public Amount currency;
    public boolean includePlanned;
    public boolean indexed;
    /** The planning screen's names for the same inputs; update() takes them over. */
    public Object renderAnimated;
    public Amount currencyAmount;
    public boolean txnDataset;
    public boolean expanded;

    private final Paint incomePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint expensePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public StreamChart(Context context) {
        this(context, null);
    }

    public StreamChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        incomePaint.setColor(context.getColor(R.color.telbelia_green));
        expensePaint.setColor(context.getColor(R.color.telbelia_red));
        textPaint.setColor(context.getColor(R.color.telbelia_grey_dark));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(SummaryReport report, Amount currency, boolean includePlanned, boolean indexed) {
        this.summaryData = report;
        this.currency = currency;
        this.includePlanned = includePlanned;
        this.indexed = indexed;
        invalidate();
    }

    public void update(SummaryReport report, Amount currency, boolean includePlanned, boolean indexed) {
        setData(report, currency, includePlanned, indexed);
    }

    /** The period's budget rows (the first is the one the planning screen shows). */
    public List budgets = new ArrayList();

    public void setBudgetAdapters(List budgets) {
        this.budgets = budgets;
        invalidate();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SummaryReport report = summaryData;
        if (report == null || report.incomes == null || report.expenses == null) {
            return;
        }
        if (expanded && report.incomesDouble != null && report.expensesDouble != null) {
            incomePaint.setAlpha(0x40);
            expensePaint.setAlpha(0x40);
            drawRiver(canvas, report.incomesDouble, report.expensesDouble, null);
        }
        incomePaint.setAlpha(0xC0);
        expensePaint.setAlpha(0xC0);
        drawRiver(canvas, report.incomes, report.expenses, currency);
    }

    /** One river: with a currency, its amounts are written along it. */
    private void drawRiver(Canvas canvas, BigDecimal incomes, BigDecimal expenses, Amount labels) {
        float w = getWidth();
        float h = getHeight() - textPaint.getTextSize() * 2;
        float max = Math.max(incomes.max(expenses).floatValue(), 1f);
        float in = h / 2 * incomes.floatValue() / max;
        float out = h / 2 * Math.min(expenses.floatValue(), incomes.floatValue()) / max;
        float over = h / 2 * Math.max(0f, expenses.subtract(incomes).floatValue()) / max;
        float top = h / 4;
        // The incomes stream, narrowing by what the expenses take out.
        path.reset();
        path.moveTo(0, top);
        path.lineTo(w, top);
        path.lineTo(w, top + in - out);
        path.cubicTo(w * 0.6f, top + in - out, w * 0.5f, top + in, w * 0.4f, top + in);
        path.lineTo(0, top + in);
        path.close();
        canvas.drawPath(path, incomePaint);
        // The expenses leave downwards; spending beyond the incomes widens them.
        path.reset();
        path.moveTo(w * 0.4f, top + in - out);
        path.cubicTo(w * 0.55f, top + in - out, w * 0.6f, h, w * 0.6f, h);
        path.lineTo(w * 0.6f + out + over, h);
        path.cubicTo(w * 0.6f + out + over, h, w * 0.55f + out, top + in + over, w * 0.4f, top + in + over);
        path.close();
        canvas.drawPath(path, expensePaint);
        if (labels == null) {
            return;
        }
        MoneyFormatter formatter = ((App) getContext().getApplicationContext()).appComponent.moneyFormatter();
        float y = getHeight() - textPaint.getTextSize() / 2;
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(formatter.formatCurrencyItem(incomes, labels), 0, top - textPaint.getTextSize() / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatter.formatCurrencyItem(expenses, labels), w * 0.6f, y, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(formatter.formatCurrencyItem(incomes.subtract(expenses), labels), w, top - textPaint.getTextSize() / 2, textPaint);
    }
}

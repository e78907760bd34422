/*
 * Shows each row as a coloured circle in a dyn4j world, where the bodies push each other apart.
 * setData does nothing until onSizeChanged has built a world, and each size change replaces that
 * world with an empty one, so setData has to run after it. setData sizes each circle so its area
 * follows the row's value, scatters the circles at random and fences the view with four wall
 * bodies. onDraw scales every circle back to pixels and writes its label and amount when they fit.
 * On finger up or cancel, every joint is removed.
 */
package com.garlalio.android.expensoor.widgets.charts.bubble;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

import org.dyn4j.collision.AxisAlignedBounds;
import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.BodyFixture;
import org.dyn4j.dynamics.World;
import org.dyn4j.dynamics.joint.PinJoint;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.Vector2;

import app.chart2.ChartGestureListener;
import app.pdf.MoneyFormatter;
import app.physics.BubbleBody;
import app.physics.BubbleDeselectListener;
import app.physics.BubbleSelectListener;
import ui.Amount;

/**
 * Tag bubbles in a dyn4j world whose units are view pixels times scale. The fragment's
 * ChartAnimator steps the world and redraws; ChartGestureListener mode 4 drags and selects bubbles.
 */
public class BubbleChart extends View {
    public int minLightColor;
    public int maxDarkColor;
    public int maxTextSize;
    public float textPadding;
    public float frameRate;
    public int width;
    public int height;
    public int chartHeight;
    /** Pixels to world units. */
    public float scale;
    public World world;
    /** The point the bubbles are pulled to, in world units. */
    public final Vector2 gravity = new Vector2();
    public PinJoint pinJoint;
    public ViewParent scrollView;
    public BubbleSelectListener selectListener;
    public BubbleDeselectListener deselectListener;

    private final Paint viewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path labelPath = new Path();
    private final Path pricePath = new Path();
    private final Rect textBounds = new Rect();
    private final Random rand = new Random();
    private final GestureDetector gestureDetector;

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BubbleChart, 0, 0);
        try {
            minLightColor = a.getColor(R.styleable.BubbleChart_bubbleMinLightColor, 0xFF80D8FF);
            maxDarkColor = a.getColor(R.styleable.BubbleChart_bubbleMaxDarkColor, 0xFF01579B);
            maxTextSize = a.getDimensionPixelSize(R.styleable.BubbleChart_bubbleMaxTextSize,
                    (int) (12 * getResources().getDisplayMetrics().scaledDensity));
            frameRate = a.getFloat(R.styleable.BubbleChart_bubbleFrameRate, 60);
            // textPadding is the share of a bubble's radius kept free on each side; with base 1, a
            // 10% fraction reads as 0.1.
            textPadding = a.getFraction(R.styleable.BubbleChart_bubbleTextPadding, 1, 1, 0.1f);
        } finally {
            a.recycle();
        }
        viewPaint.setStyle(Paint.Style.FILL);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new ChartGestureListener(this, 4));
        // With long press off, a finger held still produces no long-press callback.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A held bubble asks its parents (the scroll view among them) not to take the drag.
        scrollView = getParent();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        chartHeight = h;
        // The world is about 10 units wide.
        scale = w > 0 ? 10f / w : 0f;
        // Replacing the world drops every body, so the bubbles only come back with the next
        // setData.
        world = new World();
        world.setBounds(new AxisAlignedBounds(w * scale, h * scale));
        // The shift lines the bounds up with view pixels times scale, instead of centring them on
        // the origin.
        world.shift(new Vector2(w * scale / 2, h * scale / 2));
        world.setGravity(World.ZERO_GRAVITY);
    }

    /**
     * Replaces the bubbles with one per row; a bubble's area follows the row's value.
     */
    public void setData(ArrayList rows, MoneyFormatter formatter, Amount currency) {
        if (world == null) {
            return;
        }
        // Clearing comes before the empty and zero-sum checks, so such input leaves the chart
        // blank rather than showing old bubbles.
        world.removeAllBodiesAndJoints();
        if (rows.isEmpty() || width == 0 || height == 0) {
            return;
        }
        BigDecimal sum = BigDecimal.ZERO;
        float maxRadius = 0f;
        for (Object o : rows) {
            BigDecimal value = ((BubbleBody) o).value;
            sum = sum.add(value);
            // sqrt(value/π) is the radius of a circle whose area is value, which keeps area
            // proportional to value.
            maxRadius = Math.max(maxRadius, (float) Math.sqrt(value.doubleValue() / Math.PI));
        }
        if (sum.signum() == 0) {
            return;
        }
        // The bubbles together take about a third of the view; the largest at most a quarter.
        float r = (float) Math.sqrt(width * height / 3f / sum.floatValue());
        // Example: a 1000×600 view with sum 200 gives r ≈ 31.6. The largest value, 100, would then
        // be 178 px, which is over 150, so r becomes 600/5/5.64 ≈ 21.3 and that bubble 120 px.
        if (maxRadius * r > Math.min(width, height) / 4f) {
            r = Math.min(r, Math.min(width, height) / 5f / maxRadius);
        }
        // This 20% comes after the cap, so a capped largest bubble ends up at 1.2/5 of the shorter
        // side (144 px in the example above).
        r *= 1.2f;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int count = 1;
        for (Object o : rows) {
            BubbleBody row = (BubbleBody) o;
            float radius = (float) (r * Math.sqrt(row.value.floatValue() / Math.PI) * scale);
            // Rows with a zero value are skipped without advancing count, so the alternating
            // colours stay in step among the drawn bubbles.
            if (radius <= 0) {
                continue;
            }
            // The position keeps the whole circle inside the view. A bubble wider than the view is
            // placed at x = radius.
            float x = radius + rand.nextFloat() * Math.max(0f, width * scale - 2 * radius);
            float y = radius + rand.nextFloat() * Math.max(0f, height * scale - 2 * radius);
            // Neighbours take colours from opposite ends of the range: 1/11, 10/11, 2/11, 9/11...
            float norm = ((count % 2 == 0) ? 11 - count / 2f : (count + 1) / 2f) / 11f;
            // ArgbEvaluator mixes the two colours channel by channel, using norm as the fraction.
            int color = (int) evaluator.evaluate(norm, minLightColor, maxDarkColor);
            world.addBody(new BubbleBody(row, x, y, radius, 7800, color, formatter.formatCurrencyItem(row.value, currency)));
            count++;
        }
        // Walls
        world.addBody(new BubbleBody(0, 0, width * 2 * scale, scale));
        world.addBody(new BubbleBody(0, height * scale, width * 2 * scale, scale));
        world.addBody(new BubbleBody(0, 0, scale, height * 2 * scale));
        world.addBody(new BubbleBody(width * scale, 0, scale, height * 2 * scale));
    }

    /** colors holds the lightest and the darkest bubble colour; the next setData uses them. */
    public void setColors(int[] colors) {
        minLightColor = colors[0];
        maxDarkColor = colors[1];
    }

    public void setOnBubbleSelectedListener(BubbleSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnBubbleRemovedListenerListener(BubbleDeselectListener listener) {
        this.deselectListener = listener;
    }

    /**
     * The body under a point in world units, searching from the last added; null when none.
     */
    public static BubbleBody findBody(BubbleChart chart, World world, Vector2 point) {
        if (world == null) {
            return null;
        }
        // Bodies added later win when circles overlap. Walls are BubbleBody too and come last, so
        // a point inside a wall returns that wall.
        for (int i = world.getBodyCount() - 1; i >= 0; i--) {
            Body body = world.getBody(i);
            for (int j = body.getFixtureCount() - 1; j >= 0; j--) {
                BodyFixture fixture = body.getFixture(j);
                // contains applies the body's transform, so point must already be in world units
                // (pixels times scale).
                if (fixture.getShape().contains(point, body.getTransform())) {
                    return (BubbleBody) body;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The detector receives every event, including up and cancel, before the release handling
        // below.
        boolean result = gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && world != null) {
            // Drops the drag pin and releases the held bubble.
            world.removeAllJoints();
            // This covers the walls as well, since every body is cast to BubbleBody.
            for (int i = 0; i < world.getBodyCount(); i++) {
                ((BubbleBody) world.getBody(i)).sleepable = false;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (world == null || scale == 0f) {
            return;
        }
        // Multiplying by up turns world units back into pixels.
        float up = 1f / scale;
        for (int i = 0; i < world.getBodyCount(); i++) {
            BubbleBody bubble = (BubbleBody) world.getBody(i);
            // Only circles are drawn; the walls are rectangles.
            if (!(bubble.getFixture(0).getShape() instanceof Circle)) {
                continue;
            }
            Circle circle = (Circle) bubble.getFixture(0).getShape();
            Vector2 position = bubble.getWorldCenter();
            float cx = (float) position.x * up;
            float cy = (float) position.y * up;
            float radius = (float) circle.getRadius() * up;
            // Bubbles flagged destroyed are drawn grey instead of in their own colour.
            viewPaint.setColor(bubble.destroyed ? Color.GRAY : bubble.color);
            canvas.drawCircle(cx, cy, radius, viewPaint);

            String label = bubble.label == null ? "" : bubble.label;
            String amount = bubble.amount == null ? "" : bubble.amount;
            // The amount is measured in bold and the label in regular type; their heights are
            // added, while the width comes from the amount alone.
            textPaint.setTextSize(maxTextSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.getTextBounds(amount, 0, amount.length(), textBounds);
            double textWidth = textBounds.width();
            double textHeight = textBounds.height();
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            textHeight += textBounds.height();
            // The texts are left out of bubbles too small to hold them.
            if (radius * (1 - textPadding) <= Math.sqrt(textWidth * textWidth + textHeight * textHeight) / 2) {
                continue;
            }
            float margin = radius * textPadding;
            float x1 = cx - radius + margin;
            float x2 = cx + radius - margin;
            labelPath.reset();
            labelPath.moveTo(x1, cy);
            labelPath.lineTo(x2, cy);
            pricePath.reset();
            // The amount's baseline sits one maxTextSize below the label's baseline.
            pricePath.moveTo(x1, cy + maxTextSize);
            pricePath.lineTo(x2, cy + maxTextSize);
            // The label is cut to the padded width in the regular typeface, which is also the one
            // it is drawn in; the amount is never cut.
            CharSequence name = TextUtils.ellipsize(label, textPaint, x2 - x1, TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(name.toString(), labelPath, 0, 0, textPaint);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawTextOnPath(amount, pricePath, 0, 0, textPaint);
        }
    }
}

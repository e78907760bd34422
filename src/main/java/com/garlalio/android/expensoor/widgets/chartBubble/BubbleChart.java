/*
 * Renders expense bubbles as circles in a dyn4j physics world that the user can drag and tap. The
 * view is forced square, and the world is about 10 units wide; scaleUp and scaleDown convert
 * between pixels and world units. setBubbles rebuilds the bodies, sized by value, and adds four
 * walls. update pulls every body toward the center and steps the simulation, and onDraw paints the
 * circles with their labels. Touches go through a GestureDetector: a down on a bubble pins it with
 * a joint, scrolling moves the pin, lifting removes all joints, and a tap toggles the bubble and
 * notifies a listener.
 */
package com.garlalio.android.expensoor.widgets.chartBubble;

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

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.widgets.sieveScrollView.SieveScrollChild;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

import org.dyn4j.collision.AxisAlignedBounds;
import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.BodyFixture;
import org.dyn4j.dynamics.World;
import org.dyn4j.dynamics.joint.PinJoint;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;

public class BubbleChart extends View implements SieveScrollChild
{
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "BubbleChart";
    // Attributes
    private int minLightColor;
    private int maxDarkColor;
    private int maxTextSize;
    private float textPading;
    /**
     * Frames per second assumed by update; each call advances the simulation by 1/frameRate
     * seconds.
     */
    private float frameRate;
    // Position variable
    private float scaleUp;
    private float scaleDown;
    private int viewWidth;
    private int viewHeight;
    /**
     * Scratch state for onDraw, overwritten for each body painted.
     */
    private Vector2 position;
    private Bubble bubble;

    private World world;

    // Drawing variable
    private Paint viewPaint;
    private TextPaint textPaint;
    private Path labelPath;
    private Path pricePath;
    private Rect textBounds;
    private CharSequence ellipsizeText;

    // Gesture Detector
    private GestureDetector gestureDetector;
    /**
     * Joint created by the last down on a bubble. onScroll moves its target, and every up or
     * cancel removes it from the world.
     */
    private PinJoint pinJoint;

    // Listener
    private OnBubbleSelectedListener onBubbleSelectedListener;
    private OnBubbleRemovedListener onBubbleRemovedListener;

    // Others
    private Random rand;

    /**
     * Total of all bubble values from the last non-empty setBubbles call; zero until then.
     */
    private BigDecimal sum;

    public BubbleChart(Context context) {
        super(context);

        // Attributes are required, so only inflation from a layout is supported.
        throw new UnsupportedOperationException("This view was only ment to be constructed from XML layout");
    }
    public BubbleChart(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public BubbleChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BubbleChart,
                defStyle, 0);

        try
        {
            // Attributes are read by index in the order of the BubbleChart styleable. Both colors
            // default to cyan, so without them all bubbles share one color.
            minLightColor = a.getColor(0, Color.CYAN);
            maxDarkColor = a.getColor(1, Color.CYAN);
            maxTextSize = a.getDimensionPixelSize(2, 0);
            frameRate = a.getFloat(4, 60);
            // Base and parent base of 1 return the fraction unscaled. It is the share of the
            // bubble radius kept as margin on each side of the text.
            textPading = a.getFraction(3, 1, 1, 0);
        }
        finally
        {
            a.recycle();
        }

        viewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        viewPaint.setStyle(Paint.Style.FILL);
        viewPaint.setColor(Color.BLACK);
        viewPaint.setAlpha(128);

        rand = new Random();
        gestureDetector = new GestureDetector(context, new GestureListener());

        // With long press off, a finger held still on a bubble still yields onScroll once it
        // moves.
        gestureDetector.setIsLongpressEnabled(false);

        sum = new BigDecimal(0);

        // Text paint for the bubble labels
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLinearText(true);
        textPaint.setTextSize(24);

        labelPath = new Path();
        pricePath = new Path();

        textBounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width, so the view is always square; the world bounds and walls are built
        // on that.
        viewHeight = viewWidth;

        setMeasuredDimension(viewWidth, viewHeight);

        // Integer division: a 1085-pixel view gives scaleUp 108, so the world spans 1085/108 ≈
        // 10.05 units.
        scaleUp = viewWidth/10;
        scaleDown = 1/scaleUp;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // This replaces any existing world; bubbles added before a size change move into the new
        // one below. Positive y points down on screen, so gravity pulls toward the bottom.
        World oldWorld = world;
        world = new World();
        // The bounds square is centered on the origin. Shifting by half its width moves it to span
        // 0 to width on both axes, matching view coordinates.
        world.setBounds(new AxisAlignedBounds(viewWidth * scaleDown, viewWidth * scaleDown));
        world.shift(new Vector2(viewWidth * scaleDown/2, viewWidth * scaleDown/2));
        world.setGravity(new Vector2(0.0, 0.2));
        if (oldWorld != null)
        {
            // Bodies move one at a time from index 0 until the old world is empty, which keeps
            // their order for getBodyAtPoint.
            while (oldWorld.getBodyCount() > 0)
            {
                Body body = oldWorld.getBody(0);
                oldWorld.removeBody(body);
                world.addBody(body);
            }
        }
    }

    public void setBubbles(ArrayList<Bubble> bubbles, CurrencyFormatter formatter, EntityCurrency entityCurrency, BigDecimal overallSum)
    {
        // Fallback for a call before the first size change. This world has no gravity, unlike the
        // one onSizeChanged builds and later puts in its place.
        if (world == null)
        {
            world = new World();
            world.setBounds(new AxisAlignedBounds((float) viewWidth * scaleDown, (float) viewWidth * scaleDown));
            world.shift(new Vector2(viewWidth * scaleDown/2, viewWidth * scaleDown/2));
            world.setGravity(World.ZERO_GRAVITY);
        }

        // Remove all bodies
        world.removeAllBodiesAndJoints();

        // If there is a data then
        if (!bubbles.isEmpty())
        {
            ArgbEvaluator evaluator = new ArgbEvaluator();

            sum = new BigDecimal(0);

            // Calculate the bubble sizes
            float maxRadius = 0f;
            for (Bubble bubble : bubbles)
            {
                sum = sum.add(bubble.getValue());
                // maxRadius is the radius of a circle whose area equals the largest value, before
                // any pixel scaling.
                maxRadius = Math.max(maxRadius, (float) Math.sqrt(bubble.getValue().doubleValue() / Math.PI));
            }

            final int factor = 3; // the higher the factor is, the smaller the bubble will be

            // Area allocated to a bubble (we treat layout as three equal areas), so we calculate maximum bubble size
            // not to eat more than third of the layout
            float r =  (float) Math.sqrt(viewWidth * viewHeight / factor / sum.floatValue());
            // In the example, the largest base radius sqrt(200/π) ≈ 7.98 gives 266 pixels, above
            // 1000/4 = 250. So r drops to 200 / 7.98 ≈ 25.1, which makes the largest radius a
            // fifth of the side.
            if( maxRadius * r > Math.min(viewWidth, viewHeight) / 4 ) { // largest bubble is > 1/4 of the view's length
                r = Math.min(r, Math.min(viewWidth, viewHeight) / 5 / maxRadius  );
            }

            // In the example, r becomes ≈ 30.1, so the 200 bubble gets about 240 pixels of radius.
            r *= 1.2f;

            // Add it to the array of bodies
            int count = 1;
            for (Bubble bubble : bubbles)
            {
                // Converted to world units: with scaleDown 0.01, the example's 240 pixels become
                // 2.4.
                float radius = (float)(r * Math.sqrt(bubble.getValue().floatValue() / Math.PI) * scaleDown);
                // The random start keeps the whole circle inside the world square, between radius
                // and width minus radius. Both axes use the width because the view is square.
                float x = radius + rand.nextFloat() * ((viewWidth * scaleDown - radius) - radius);
                float y = radius + rand.nextFloat() * ((viewWidth * scaleDown - radius) - radius);

                int MAX_COUNT = 11;
                // Alternates between the light and dark ends: counts 1, 2, 3, 4 give 1/11, 10/11,
                // 2/11, 9/11, so neighbours in the list get contrasting colors. The factor stays
                // within 0 to 1 for the first 22 bubbles.
                float normFactor = (float) ((count % 2 == 0) ? MAX_COUNT - (float) count/2 : (float) (count+1)/2)/MAX_COUNT;
                int color = (int) evaluator.evaluate(normFactor, this.minLightColor, this.maxDarkColor);

                // Each input bubble is rebuilt as a physical body; the input list objects
                // themselves are not added to the world.
                world.addBody(new Bubble(x, y, radius, 7800, color,
                        bubble.getID(), bubble.getName(), formatter.format(bubble.getValue(), entityCurrency),
                        bubble.getValue(), bubble.getNumberOfExpenses()));

                count++;
            }

            // Add a Walls for bubbles
            world.addBody(new Bubble(0, 0, viewWidth * 2 * scaleDown, 1 * scaleDown));
            world.addBody(new Bubble(0, viewHeight * scaleDown, viewWidth * 2 * scaleDown, 1 * scaleDown));
            world.addBody(new Bubble(0, 0, 1 * scaleDown, viewHeight * 2 * scaleDown));
            world.addBody(new Bubble(viewWidth * scaleDown, 0, 1 * scaleDown, viewHeight * 2 * scaleDown));
        }
    }

    public void update()
    {
        if (world != null)
        {
            // Calculate view center
            Vector2 center = new Vector2((viewWidth / 2 )* scaleDown,
                                         (viewHeight / 2) * scaleDown);

            // Counts the four walls from setBubbles out, though the loop below still visits the
            // walls too.
            int numberOfBubbles = world.getBodyCount() - 4; // we subtract walls
            for (int i = 0; i < world.getBodyCount(); i++) {
                Bubble bo = (Bubble) world.getBody(i);

                Vector2 direction = center.difference(bo.getWorldCenter());

                // A body without contacts is pushed towards the center by an impulse, unless it is a single
                // bubble already close to the center; otherwise it is pulled by a strongly damped force
                if (bo.getContacts(false).size() == 0 && !(numberOfBubbles <= 1 && direction.getMagnitude() <= 0.2)) {
                    direction.normalize();

                    // An impulse equal to the mass changes velocity by one world unit per second
                    // toward the center, whatever the bubble's size.
                    direction.multiply(bo.getMass().getMass());

                    bo.setLinearDamping(5.0);
                    bo.applyImpulse(direction);
                }
                else
                {
                    // Forces left from the previous step are cleared so the pull does not build up
                    // across frames.
                    bo.clearForce();
                    bo.clearAccumulatedForce();

                    direction.normalize();

                    // A force of 100 times the mass is an acceleration of 100 units per second
                    // squared toward the center, which the damping of 50 strongly slows.
                    direction.multiply(bo.getMass().getMass() * 100.0);

                    bo.setLinearDamping(50.0);
                    bo.applyForce(direction);
                }
            }

            // Advances the simulation by one frame, e.g. 1/60 s with the default frame rate of 60.
            world.update(1f/frameRate);
        }
    }

    public void onStop() {
        // Needs an existing world, i.e. after a size change or setBubbles. It leaves an empty
        // world in place.
        world.removeAllBodiesAndJoints();
        world.removeAllListeners();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getActionMasked();

        // The detector sees every event first, and its result is what this view returns.
        boolean result = gestureDetector.onTouchEvent(event);

        if (action==MotionEvent.ACTION_UP || action==MotionEvent.ACTION_CANCEL)
        {
            // Ends any drag by dropping the pin joint. Selection is cleared on all bodies, walls
            // included, so a later onScroll finds none.
            world.removeAllJoints();

            for (int i = 0; i < world.getBodyCount(); i++)
            {
                Bubble bo = (Bubble) world.getBody(i);

                // If body is selected then clear it
                bo.clear();
            }
        }

        return result;
    }

    public boolean isBelow(float x, float y) {
        // Converts view pixels to world units. Walls count as hits, so points on a wall's
        // one-pixel strip also return true.
        Vector2 point = new Vector2( scaleDown*x, scaleDown*y );

        Bubble bubble = (Bubble) getBodyAtPoint(world, point);
        return ( bubble!=null );
    }

    private Body getBodyAtPoint(World world, Vector2 point)
    {
        Body result = null;

        int bSize = world.getBodyCount();
        // Searches from the last body added, so the walls are tested before the circles and
        // overlapping bodies resolve to the newest. Returns null when the point hits nothing.
        for(int i = bSize-1; i>=0; i--)
        {
            Body body = world.getBody(i);
            if (contains(body, point))
            {
                result = body;
                break;
            }
        }
        return result;
    }
    private boolean contains(Body body, Vector2 point)
    {
        boolean result = false;

        Transform transform = body.getTransform();
        int fSize = body.getFixtureCount();
        // The point is inside if any fixture's shape, placed by the body's current transform,
        // contains it.
        for(int j = fSize-1; j>=0; j--)
        {
            BodyFixture fixture = body.getFixture(j);
            Convex convex = fixture.getShape();
            if (convex.contains(point, transform)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (world != null)
        {
            for (int i = 0; i < world.getBodyCount(); i++) {
                bubble = (Bubble) world.getBody(i);
                position = bubble.getWorldCenter();

                // Only circular bodies are painted; walls have a rectangle fixture and are
                // skipped.
                if (bubble.getFixture(0).getShape() instanceof Circle)
                {
                    Circle circle = (Circle) bubble.getFixture(0).getShape();

                    if (bubble.isClicked())
                        viewPaint.setColor(Color.GRAY);
                    else
                        viewPaint.setColor(bubble.getColor());

                    canvas.drawCircle((float) position.x * scaleUp, (float) position.y * scaleUp, (float) circle.getRadius() * scaleUp, viewPaint);

                    // Get drawing width and heihgt
                    textPaint.setTextSize(maxTextSize);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.getTextBounds(bubble.getAmount(), 0, bubble.getAmount().length(), textBounds);
                    // The text block is as wide as the bold amount and as tall as the amount plus
                    // the name, at the maximum text size. The name's width is not measured because
                    // it is ellipsized below.
                    double textWidth = (double) textBounds.width();
                    double textHight = (double) textBounds.height();

                    textPaint.setTextSize(maxTextSize);
                    textPaint.setTypeface(Typeface.DEFAULT);
                    textPaint.getTextBounds(bubble.getName(), 0, bubble.getName().length(), textBounds);
                    textHight += (double) textBounds.height();

                    // Avoid drawing the values if the bubble is too small
                    double textRadius = Math.abs(Math.sqrt(textWidth*textWidth + textHight*textHight)) / 2;
                    if ( circle.getRadius()*scaleUp*(1-textPading) > textRadius )
                    {
                        float margin = (float) (circle.getRadius() * scaleUp * textPading);

                        // Both paths run horizontally through the center, inset by the margin on
                        // each side, so the usable width is the diameter minus two margins.
                        float x1 = (float) (position.x * scaleUp - circle.getRadius() * scaleUp + margin);
                        float x2 = (float) (position.x * scaleUp + circle.getRadius() * scaleUp - margin);
                        float y1 = (float) position.y * scaleUp;
                        float y2 = (float) position.y * scaleUp;

                        textPaint.setTextSize(maxTextSize);
                        textPaint.setColor(Color.WHITE);
                        textPaint.setTextAlign(Paint.Align.CENTER);

                        labelPath.reset();
                        labelPath.moveTo(x1, y1);
                        labelPath.lineTo(x2, y2);

                        pricePath.reset();
                        // The amount line sits one text size below the name line.
                        pricePath.moveTo(x1, y1 + maxTextSize);
                        pricePath.lineTo(x2, y2 + maxTextSize);

                        // Make sure that the text length is less then the shape width
                        float width = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
                        // Names wider than the path are cut with an ellipsis at the end, while the
                        // amount is drawn in full.
                        ellipsizeText = TextUtils.ellipsize(bubble.getName(), textPaint, width, TextUtils.TruncateAt.END);
                        // Draw text on path
                        textPaint.setTypeface(Typeface.DEFAULT);
                        canvas.drawTextOnPath(ellipsizeText.toString(), labelPath, 0, 0, textPaint);
                        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        canvas.drawTextOnPath(bubble.getAmount(), pricePath, 0, 0, textPaint);
                    }
                }
            }
        }
    }

    public void setOnBubbleSelectedListener(OnBubbleSelectedListener listener){
        onBubbleSelectedListener = listener;
    }

    public void setOnBubbleRemovedListenerListener(OnBubbleRemovedListener listener){
        onBubbleRemovedListener = listener;
    }

    public BigDecimal getSum() {
        return sum;
    }

    /**
     * Only affects bubbles built by later setBubbles calls; existing bodies keep their colors.
     */
    public void setColors(int min, int max) {
        minLightColor = min;
        maxDarkColor = max;
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Only the first selected body is moved. A finger above or below the view drops the
            // selection instead, so the pin keeps its last target until the gesture ends.
            for (int i = 0; i < world.getBodyCount(); i++)
            {

                Bubble bubble = (Bubble) world.getBody(i);
                if (bubble.isSelected()) {
                    if (!(e2.getY() < 0) && !(e2.getY()>viewHeight))
                    {
                        Vector2 point = new Vector2( e2.getX() * scaleDown, e2.getY() * scaleDown);
                        pinJoint.setTarget(point);
                        return true;
                    }
                    else
                    {
                        bubble.clear();
                    }
                }
            }

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            Vector2 point = new Vector2( e.getX() * scaleDown, e.getY() * scaleDown);

            // Each tap flips clicked. The selected listener gets the bubble when clicked turns on,
            // and the removed listener gets it when clicked turns off.
            Bubble bubble = (Bubble) getBodyAtPoint(world, point);
            if (bubble != null) {

                bubble.clicked();

                if (bubble.isClicked())
                {
                    if(onBubbleSelectedListener != null)
                        onBubbleSelectedListener.onSelected(bubble);
                }
                else
                {
                    if (onBubbleRemovedListener != null)
                        onBubbleRemovedListener.onRemoved(bubble);
                }

            }

            return super.onSingleTapUp(e);
        }


        @Override
        public boolean onDown(MotionEvent e)
        {
            Vector2 point = new Vector2( e.getX() * scaleDown, e.getY() * scaleDown);

             boolean moved = false;

            Bubble bubble = (Bubble) getBodyAtPoint(world, point);

            if (bubble != null)
            {
                // Pins the bubble at the touched world point. 9 and 1 are the spring frequency and
                // damping ratio, and the maximum force grows with the bubble's inertia.
                pinJoint = new PinJoint(bubble, point, 9, 1, 1000000 * bubble.getMass().getInertia());
                world.addJoint(pinJoint);

                bubble.selected();

                // Consume the gesture when a bubble was hit
                moved = true;
            }

            // Returning false when no bubble is hit means the view receives no further events of
            // that gesture.
            return moved;
        }
    }

    /**
     * Notified when a tap turns a bubble's clicked state off.
     */
    public interface OnBubbleRemovedListener{
        public void onRemoved(Bubble bubble);
    }
    /**
     * Notified when a tap turns a bubble's clicked state on.
     */
    public interface OnBubbleSelectedListener
    {
        public void onSelected(Bubble bubble);
    }
}

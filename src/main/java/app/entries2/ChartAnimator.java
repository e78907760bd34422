package app.entries2;

import com.garlalio.android.expensoor.widgets.charts.bubble.BubbleChart;

import collision.GjkSolver;
import collision.Separation;
import contact.Contact;
import contact.ContactConstraint;
import contact.ContactEvent;
import contact.ContactPoint;
import contact.ContactPointId;
import app.core.MultiActionHandler;
import physics.body.BodyFixture;
import physics.body.BodyPair;
import physics.body.FixtureWrapper;
import dynamics.Island;
import dynamics.JointEdge;
import dynamics.JointEvent;
import physics.body.PayloadEvent;
import dynamics.PendingEvent;
import dynamics.Profiler;
import dynamics.TimeStep;
import dynamics.World;
import filter.ContactFilter;
import app.pdf.MoneyFormatter;
import physics.geometry.ConvexShape;
import physics.geometry.Mass;
import physics.geometry.Shape;
import physics.geometry.Transform;
import physics.geometry.Vector2;
import io.TimeOfImpactConfig;
import io.ToiOutput;
import joint.Joint;
import math.MathUtils;
import app.physics.Body;
import precision.Constants;
import presenter.EntryDetailsPresenter;
import support.ErrorDialogHelper;
import ui.Amount;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Runnable whose work depends on mode. Mode 0 advances the bubble physics by at most one fixed
 * step, redraws, and posts the fragment's pendingRefresh again. Any other mode re-applies
 * removedRows to the bubble chart.
 */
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
                // With no world yet, nothing is simulated, but the chart is still invalidated and
                // pendingRefresh is still posted, so the loop keeps running until a world exists.
                if (world != null) {
                    // Bubbles are pulled toward the middle of the chart
                    vector2.x = bubbleChart.width / 2 * bubbleChart.scale;
                    vector2.y = bubbleChart.height / 2 * bubbleChart.scale;
                    // Computed once, before the loop, from the body count less 4. For example, a
                    // world of 5 bodies gives 1, so only the 0.2 distance test below can choose
                    // the velocity branch.
                    int bodies = world.bodies.size() - 4;
                    for (int i5 = 0; i5 < bubbleChart.world.bodies.size(); i5++) {
                        Body body = (Body) bubbleChart.world.bodies.get(i5);
                        Vector2 worldCenter = body.getWorldCenter();
                        ArrayList<FixtureWrapper> arrayList = body.accumulatedForces;
                        // Vector from this body's center to the pull point. Its length is the
                        // distance tested below.
                        Vector2 subtract = vector2.subtract(worldCenter);
                        ArrayList<PayloadEvent> arrayList2 = body.joints;
                        int size6 = arrayList2.size();
                        ArrayList<ContactPoint> contactPoints = new ArrayList<>(size6 * 2);
                        for (int i6 = 0; i6 < size6; i6++) {
                            ContactConstraint contactConstraint = (ContactConstraint) arrayList2.get(i6).joint;
                            ArrayList<Contact> points = contactConstraint.points;
                            int size7 = points.size();
                            for (int i7 = 0; i7 < size7; i7++) {
                                Contact contact = (Contact) points.get(i7);
                                ContactPoint newContactPoint = new ContactPoint(new ContactPointId(contactConstraint.id, contact.id), contactConstraint.body1, contactConstraint.fixture1,
                                        contactConstraint.body2, contactConstraint.fixture2, contact.point, contactConstraint.normal, contact.depth);
                                contactPoints.add(newContactPoint);
                            }
                        }
                        // A body with no contact points that is either one of several bodies or
                        // more than 0.2 from the pull point gets a velocity and light damping (5).
                        // Every other body gets a force and heavy damping (50).
                        if (contactPoints.size() == 0 && (bodies > 1 || subtract.length() > 0.2)) {
                            subtract.setZero();
                            subtract.setScalar(body.mass.getMass());
                            body.linearDamping = 5.0;
                            double inverseMass = body.mass.getInverseMass();
                            // An inverse mass of 0 leaves the velocity unchanged and the body's
                            // sleep state untouched.
                            if (inverseMass != 0.0) {
                                body.velocity.set(subtract.x * inverseMass, subtract.y * inverseMass);
                                body.setAsleep(false);
                            }
                        } else {
                            // Force and accumulated forces are cleared first, so each frame leaves
                            // exactly one queued force instead of piling them up.
                            body.force.x = (double) 0.0;
                            body.force.y = (double) 0.0;
                            arrayList.clear();
                            subtract.setZero();
                            subtract.setScalar(body.mass.getMass() * 100.0);
                            body.linearDamping = 50.0;
                            // A body whose mass is 0 gets no force and is not woken.
                            if (body.mass.getMass() != 0.0) {
                                FixtureWrapper fixtureWrapper = new FixtureWrapper();
                                fixtureWrapper.fixture = subtract;
                                arrayList.add(fixtureWrapper);
                                body.setAsleep(false);
                            }
                        }
                    }
                    World world2 = bubbleChart.world;
                    // Computed in float and then widened. At a frame rate of 60 this is slightly
                    // above 1/60, so every call takes a step. At 30 it is about 0.0333, and the
                    // part beyond one step stays in the accumulator, because at most one step runs
                    // per call. A negative frame rate is clamped to 0 here.
                    double delta = 1.0f / bubbleChart.frameRate;
                    if (delta < 0) {
                        delta = 0;
                    }
                    Profiler profiler = world2.profiler;
                    world2.accumulator += delta;
                    profiler.getClass();
                    double accumulator = world2.accumulator;
                    // Advance the simulation by one fixed step of 1/60 s
                    if (accumulator >= 0.016666666666666666) {
                        TimeStep timeStep = world2.timeStep;
                        timeStep.getClass();
                        // Keeps the previous inverse dt so dtRatio compares the old and new steps.
                        // A previous inverseDt of 60 gives a ratio of 1.0; a previous value of 30
                        // gives 0.5.
                        double d6 = timeStep.inverseDt;
                        timeStep.previousInverseDt = d6;
                        timeStep.inverseDt = (double) 60.0f;
                        timeStep.dtRatio = d6 * 0.016666666666666666;
                        double d7 = accumulator - 0.016666666666666666;
                        world2.accumulator = d7;
                        Island island = world2.island;
                        ArrayList<BodyPair> arrayList3 = world2.contactPairs;
                        EntryDetailsPresenter entryDetailsPresenter = world2.contactManager;
                        ArrayList<Body> arrayList4 = world2.bodies;
                        ArrayList<PendingEvent> findByType = world2.findByType(PendingEvent.class);
                        ArrayList<ContactEvent> findByType2 = world2.findByType(ContactEvent.class);
                        int size8 = findByType.size();
                        // Any PendingEvent registered in the world throws here, before any body
                        // state changes.
                        if (size8 > 0) {
                            throw ErrorDialogHelper.createError(0, findByType);
                        }
                        // The world is reinitialised at most once per request, then the flag is
                        // cleared.
                        if (world2.needsReset) {
                            world2.initialize();
                            if (size8 > 0) {
                                throw ErrorDialogHelper.createError(0, findByType);
                            }
                            world2.needsReset = false;
                        }
                        entryDetailsPresenter.getClass();
                        int size10 = findByType2.size();
                        // Goes through the map's iterator so that constraints left with no points
                        // can be removed during iteration.
                        Iterator<ContactConstraint> it9 = ((Map) entryDetailsPresenter.constraints).values().iterator();
                        while (it9.hasNext()) {
                            ArrayList<Contact> points2 = it9.next().points;
                            for (int size11 = points2.size() - 1; size11 >= 0; size11--) {
                                ContactFilter contactFilter = ((Contact) points2.get(size11)).id;
                                if (size10 > 0) {
                                    throw ErrorDialogHelper.createError(0, findByType2);
                                }
                            }
                            if (points2.size() == 0) {
                                it9.remove();
                            }
                        }
                        // Every body starts the step inactive, with its current transform saved as
                        // initialTransform. The time-of-impact pass below sweeps from that saved
                        // transform.
                        int size12 = arrayList4.size();
                        for (int i9 = 0; i9 < size12; i9++) {
                            Body body2 = (Body) arrayList4.get(i9);
                            body2.setActive(false);
                            Transform transform = body2.initialTransform;
                            Transform transform2 = body2.transform;
                            transform.set(transform2);
                        }
                        // Clearing touching lets each contact pair be claimed by at most one
                        // island in this step.
                        int size13 = arrayList3.size();
                        for (int i10 = 0; i10 < size13; i10++) {
                            arrayList3.get(i10).touching = false;
                        }
                        // Build islands of connected awake bodies and solve each one
                        ArrayDeque arrayDeque = new ArrayDeque(size12);
                        for (int i11 = 0; i11 < size12; i11++) {
                            Body body3 = (Body) arrayList4.get(i11);
                            int i12 = body3.flags;
                            // A body with bit 8 or bit 2 set in flags never seeds an island.
                            if ((i12 & 8) != 8 && (i12 & 2) != 2) {
                                boolean isActive = body3.isActive();
                                if (isActive && !body3.isAtRest()) {
                                    ArrayList<Body> arrayList5 = island.bodies;
                                    ArrayList<ContactConstraint> arrayList6 = island.contacts;
                                    ArrayList<Joint> arrayList7 = island.joints;
                                    arrayList5.clear();
                                    arrayList7.clear();
                                    arrayList6.clear();
                                    arrayDeque.clear();
                                    // Depth-first walk using the deque as a stack. Every body
                                    // reached is added to the island, activated and woken.
                                    arrayDeque.push(body3);
                                    while (arrayDeque.size() > 0) {
                                        Body body4 = (Body) arrayDeque.pop();
                                        island.bodies.add(body4);
                                        body4.setActive(true);
                                        ArrayList<JointEdge> arrayList8 = body4.contactList;
                                        ArrayList<PayloadEvent> arrayList9 = body4.joints;
                                        body4.setAsleep(false);
                                        if (!body4.isAtRest()) {
                                            int size14 = arrayList9.size();
                                            for (int i13 = 0; i13 < size14; i13++) {
                                                PayloadEvent payloadEvent = arrayList9.get(i13);
                                                ContactConstraint contactConstraint = (ContactConstraint) payloadEvent.joint;
                                                Body body5 = (Body) payloadEvent.receiver;
                                                // touching marks a constraint already placed in an
                                                // island, so it is added once. A neighbour with bit
                                                // 8 set is still linked by the constraint but is not
                                                // pushed, so the walk does not pass through it.
                                                if (!contactConstraint.touching) {
                                                    arrayList6.add(contactConstraint);
                                                    contactConstraint.touching = true;
                                                    if ((body5.flags & 8) != 8) {
                                                        arrayDeque.push(body5);
                                                        body5.setActive(true);
                                                    }
                                                }
                                            }
                                            int size15 = arrayList8.size();
                                            for (int i14 = 0; i14 < size15; i14++) {
                                                JointEdge jointEdge = arrayList8.get(i14);
                                                Joint joint = (Joint) jointEdge.joint;
                                                // Joints join the island only when both of their
                                                // bodies are already active.
                                                if (joint.body1.isActive() && joint.body2.isActive()) {
                                                    Body body6 = (Body) jointEdge.receiver;
                                                    if (!joint.touching && body6.isActive()) {
                                                        arrayList7.add(joint);
                                                        joint.touching = true;
                                                        if ((body6.flags & 8) != 8) {
                                                            arrayDeque.push(body6);
                                                            body6.setActive(true);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // After solving, any body that came to rest is made inactive
                                    // again.
                                    island.solve(world2.listener, world2.contactList, timeStep, profiler);
                                    for (int i15 = 0; i15 < size12; i15++) {
                                        Body body7 = (Body) arrayList4.get(i15);
                                        if (body7.isAtRest()) {
                                            body7.setActive(false);
                                        }
                                    }
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                        // Scratch state is emptied so the island holds no bodies, joints or
                        // contacts between steps.
                        arrayDeque.clear();
                        island.bodies.clear();
                        island.joints.clear();
                        island.contacts.clear();
                        int size18 = findByType2.size();
                        for (ContactConstraint contactConstraint3 : (Collection<ContactConstraint>) ((Map) entryDetailsPresenter.constraints).values()) {
                            int size19 = contactConstraint3.points.size();
                            for (int i20 = 0; i20 < size19; i20++) {
                                ContactFilter contactFilter2 = ((Contact) contactConstraint3.points.get(i20)).id;
                                if (size18 > 0) {
                                    throw ErrorDialogHelper.createError(0, findByType2);
                                }
                            }
                        }
                        ArrayList<JointEvent> findByType3 = world2.findByType(JointEvent.class);
                        int size20 = arrayList4.size();
                        for (int i21 = 0; i21 < size20; i21++) {
                            Body body8 = (Body) arrayList4.get(i21);
                            Mass mass = body8.mass;
                            Transform transform3 = body8.transform;
                            Vector2 vector22 = body8.velocity;
                            // Only bodies not at rest qualify. A body whose mass type is 2 also
                            // needs zero linear velocity and an angular velocity within epsilon.
                            if ((!(mass.type == 2) || vector22.isZero() && !(Math.abs(body8.angularVelocity) > Constants.epsilon)) && !body8.isAtRest()) {
                                int i22 = body8.flags;
                                // Time of impact against the other bodies in this step
                                if ((i22 & 8) == 8 && (i22 & 2) != 2) {
                                    int size21 = arrayList4.size();
                                    MultiActionHandler aabb = body8.getAabb();
                                    Transform initialTransform = body8.initialTransform;

                                    // Bit 16 lets this body also be tested against bodies that are
                                    // not dynamic.
                                    boolean z5 = (body8.flags & 16) == 16;
                                    Body body9 = null;
                                    double d9 = 1.0;
                                    ToiOutput toiOutput = null;
                                    for (int i22_1 = 0; i22_1 < size21; i22_1++) {
                                        Body body10 = (Body) arrayList4.get(i22_1);
                                        if (body8 != body10 && body10.isActive() && (!body10.isNotDynamic() || z5) && !body8.isConnectedTo(body10)) {
                                            ArrayList<PayloadEvent> arrayList10 = body8.joints;
                                            // i23 becomes -1 when the body has no contact entries,
                                            // and 1 when one of them already links to body10.
                                            // Pairs already in contact are skipped here.
                                            int i23 = 0;
                                            int size22 = arrayList10.size();
                                            if (size22 == 0) {
                                                i23 = -1;
                                            }
                                            if (i23 != -1) {
                                                for (int i25 = 0; i25 < size22; i25++) {
                                                    if (((Body) arrayList10.get(i25).receiver) == body10) {
                                                        i23 = 1;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (i23 == 1) {
                                                continue;
                                            } else if (aabb.intersects(body10.getAabb())) {
                                                ToiOutput toiOutput2 = new ToiOutput();
                                                int size23 = body8.fixtures.size();
                                                int size24 = body10.fixtures.size();
                                                // Motion over one fixed step of 1/60 s, both linear
                                                // and angular, for both bodies.
                                                Vector2 scale = vector22.scale(0.016666666666666666);
                                                Vector2 scale2 = body10.velocity.scale(0.016666666666666666);
                                                double d25 = body8.angularVelocity * 0.016666666666666666;
                                                double d26 = body10.angularVelocity * 0.016666666666666666;
                                                Transform initialTransform2 = body10.initialTransform;

                                                for (int i26 = 0; i26 < size23; i26++) {
                                                    BodyFixture bodyFixture = body8.getFixture(i26);
                                                    bodyFixture.getClass();
                                                    fixtureLoop:
                                                    for (int i27 = 0; i27 < size24; i27++) {
                                                        BodyFixture bodyFixture2 = body10.getFixture(i27);
                                                        bodyFixture2.getClass();
                                                        bodyFixture.filter.getClass();
                                                        Shape shape = bodyFixture.shape;
                                                        Shape shape2 = bodyFixture2.shape;

                                                        TimeOfImpactConfig timeOfImpactConfig = world2.toiConfig;
                                                        double d27 = timeOfImpactConfig.target;

                                                        Transform transform4 = new Transform();
                                                        Transform transform5 = new Transform();
                                                        Separation separation = new Separation();
                                                        GjkSolver gjkSolver = timeOfImpactConfig.gjkSolver;
                                                        // A false result gives no impact time for this
                                                        // fixture pair.
                                                        boolean result = gjkSolver.computeDistance((ConvexShape) shape, initialTransform, (ConvexShape) shape2, initialTransform2, separation);
                                                        if (result) {
                                                            double distance = separation.distance;
                                                            // Shapes already within the target distance count as
                                                            // an impact at t = 0.
                                                            if (!(distance < d27)) {
                                                                Vector2 vector2_4 = separation.normal;
                                                                double d29 = shape.radius;
                                                                double d30 = shape2.radius;
                                                                Vector2 sub2 = scale.subtract(scale2);
                                                                double length = sub2.length();
                                                                double d31 = Math.abs(d25) * d29;
                                                                double d32 = Math.abs(d26) * d30 + d31;
                                                                // With no relative motion and no rotation the gap
                                                                // cannot close during the step, so the pair is
                                                                // skipped.
                                                                if (length + d32 == 0.0) {
                                                                    continue;
                                                                }
                                                                int i28 = 0;
                                                                double d33 = 0.0;
                                                                double d35;
                                                                // Conservative advancement until the shapes reach the target distance
                                                                while (true) {
                                                                    if (distance > d27 && i28 < timeOfImpactConfig.maxIterations) {
                                                                        // Upper bound on how fast the gap closes: relative
                                                                        // displacement along the normal plus the rotational
                                                                        // reach of both shapes.
                                                                        double d34 = sub2.dot(vector2_4) + d32;
                                                                        // If the shapes are not approaching, there is no
                                                                        // impact in this step.
                                                                        if (d34 <= Constants.epsilon) {
                                                                            continue fixtureLoop;
                                                                        }
                                                                        // Next safe time. For example, distance 0.1, closing
                                                                        // bound 0.4 and current time 0 give 0.25.
                                                                        d35 = distance / d34 + d33;
                                                                        // A time past the best impact found so far cannot
                                                                        // improve it, since d9 starts at 1.0, the whole
                                                                        // step.
                                                                        if (d35 < 0.0 || d35 > d9) {
                                                                            continue fixtureLoop;
                                                                        }
                                                                        // Stop as soon as the time stops advancing.
                                                                        if (d35 <= d33) {
                                                                            break;
                                                                        }
                                                                        i28++;
                                                                        d33 = d35;
                                                                        initialTransform.sweep(scale, d25, d33, transform4);
                                                                        initialTransform2.sweep(scale2, d26, d35, transform5);
                                                                        if (gjkSolver.computeDistance((ConvexShape) shape, transform4, (ConvexShape) shape2, transform5, separation)) {
                                                                            vector2_4 = separation.normal;
                                                                            distance = separation.distance;
                                                                            continue;
                                                                        }
                                                                        // The shapes overlap at the new time, so back off by
                                                                        // half the target over the closing bound. For
                                                                        // example, a target of 0.01 with a bound of 0.4
                                                                        // backs off 0.0125.
                                                                        d33 -= d27 * 0.5 / d34;
                                                                        initialTransform.sweep(scale, d25, d33, transform4);
                                                                        initialTransform2.sweep(scale2, d26, d33, transform5);
                                                                        gjkSolver.computeDistance((ConvexShape) shape, transform4, (ConvexShape) shape2, transform5, separation);
                                                                    }
                                                                    // Reached when the gap is within the target or
                                                                    // maxIterations has run out. The last advanced time
                                                                    // is used.
                                                                    d35 = d33;
                                                                    break;
                                                                }
                                                                toiOutput2.t = d35;
                                                                toiOutput2.separation = separation;
                                                            } else {
                                                                toiOutput2.t = 0.0;
                                                                toiOutput2.separation = separation;
                                                            }
                                                            double d38 = toiOutput2.t;
                                                            // Only the earliest impact across all pairs is kept.
                                                            // d9 shrinks, so later pairs must beat it.
                                                            if (d38 < d9) {
                                                                Iterator<JointEvent> it55 = findByType3.iterator();
                                                                // Any JointEvent registered in the world throws at
                                                                // this point.
                                                                if (it55.hasNext()) {
                                                                    throw ErrorDialogHelper.createIteratorError(it55);
                                                                }
                                                                d9 = d38;
                                                                toiOutput = toiOutput2;
                                                                body9 = body10;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Moves this body to the impact time. The other body is
                                    // advanced only when isNotDynamic() is true.
                                    if (toiOutput != null) {
                                        double d39 = toiOutput.t;
                                        initialTransform.advance(transform3, d39, transform3);
                                        boolean isNotDynamic = body9.isNotDynamic();
                                        Transform transform6 = body9.transform;
                                        if (isNotDynamic) {
                                            body9.initialTransform.advance(transform6, d39, transform6);
                                        }
                                        world2.contactListener.getClass();
                                        Vector2 worldCenter2 = body8.getWorldCenter();
                                        Vector2 worldCenter3 = body9.getWorldCenter();
                                        Mass mass2 = body8.mass;
                                        Mass mass3 = body9.mass;
                                        double mass4 = mass2.getMass();
                                        double mass5 = mass3.getMass();
                                        // mass times inverse mass is 1 when the inverse is the
                                        // reciprocal of the mass, and 0 when the inverse mass is
                                        // 0, so that side is not moved.
                                        double d40 = (mass2.getInverseMass() * mass4);
                                        double d41 = (mass2.getInverseInertia() * mass4);
                                        double d42 = (mass3.getInverseMass() * mass5);
                                        double d43 = (mass3.getInverseInertia() * mass5);
                                        Separation separation2 = toiOutput.separation;
                                        Vector2 vector2_6 = separation2.point1;
                                        Vector2 vector2_7 = separation2.point2;
                                        Vector2 rotate2 = worldCenter2.rotate(vector2_6);
                                        Vector2 rotate3 = worldCenter3.rotate(vector2_7);
                                        Vector2 vector2_8 = separation2.normal;
                                        // Target gap 0.005, and the correction is limited to the
                                        // range -0.2..0. For example, a distance of 0.001 gives
                                        // -0.004; a distance of 0.01 gives 0, so nothing moves.
                                        double d44 = separation2.distance - 0.005;
                                        double clamp = MathUtils.clamp(d44, -0.2, 0.0);
                                        double d45 = rotate2.cross(vector2_8);
                                        double d46 = rotate3.cross(vector2_8);
                                        // Effective mass along the normal. A value of 0 or less
                                        // gives a zero push.
                                        double d47 = d43 * d46 * d46 + (d41 * d45 * d45 + (d40 + d42));
                                        Vector2 scale3 = vector2_8.scale(d47 > 0.0d ? (-clamp) / d47 : 0.0d);
                                        // The two bodies move in opposite directions along the
                                        // normal, each weighted by its own factor.
                                        transform3.translate(scale3.scale(d40));
                                        transform3.setValues(rotate2.cross(scale3) * d41, worldCenter2.x, worldCenter2.y);
                                        transform6.translate(scale3.scale(-d42));
                                        transform6.setValues(rotate3.cross(scale3) * -d43, worldCenter3.x, worldCenter3.y);
                                    }
                                }
                            }
                        }
                        if (size8 > 0) {
                            throw ErrorDialogHelper.createError(0, findByType);
                        }
                        // The world is reinitialised after every step, and needsReset is cleared.
                        world2.initialize();
                        world2.needsReset = false;
                        if (size8 > 0) {
                            throw ErrorDialogHelper.createError(0, findByType);
                        }
                    }
                }
                // Redraw and schedule the next frame about 10 ms later, whether or not a step ran.
                baseGraphsFragment.bubbleChart.invalidate();
                baseGraphsFragment.bubbleChart.postDelayed(baseGraphsFragment.pendingRefresh, 10);
                break;
            default:
                BaseGraphsFragment baseGraphsFragment5 = this.fragment;
                ArrayList removedSeries = baseGraphsFragment5.removedRows;
                // A null or empty removedRows leaves the chart as it is.
                if (removedSeries != null && !removedSeries.isEmpty()) {
                    BubbleChart bubbleChart5 = baseGraphsFragment5.bubbleChart;
                    MoneyFormatter moneyFormatter = baseGraphsFragment5.moneyFormatter;
                    Amount mainAmount = baseGraphsFragment5.settings.getMainAmount();
                    bubbleChart5.setData(removedSeries, moneyFormatter, mainAmount);
                    baseGraphsFragment5.bubbleChart.invalidate();
                    break;
                } else {
                    break;
                }
        }
    }
}

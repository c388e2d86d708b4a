/*
 * Drives the move, rotate and shove gesture detectors directly with synthetic events from
 * AppTest's touch helper, recording what each listener callback reports. The shared reported list
 * collects one delta per callback, so the tests check both the values and how many callbacks
 * fired.
 */
package com.QuasaRia.photomovie.maker;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class GestureDetectorsTest extends AppTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Float> reported = new ArrayList<>();

    @Test
    public void moveReportsHowFarTheMeanOfTheFingersMoved() {
        final List<PointF> moves = new ArrayList<>();
        MoveGestureDetector detector = new MoveGestureDetector(RuntimeEnvironment.getApplication(),
                new MoveGestureDetector.SimpleOnMoveGestureListener() {
                    @Override
                    public boolean onMove(MoveGestureDetector d) {
                        moves.add(new PointF(d.getFocusDelta().x, d.getFocusDelta().y));
                        return true;
                    }
                });
        detector.onTouchEvent(touch(ACTION_DOWN, 0, 0));
        detector.onTouchEvent(touch(ACTION_MOVE, 10, 5));
        // A second finger going down moves the mean point, but no finger moved.
        detector.onTouchEvent(touch(SECOND_DOWN, 10, 5, 110, 5));
        // The mean point goes from (60,5), once the second finger is down, to (70,25). That is a
        // delta of (10,20), so the move is measured from the two-finger mean and not from the
        // earlier one-finger point.
        detector.onTouchEvent(touch(ACTION_MOVE, 10, 5, 130, 45));
        assertEquals(2, moves.size());
        assertEquals(new PointF(10, 5), moves.get(0));
        assertEquals(new PointF(10, 20), moves.get(1));
    }

    @Test
    public void rotateReportsTheTurnCounterClockwiseTheShortWayRound() {
        RotateGestureDetector detector = new RotateGestureDetector(RuntimeEnvironment.getApplication(),
                new RotateGestureDetector.SimpleOnRotateGestureListener() {
                    @Override
                    public boolean onRotate(RotateGestureDetector d) {
                        return reported.add(d.getRotationDegreesDelta());
                    }
                });
        detector.onTouchEvent(touch(SECOND_DOWN, 0, 0, 100, 0));
        // The line turns from 0° to 90° on screen, where y points down, and the delta is reported
        // as −90, so the sign is flipped.
        detector.onTouchEvent(touch(ACTION_MOVE, 0, 0, 0, 100));
        // The line is now at about 179.43°, a further 89.43° on screen, which is reported as
        // −89.43.
        detector.onTouchEvent(touch(ACTION_MOVE, 0, 0, -100, 1));
        // atan2 jumps from 179.43° to −179.43°, a raw step of about −358.9°; the short way round
        // is +1.15° on screen, reported as −1.15.
        detector.onTouchEvent(touch(ACTION_MOVE, 0, 0, -100, -1));
        assertEquals(-90, reported.get(0), 0.01);
        assertEquals(-90 + 0.57, reported.get(1), 0.01);
        assertEquals(-1.15, reported.get(2), 0.01);
    }

    @Test
    public void shoveReportsTheVerticalMoveOfTwoLevelFingersOnly() {
        ShoveGestureDetector detector = new ShoveGestureDetector(RuntimeEnvironment.getApplication(),
                new ShoveGestureDetector.SimpleOnShoveGestureListener() {
                    @Override
                    public boolean onShove(ShoveGestureDetector d) {
                        return reported.add(d.getShovePixelsDelta());
                    }
                });
        detector.onTouchEvent(touch(SECOND_DOWN, 0, 100, 200, 110));
        // Both fingers drop 30 px and stay 10 px apart in height, giving one shove of 30.
        detector.onTouchEvent(touch(ACTION_MOVE, 0, 130, 200, 140));
        // The second finger now sits 70 px lower than the first, and this move and the next report
        // nothing.
        detector.onTouchEvent(touch(ACTION_MOVE, 0, 130, 100, 200));
        detector.onTouchEvent(touch(ACTION_MOVE, 0, 130, 100, 220));
        assertEquals(1, reported.size());
        assertEquals(30, reported.get(0), 0);
    }
}

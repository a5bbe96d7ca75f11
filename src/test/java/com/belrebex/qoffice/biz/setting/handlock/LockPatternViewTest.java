/*
 * Drives LockPatternView with MotionEvents built by hand on a 300 by 300 layout and records each
 * pattern it reports through onPatternDetected. Each pattern is checked as text with
 * patternToString and, against stringToPattern, as an ordered list of cells. Input is switched off
 * and on to show that touches are ignored in between.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock screen compares the drawn cells with the stored pattern string, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<List<LockPatternView.Cell>> detected = new ArrayList<List<LockPatternView.Cell>>();

    private LockPatternView view() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        // A 300 by 300 layout gives 100 px cells centred at 50, 150 and 250. The expected strings
        // number them row by row: top left is 0, top middle 1, top right 2, centre 4.
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected.add(pattern);
            }
        });
        return view;
    }

    /**
     * Calls onTouchEvent directly with down time and event time equal and no meta state, skipping
     * dispatch.
     */
    private static void touch(LockPatternView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aDragJoinsTheDotsPassedOverAndMatchesTheStoredPatternOnlyInOrder() {
        LockPatternView view = view();
        // top left, over the top middle to top right, then down to the centre
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // No event lands on the top middle (150, 50), yet "1" is expected, so the view must add a
        // cell the drag passes over.
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 150, 150);

        assertEquals(1, detected.size());
        assertEquals("0124", LockPatternView.patternToString(detected.get(0)));
        // List.equals compares length and order, so the same cells reversed ("4210") or one fewer
        // ("012") do not match.
        assertTrue(detected.get(0).equals(LockPatternView.stringToPattern("0124")));
        assertFalse(detected.get(0).equals(LockPatternView.stringToPattern("4210")));
        assertFalse(detected.get(0).equals(LockPatternView.stringToPattern("012")));
    }

    @Test
    public void noInputWhileDisabled() {
        LockPatternView view = view();
        view.disableInput();
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(detected.isEmpty());
        view.enableInput();
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        // This is the first detected entry, which shows that nothing was recorded while input was
        // disabled. The single tap on the top left gives a one-cell pattern.
        assertEquals("0", LockPatternView.patternToString(detected.get(0)));
    }
}

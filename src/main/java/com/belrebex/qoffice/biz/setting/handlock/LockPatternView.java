/*
 * Draws the lock grid and builds a pattern from touch events. A press clears the previous pattern
 * and starts a new one, and lifting the finger ends it. Each move runs handleMove, which finds the
 * dot under the finger with cellAt and adds it, together with any dot it skips over, through
 * addCell. pattern keeps the order of the cells while selected marks the same cells by row and
 * column, and every path that changes one changes the other. onDraw paints from these two and
 * displayMode, and the saved state stores the pattern in its digit form.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pattern lock: a 3 x 3 grid of dots joined by a drag. Lifting the finger hands the joined
 * cells, in order, to the listener; a line passing over an unjoined dot between two joined ones
 * joins it too. A pattern is stored as the digits of its cells (row * 3 + column), "0124" say.
 */
public class LockPatternView extends View {

    /**
     * The digit encoding relies on the 9 cells having one-character indexes 0 to 8.
     */
    private static final int SIZE = 3;

    public enum DisplayMode {
        /** The pattern as drawn. */
        Correct,
        /** The pattern was refused; shown in red until the next touch. */
        Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * One dot of the grid. There is one instance per dot, so patterns compare cell by cell.
     */
    public static final class Cell {
        /**
         * Built once, so Cell.of hands out the same instance for a given row and column; patterns
         * then compare correctly with equals, which Cell does not override.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // A row or column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    /**
     * Lets handleMove refuse a dot that is already joined without searching the list, so no cell
     * enters the pattern twice.
     */
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inProgress;
    /**
     * -1 means no finger is on the view; onDraw then draws no line to the finger.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        // Resetting to Correct ends a Wrong display; clearPattern does not call the listener,
        // because onTouchEvent does that itself.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<Cell>();
        for (int i = 0; i < string.length(); i++) {
            // Each character is one cell index: "0124" gives (0,0), (0,1), (0,2) and (1,1). A
            // character outside 0 to 8 makes Cell.of throw, and an empty string gives an empty
            // list.
            int index = string.charAt(i) - '0';
            result.add(Cell.of(index / SIZE, index % SIZE));
        }
        return result;
    }

    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Cell cell : pattern) {
            // The reverse of stringToPattern: (2,1) writes 7. Null and empty patterns both give
            // the empty string.
            builder.append(cell.row * SIZE + cell.column);
        }
        return builder.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the down event means the rest of that gesture is not sent to this view.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press wipes the old pattern and its Wrong colour before the listener hears
                // of the clear and then of the start, in that order.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                // The press itself may already land on a dot.
                handleMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The pattern stays drawn after lifting, until the next press or clearPattern.
                inProgress = false;
                touchX = -1;
                touchY = -1;
                // A lift that joined no dot reports nothing; the listener gets a copy, so later
                // changes to this view's list do not reach it.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void handleMove(float x, float y) {
        touchX = x;
        touchY = y;
        Cell cell = cellAt(x, y);
        // Points off any dot, and dots already joined, add nothing but still move the live line.
        if (cell != null && !selected[cell.row][cell.column]) {
            if (!pattern.isEmpty()) {
                Cell last = pattern.get(pattern.size() - 1);
                int rowStep = cell.row - last.row;
                int columnStep = cell.column - last.column;
                // A dot right between the last one and this one is passed over and joins first.
                if (rowStep % 2 == 0 && columnStep % 2 == 0) {
                    Cell middle = Cell.of(last.row + rowStep / 2, last.column + columnStep / 2);
                    if (!selected[middle.row][middle.column]) {
                        addCell(middle);
                    }
                }
            }
            addCell(cell);
        }
        invalidate();
    }

    private void addCell(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (onPatternListener != null) {
            // A fresh copy goes out for each added dot.
            onPatternListener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    /**
     * The cell whose dot (half a square across, in the middle of its square) holds the point.
     */
    private Cell cellAt(float x, float y) {
        float squareWidth = getWidth() / (float) SIZE;
        float squareHeight = getHeight() / (float) SIZE;
        int column = (int) (x / squareWidth);
        int row = (int) (y / squareHeight);
        // The cast truncates toward zero, so a point just left of or above the view would give
        // index 0; the sign tests keep such points out, and indexes of 3 catch points past the
        // right or bottom edge.
        if (x < 0 || y < 0 || column >= SIZE || row >= SIZE) {
            return null;
        }
        // On a 300 by 300 view the squares are 100 wide and the radius is 25. The point (160, 40)
        // lies in column 1, row 0, at 10 and -10 from the centre (150, 50); 200 is within 625, so
        // it hits (0,1).
        float radius = Math.min(squareWidth, squareHeight) / 4;
        float dx = x - (column + 0.5f) * squareWidth;
        float dy = y - (row + 0.5f) * squareHeight;
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float squareWidth = getWidth() / (float) SIZE;
        float squareHeight = getHeight() / (float) SIZE;
        float radius = Math.min(squareWidth, squareHeight) / 4;
        // Lines and joined dots share this colour, which turns red once the pattern is refused.
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x33, 0x99, 0xff);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(radius / 4);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * squareWidth, (from.row + 0.5f) * squareHeight,
                    (to.column + 0.5f) * squareWidth, (to.row + 0.5f) * squareHeight, linePaint);
        }
        // The live line from the last dot to the finger is drawn only during a gesture.
        if (inProgress && !pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * squareWidth, (last.row + 0.5f) * squareHeight,
                    touchX, touchY, linePaint);
        }
        // Dots are drawn after the lines so they sit on top: joined dots are filled at half the
        // hit radius, and the others are gray rings at the full radius.
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean on = selected[row][column];
                dotPaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
                dotPaint.setStrokeWidth(radius / 8);
                dotPaint.setColor(on ? color : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * squareWidth, (row + 0.5f) * squareHeight,
                        on ? radius / 2 : radius, dotPaint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.pattern = patternToString(pattern);
        // The ordinal is what gets stored, so the order of DisplayMode's constants must not
        // change.
        state.displayMode = displayMode.ordinal();
        state.inputEnabled = inputEnabled;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        // clearPattern resets displayMode, so it must run before displayMode is restored; the
        // cells are put back directly, with no listener calls.
        clearPattern();
        for (Cell cell : stringToPattern(state.pattern)) {
            selected[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        displayMode = DisplayMode.values()[state.displayMode];
        inputEnabled = state.inputEnabled;
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        String pattern;
        int displayMode;
        boolean inputEnabled;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Fields are read in the order writeToParcel writes them, so the two must change
            // together.
            pattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(pattern);
            out.writeInt(displayMode);
            // The boolean is written as 1 or 0.
            out.writeInt(inputEnabled ? 1 : 0);
        }
    }
}

/*
 * Supplies layout data for a group avatar that draws one to five child images inside a square. Two
 * lookup tables are indexed by count minus one, and a set of position functions turn a square
 * side, a child index and a ratio pair into x, y coordinates. Callers fetch the ratio pair with
 * getRatios and pass it back into computePositions, so both calls must use the same count. Each
 * position function sizes a child as side times ratio[0] and uses ratio[1] to space the children
 * relative to that size.
 */
package com.belrebex.qoffice.widget.groupavatar;

/**
 * 群头像
 */
public class AvatarLayoutHelper {
    public static final String TAG = AvatarLayoutHelper.class.getSimpleName();

    /**
     * Row k holds one angle per child for count k+1, returned as is by getAngles.
     */
    private static final float[][] angleTable = new float[][] {
        // 一张
        {360.0f},
        // 两聚拢
        {45, 360.0f},
        // 三聚拢
        {120.0f, 0f, -120.0f},
        // 四平行
        {90.0f, 180.0f, -90.0f, 0.0f},
        // 五聚拢
        {144.0f, 72, 0, -72, -144},
    };

    /**
     * Row k is {child size as a fraction of the square side, spacing as a fraction of child size}
     * for count k+1.
     */
    private static final float[][] ratioTable = new float[][] {
        // 一张
        {0.9f, 0.9f},
        // 两聚拢
        {0.5f, 0.65f},
        // 三聚拢
        {0.45f, 0.80f},
        // 四平行
        {0.45f, 0.91f},
        // 五聚拢
        {0.38f, 0.8f},
    };

    public static int getMaxCount() {
        return 5;
    }

    /**
     * Valid counts are 1 to 5 and anything else gives null, so callers must check before indexing;
     * the shared row itself is returned, so writing into it changes the table for every later
     * caller.
     */
    public static float[] getAngles(int count) {
        if (count <=0 || count>angleTable.length) {
            return null;
        }

        return angleTable[count-1];
    }

    public static float[] getRatios(int count) {
        if (count <=0 || count>angleTable.length) {
            return null;
        }

        return ratioTable[count-1];
    }

    /**
     * Returns the x, y of child i's top-left corner within a square of side padding; a count
     * outside 1 to 5 falls through to {0, 0}, as does an index past the count inside each helper.
     */
    public static float[] computePositions(int count, int i, float padding, float[] ratio) {
        switch (count) {
            case 1:
                return positionOne(i, padding, ratio);
            case 2:
                return positionTwo(i, padding,ratio);
            case 3:
                return positionThree(i, padding,ratio);
            case 4:
                return positionFour(i, padding,ratio);
            case 5:
                return positionFive(i, padding,ratio);
        }

        return new float[] {0, 0};
    }


    private static float[] positionFive(int i, float padding, float[] ratio) {
        float childSize = padding * ratio[0];
        // r is negative so that child 0 lands above the rest; with padding 100 and ratio {0.38,
        // 0.8}, childSize is 38 and r is -30.4.
        float r = -childSize * ratio[1];

        float L = (float) (r * Math.cos(19 * Math.PI / 180));
        float H = (float) (r * Math.sin(18 * Math.PI / 180));

        float M = (float) (r * Math.cos(54 * Math.PI / 180));
        float N = (float) (-r * Math.sin(54 * Math.PI / 180));

        float O = (float) (-r * Math.cos(54 * Math.PI / 180));
        float T = (float) (-r * Math.sin(54 * Math.PI / 180));

        float LO = (float) (-r * Math.cos(19 * Math.PI / 180));
        float HO = (float) (r * Math.sin(18 * Math.PI / 180));

        float offset_x = (padding - childSize) / 2;
        // Centres the vertical span from r to N: N is about 24.59, so offset_y is
        // (100-38-24.59+30.4)/2 ≈ 33.9, putting the top child at y ≈ 3.5 and the lower edge of the
        // bottom pair at ≈ 96.5, equal margins.
        float offset_y = (padding - childSize - N - r) / 2;

        switch (i) {
            case 0:
                return new float[] {0 + offset_x, r + offset_y};
            case 1:
                return new float[] {L + offset_x, H + offset_y};
            case 2:
                return new float[] {M + offset_x, N + offset_y};
            case 3:
                return new float[] {O + offset_x, T + offset_y};
            case 4:
                return new float[] {LO + offset_x, HO + offset_y};
        }

        return new float[] {0, 0};
    }

    private static float[] positionFour(int i, float padding, float[] ratio) {
        float childSize = padding * ratio[0];
        float r = childSize * ratio[1];

        // Centres the 2x2 block, whose extent is childSize plus r: with padding 100 and {0.45,
        // 0.91}, childSize is 45, r is 40.95 and x = y ≈ 7.03, so neighbours overlap whenever r is
        // below childSize.
        float x = (padding - childSize - r) / 2;
        float y = (padding - childSize - r) / 2;

        switch (i) {
            case 0:
                return new float[] {0 + x, 0 + y};
            case 1:
                return new float[] {r + x, 0 + y};
            case 2:
                return new float[] {r + x, r + y};
            case 3:
                return new float[] {0 + x, r + y};
        }

        return new float[] {0, 0};
    }

    private static float[] positionThree(int i, float padding, float[] ratio) {
        float childSize = padding * ratio[0];
        float r = childSize * ratio[1];

        float H = r * 1f;
        // L and M put the bottom pair symmetrically about x = r, where the top child sits.
        float L = r - H/1.73205f;
        float M = r * 2 - L;

        // offset_x subtracts r because the top child starts at x = r; with padding 100 and {0.45,
        // 0.80}: childSize 45, r 36, top child at (27.5, 9.5), which is centred, and the bottom
        // pair at x ≈ 6.72 and ≈ 48.28 with y = 45.5.
        float offset_x = (padding - childSize) / 2 - r;
        float offset_y = (padding - childSize - H) / 2;

        switch (i) {
            case 0:
                return new float[] {r + offset_x, 0 + offset_y};
            case 1:
                return new float[] {L + offset_x, H + offset_y};
            case 2:
                return new float[] {M + offset_x, H + offset_y};
        }

        return new float[] {0, 0};
    }


    private static float[] positionTwo(int i, float padding, float[] ratio) {
        float two = padding * ratio[0];

        float r = two * ratio[1];

        // With padding 100 and {0.5, 0.65}: two = 50, r = 32.5, offset 8.75, so the children sit
        // at (8.75, 8.75) and (41.25, 41.25), overlapping along the diagonal.
        float x = (padding - two - r) / 2;
        float y = (padding - two - r) / 2;

        switch (i) {
            case 0:
                return new float[] {0 + x, 0 + y};
            case 1:
                return new float[] {r + x, r + y};
        }


        return new float[] {0, 0};
    }



    /**
     * Reads only ratio[0] and ignores i; padding 100 with 0.9 gives a 90-wide box at (5, 5).
     */
    private static float[] positionOne(int i, float padding, float[] ratio) {
        float size = padding * ratio[0];
        float pad = (padding - size) / 2;
        return new float[] {pad, pad};
    }
}

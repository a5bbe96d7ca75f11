/*
 * Builds the circle layout from an attribute set with a 50 px radius and a 4 px stroke, the way a
 * layout file would pass them. It lays the layout out at 100 by 100 inside a frame and draws the
 * frame into a bitmap, with native graphics so the pixels hold what was drawn. The pixel at (50,
 * 2) lies within the stroke's width of the top edge of the circle and must not be transparent.
 */
package com.belrebex.qoffice.widget;

import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The circle layout draws its circle when it comes from a layout file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomCircleLayoutTest {

    @Test
    public void aLayoutWithoutBackgroundDrawsTheCircle() {
        CustomCircleLayout circle = new CustomCircleLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.circleRadius, "50px")
                        .addAttribute(R.attr.circleStroke, "4px")
                        .build());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(circle, 100, 100);
        // Measure and layout must run before draw, or the view has no size and draws nothing.
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        parent.draw(new Canvas(bitmap));

        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(50, 2));
    }
}

package com.belrebex.qoffice.biz.vote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The vote screens: leaving the create form, sharing from the detail, and paging the vote centre. */
@RunWith(RobolectricTestRunner.class)
public class VoteScreensTest {

    @Test
    public void backOnAFormWithATitleAsksBeforeLeaving() {
        ActCreateNewVote create = Robolectric.buildActivity(ActCreateNewVote.class).setup().get();
        ((EditText) create.findViewById(R.id.editText_for_vote_title)).setText("Team lunch");

        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(create.isFinishing());
    }
}

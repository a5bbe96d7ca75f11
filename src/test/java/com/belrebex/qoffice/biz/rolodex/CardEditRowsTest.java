/*
 * Opens the card editor with no card, clicks the phone group's add button and expects that group's
 * row container to gain exactly one row.
 */
package com.belrebex.qoffice.biz.rolodex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Typing a new card in by hand (ActCardEditActivity without a card): each group's add button adds a row.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEditRowsTest {

    @Test
    public void addButtonOfANewCardsGroupAddsARow() {
        // The screen is only created and started, not resumed; no card is put in the intent.
        ActCardEditActivity edit = Robolectric.buildActivity(ActCardEditActivity.class).create().start().get();
        // The phone group is the first child of the phone container; its rows sit in its own
        // layout view, which is counted before and after the click.
        View phoneGroup = ((LinearLayout) edit.findViewById(R.id.phone)).getChildAt(0);
        LinearLayout rows = (LinearLayout) phoneGroup.findViewById(R.id.layout);
        int before = rows.getChildCount();

        phoneGroup.findViewById(R.id.add_phone).performClick();

        assertEquals(before + 1, rows.getChildCount());
    }
}

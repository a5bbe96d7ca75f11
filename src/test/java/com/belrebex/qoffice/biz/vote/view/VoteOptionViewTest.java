package com.belrebex.qoffice.biz.vote.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoteOptionViewTest {

    private static EditText edit(ViewGroup rows, int index) {
        return (EditText) rows.getChildAt(index).findViewById(R.id.item_edit);
    }

    /**
     * Options typed into a new vote are kept by row; deleting a row shifts the later ones up, and
     * a shifted row's text is then kept under its new position only.
     */
    @Test
    public void optionsFollowTheirRowsAfterADeletion() {
        VoteOptionView view = new VoteOptionView(RuntimeEnvironment.getApplication());
        // A new view starts with two option rows; the add button makes the third.
        ViewGroup rows = (ViewGroup) view.findViewById(R.id.layout);
        edit(rows, 0).setText("A");
        edit(rows, 1).setText("B");
        view.findViewById(R.id.linear_for_add_options).performClick();
        edit(rows, 2).setText("C");
        assertEquals(3, view.getNotEmptyOptionsSize());

        // Deleting row 1 ("B") moves "C" up to row 1.
        rows.getChildAt(1).findViewById(R.id.item_delete).performClick();
        edit(rows, 1).setText("D");

        assertEquals(2, view.getCount());
        // "C" is not kept under its old index 2. Typing "D" into the shifted row replaces it under
        // index 1.
        assertEquals(2, view.getoptionsMapValue().size());
        assertEquals("A", view.getoptionsMapValue().get(0));
        assertEquals("D", view.getoptionsMapValue().get(1));
        assertEquals(2, view.getNotEmptyOptionsSize());
    }
}

/*
 * Sets text on PhoneEditText and checks three things: spaces split the digits 3-4-4, anything past
 * eleven digits is cut off, and the cursor stays after a typed digit.
 */
package com.belrebex.qoffice.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login phone field groups the number for the eye and gives the bare digits back. */
@RunWith(RobolectricTestRunner.class)
public class PhoneEditTextTest {

    @Test
    public void digitsAreGroupedAndReadBackBare() {
        PhoneEditText phone = new PhoneEditText(RuntimeEnvironment.getApplication());
        phone.setText("13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals("13812345678", phone.getPhoneNumber());

        phone.setText("1381234567890");
        // Thirteen digits are cut to the first eleven.
        assertEquals("138 1234 5678", phone.getText().toString());

        phone.setText("1381");
        phone.setSelection(phone.length());
        // Typing "2" at the cursor after "1381" gives five digits, shown as "138 12". The cursor
        // ends at 6, after the inserted space.
        phone.getText().insert(phone.getSelectionStart(), "2");
        assertEquals("138 12", phone.getText().toString());
        assertEquals(6, phone.getSelectionStart());
    }
}

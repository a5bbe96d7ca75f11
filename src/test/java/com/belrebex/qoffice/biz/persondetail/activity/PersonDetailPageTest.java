/*
 * Builds the person detail screen of an address-book contact from intent extras under Robolectric
 * and checks two things. Running the friend-removed path again must leave exactly one child in the
 * detail container. The mail icon of a mail contact must start a screen that carries the address
 * and the display name. Each test drains the main looper after setup, so work the activity posts
 * while it is created has run before anything is checked.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The person detail page of a phone contact who is not a friend (PersonDetailActivity from the address book).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailPageTest {

    @Test
    public void loadingThePageAgainShowsOneDetailPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class);
        intent.putExtra(PersonDetailActivity.EXTRA_NAME, "Li Lei");
        intent.putExtra(PersonDetailActivity.EXTRA_PHONE, "13900000009");
        intent.putExtra(PersonDetailActivity.EXTRA_FROM_TYPE, SourceEnum.SOURCE_MOBILE);
        PersonDetailActivity page = Robolectric.buildActivity(PersonDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The check below requires this reload to leave one child in the container, so a second
        // load must replace the first page's content and not add a copy beside it.
        page.onFriendRemoved();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((ViewGroup) page.findViewById(R.id.apd_layout)).getChildCount());
    }

    @Test
    public void theMailIconOfAMailContactWritesToTheAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class);
        intent.putExtra(PersonDetailActivity.EXTRA_MAIL, "li.lei@example.com");
        intent.putExtra(PersonDetailActivity.EXTRA_MAIL_NAME, "Li Lei");
        PersonDetailActivity page = Robolectric.buildActivity(PersonDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("li.lei@example.com", ((TextView) page.findViewById(R.id.mail_address)).getText().toString());
        page.findViewById(R.id.img_mail).performClick();

        // getNextStartedActivity removes and returns the intent the click fired; the click must
        // have started an activity whose ToEmail and ToName extras hold the contact's address and
        // name.
        Intent write = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("li.lei@example.com", write.getStringExtra("ToEmail"));
        assertEquals("Li Lei", write.getStringExtra("ToName"));
    }
}

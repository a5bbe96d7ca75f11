/*
 * The entry screen for adding friends. One click handler, bound to five views, branches on the
 * view id to go back, open friend search, show the user's own QR card, match phone contacts or
 * scan a QR code. The search, address-book and scan branches log the click to two analytics
 * trackers before starting their screen.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.uban.R;

public class AddFriendsActivity extends BaseActivity
{
    @Bind(R.id.add_book_layout)
    RelativeLayout addBookLayout;
    @Bind(R.id.scanning_layout)
    RelativeLayout scanningLayout;

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, AddFriendsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);
    }

    /**
     * Every id listed here is routed to this method, so an id added to the annotation also needs a
     * case in the switch, or its clicks do nothing.
     */
    @OnClick({R.id.back, R.id.search, R.id.qrcode_card, R.id.add_book_layout, R.id.scanning_layout})
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                // The screen is closed without setting a result.
                finish();
                break;
            case R.id.search:
                com.umeng.analytics.MobclickAgent.onEvent(this, "addfriend_search_click");
                DataClick.onEvent(342);
                FriendsSearchActivity.start(this,1);
                break;
            case R.id.qrcode_card:
                // The QR card and back branches start their screens without logging analytics
                // events.
                MyCodeActivity.start(this);
                break;
            case R.id.add_book_layout:
                com.umeng.analytics.MobclickAgent.onEvent(this, "addfriend_addphonecontact_click");
                DataClick.onEvent(344);
                MatchContactsActivity.start(this);
                break;
            case R.id.scanning_layout:
                com.umeng.analytics.MobclickAgent.onEvent(this, "addfriend_Qrcode_click");
                DataClick.onEvent(343);
                QrcodeActivity.start(this);
                break;
        }
    }
}

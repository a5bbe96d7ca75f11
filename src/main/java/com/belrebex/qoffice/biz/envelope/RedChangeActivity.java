/*
 * Screen where the user picks one value from a grid and sends it as a change request. onCreate
 * binds the views, shows the account phone number, and requests the available values.
 * ChangeValueCallback fills valueList and maxValue, ChangeItemClickListener sets selectedValue,
 * and changeNow submits it through ChangeSuccessCallback.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.envelope.adapter.EnvelopeValueAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class RedChangeActivity extends BaseActivity {

    @Bind(R.id.nogridview_change_count)
    GridView mGridView;
    @Bind(R.id.change_phone)
    TextView mPhoneView;
    @Bind(R.id.change_count)
    TextView mCountView;
    @Bind(R.id.change_now)
    Button mConfirmBtn;
    @Bind(R.id.title)
    TextView mTitleView;

    EnvelopeValueAdapter adapter;

    /**
     * The adapter is built around this same list, so callbacks change it in place rather than
     * replacing it.
     */
    List<Long> valueList = new ArrayList<>();


    /**
     * Upper bound taken from the server's convertValues; any selection above it is refused.
     */
    long maxValue;
    /**
     * Zero means nothing has been selected yet.
     */
    long selectedValue;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, RedChangeActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_change);
        // Must run after setContentView so that the views being bound already exist.
        ButterKnife.bind(this);
        initBack();

        mTitleView.setText(getString(R.string.liuliang_change));
        adapter = new EnvelopeValueAdapter(this, valueList, new ChangeItemClickListener(this));
        mGridView.setAdapter(adapter);
        mPhoneView.setText(AccountManager.getInstance().getPhone());
        loadChangeValue();
    }

    private void loadChangeValue() {
        ServiceManager.getInstance().getRedEnvelopeManager().getChangeValue(new ChangeValueCallback(this, this));
    }

    @OnClick(R.id.change_now)
    void changeNow() {
        // The tap is ignored unless the selection is non-zero and not above maxValue.
        if (selectedValue != 0 && selectedValue <= maxValue) {
            ServiceManager.getInstance().getRedEnvelopeManager().change(selectedValue, new ChangeSuccessCallback(this, this));
        }
    }

}

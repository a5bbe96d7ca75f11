/*
 * Dialog that shows a received flow envelope and lets the user open it. bindData chooses the
 * layout from the envelope's state. For states F and E it hides the greeting and fetch controls
 * and shows a status line with a see-more link; any other state shows the greeting and the fetch
 * button. Tapping the background or back closes the dialog, see-more opens the detail screen, and
 * fetch sends the bonus id and stored amount to the bonus manager. Its callback then opens the
 * detail screen with the amount received.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.redpacket.RedPacket;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

public class FetchDialog extends Dialog implements View.OnClickListener {

    private View dialogBg;
    private View backView;
    private AvatarImageView avatarView;
    private TextView titleView;
    private TextView wishView;
    private TextView statusView;
    private TextView seeMoreView;
    private TextView fetchButton;
    private LinearLayout fetchStatusLayout;

    /**
     * This amount is sent with the bonus id when the user taps fetch.
     */
    private long amount;
    /**
     * The field is package-visible so FetchDialogCallback can read the bonus id after the fetch.
     */
    RedPacket envelope;

    public FetchDialog(Context context, RedPacket bonusVo, long amount) {
        super(context, R.style.share_dialog);
        this.envelope = bonusVo;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog opens with the soft keyboard hidden, and the window resizes if the keyboard
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The views must be looked up before bindData, which writes into them.
        initViews();
        bindData();
    }

    private void bindData() {
        // States F and E share the fetched layout and differ only in the status text.
        if (envelope.getState() == FlowEnvelopeConstants.STATUS_F
            || envelope.getState() == FlowEnvelopeConstants.STATUS_E){
            showFetchedState();
            if (envelope.getState() == FlowEnvelopeConstants.STATUS_F){
                statusView.setText(getContext().getText(R.string.flow_enve_status_fetched_over));
            }else {
                statusView.setText(getContext().getText(R.string.flow_enve_status_overdue));
            }
        }else {
            showUnfetchedState();
            wishView.setText(envelope.getGreetings());
        }
        // Title and avatar are filled in for every state.
        titleView.setText(String.format(getContext().getString(R.string.flow_envelope_master), envelope.getSenderName()));
        avatarView.setAvatar(envelope.getSenderName(), "" + envelope.getSenderId());
    }

    private void showUnfetchedState() {
        wishView.setVisibility(View.VISIBLE);
        fetchStatusLayout.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        seeMoreView.setVisibility(View.GONE);
    }

    private void showFetchedState() {
        wishView.setVisibility(View.GONE);
        fetchStatusLayout.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        seeMoreView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        setContentView(R.layout.dialog_flow_enve_fetch);
        dialogBg = findViewById(R.id.dialog_bg);
        dialogBg.setOnClickListener(this);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        avatarView = (AvatarImageView) findViewById(R.id.avatar);
        titleView = (TextView) findViewById(R.id.title);
        wishView = (TextView) findViewById(R.id.wish);
        statusView = (TextView) findViewById(R.id.status);
        seeMoreView = (TextView) findViewById(R.id.see_more);
        seeMoreView.setOnClickListener(this);
        fetchButton = (TextView) findViewById(R.id.flow_envelope_fetch);
        fetchButton.setOnClickListener(this);
        fetchStatusLayout = (LinearLayout) findViewById(R.id.fetch_action_status_layout);
    }

    @Override
    public void onClick(View v) {
        // The back view and the background both just dismiss the dialog.
        switch (v.getId()){
            case R.id.back:
            case R.id.dialog_bg:
                dismiss();
                break;
            case R.id.see_more:
                // The detail screen opens while this dialog stays shown.
                BonusDetailActivity.start(getContext(), envelope.getBonusId());
                break;
            case R.id.flow_envelope_fetch:
                fetchEnvelope();
                break;
        }
    }

    /**
     * The dialog is not closed here. On success FetchDialogCallback opens the detail screen, and
     * on failure nothing happens.
     */
    private void fetchEnvelope() {
        ServiceManager.getInstance().getBonusManager().fetch(envelope.getBonusId(), amount, new FetchDialogCallback(this));
    }
}

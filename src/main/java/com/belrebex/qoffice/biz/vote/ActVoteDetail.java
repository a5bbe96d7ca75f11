/*
 * Shows one vote's detail in a list with header and footer views, lets the user pick options and
 * cast a vote, and offers delete and share from a pop-up menu. onCreate binds the views, builds
 * the pop-up, reads the vote id from the launching intent and calls loadDetail, which hands the
 * request to a VoteLoadCallback. The adapter reports picks through onSelectionChanged, which
 * stores the selected map and sets whether the footer can be clicked. CastVoteClickListener then
 * sends that map's keys as a JSON array. Every call to finish posts a vote event and hides an
 * app-center dot before closing.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.event.VoteEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.vote.IVoteManager;
import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.VoteVo;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.vote.adapter.VoteDetailAdapter;
import com.belrebex.qoffice.biz.vote.view.VoteFooterView;
import com.belrebex.qoffice.biz.vote.view.VoteHeaderView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ActVoteDetail extends MBaseActivity implements View.OnClickListener, VoteDetailAdapter.SelectionListener {

    /**
     * Intent extra key used by both launchers and read back in onCreate.
     */
    public static final String voteIdKey = "voteId";

    @Bind(R.id.vote_lsit)
    ListView vote_lsit;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btnRight)
    TextView btnRight;

    VoteHeaderView headerView;
    VoteFooterView footerView;
    VoteDetailAdapter adapter;

    private IVoteManager voteManager;

    private String voteId;
    Vote vote;

    /**
     * Launches for a result under the fixed request code 10000, so the caller gets
     * onActivityResult. start below is the form without a result.
     */
    public static void startForResult(Activity activity, String voteId) {
        Intent intent = new Intent(activity, ActVoteDetail.class);
        intent.putExtra(voteIdKey, voteId);
        activity.startActivityForResult(intent, 10000);
    }

    public static void start(Context context, String voteId) {
        Intent intent = new Intent(context, ActVoteDetail.class);
        intent.putExtra(voteIdKey, voteId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        ButterKnife.bind(this);

        initMoreWindow();

        title.setText(R.string.vote_detail);
        voteManager = ServiceManager.getInstance().getVoteManager();

        // A missing extra leaves voteId null, and that null is passed unchanged to getVoteDetail.
        voteId = getIntent().getStringExtra(voteIdKey);

        headerView = new VoteHeaderView(this);
        footerView = new VoteFooterView(this);
        adapter = new VoteDetailAdapter(this, this);

        // Header and footer are added before setAdapter, so the list wraps the adapter with both
        // from the start.
        vote_lsit.addHeaderView(headerView);
        vote_lsit.addFooterView(footerView);
        vote_lsit.setAdapter(adapter);

        loadDetail(true);

    }

    /**
     * With first true, the list is set to GONE so nothing shows before data arrives. Reloads pass
     * false and keep the list visible. Both paths show the progress dialog, and the flag is passed
     * on to the callback.
     */
    private void loadDetail(boolean first) {
        if (first) {
            vote_lsit.setVisibility(View.GONE);
        }
        showProgressDialog(getString(R.string.vote_being_processed));
        voteManager.getVoteDetail(voteId, new VoteLoadCallback(this, first));
    }

    @OnClick(R.id.back)
    void gofinish() {
        finish();
    }

    @OnClick(R.id.btnRight)
    void showWindow() {
        showMoreWindow();
    }

    /**
     * Runs after a successful vote. It shows a toast and reloads with first false, so the current
     * list stays on screen during the reload.
     */
    final void onVoteSuccess() {
        showToastRes(R.string.vote_success);
        loadDetail(false);
    }


    /**
     * Only the map's keys go into the array and the values are ignored. Example: keys "a" and "b"
     * give ["a","b"], in HashMap iteration order, which is unspecified.
     */
    private String getSelectedOptionsJson() {
        JSONArray jsonArray = new JSONArray();
        for (String key : selectedOptions.keySet()) {
            jsonArray.put(key);
        }
        return jsonArray.toString();
    }

    /**
     * Starts empty, so getSelectedOptionsJson returns [] before any pick. onSelectionChanged
     * replaces it with the adapter's map.
     */
    private Map<String, String> selectedOptions = new HashMap<>();

    //接口回调
    @Override
    public void onSelectionChanged(Map<String, String> selected) {
        selectedOptions = selected;
        // An empty map disables the footer's click and any entry enables it.
        if (selected.size() == 0) {
            footerView.setCanClick(false);
        } else {
            footerView.setCanClick(true);
        }
    }

    @Override
    public void onMaxSelected(int maxCount) {
        // maxCount is passed into the format string, so the toast shows the limit the adapter
        // reported.
        showToast6(getString(R.string.vote_options_max_size, maxCount));
    }

    private View moreView;
    private View deleteView;
    private View shareView;
    private PopupWindow moreWindow;

    /**
     * Built once in onCreate, before any click can reach showMoreWindow. Both menu items send
     * their clicks to this activity's onClick.
     */
    private void initMoreWindow() {
        moreView = LayoutInflater.from(this).inflate(R.layout.vote_action_more, null);
        deleteView = moreView.findViewById(R.id.vote_delete);
        shareView = moreView.findViewById(R.id.vote_share);

        deleteView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        moreWindow = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreWindow.setTouchable(true);
        moreWindow.setFocusable(true);

        moreView.setOnTouchListener(new VoteDetailTouchListener(this));
    }

    private void showMoreWindow() {
        if (moreWindow != null) {
            // density turns dp into pixels. At density 2.0 the y offset is (int)(-84.0) = -84 px.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float density = dm.density;
            // shown 42dp above the anchor's bottom edge
            moreWindow.showAsDropDown(btnRight, 0, (int) (-42.0f * density));
        }
    }

    /**
     * Checks isShowing so an already closed window is not dismissed again. Both menu actions call
     * this before they act.
     */
    final void dismissMoreWindow() {
        if (moreWindow != null && moreWindow.isShowing()) {
            moreWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Menu item clicks are handled here, and after the switch each click is also passed to the
        // base class onClick.
        switch (view.getId()) {
            case R.id.vote_share:
                com.umeng.analytics.MobclickAgent.onEvent(this, "voteshare_click");
                dismissMoreWindow();
                // vote is set only by the detail load callback; like deleteVote, share does nothing
                // until it is set.
                if (vote == null) {
                    break;
                }
                ForwardMessageVo messageVo = new ForwardMessageVo();
                messageVo.setContent(vote.getSubject());
                // The message carries the fixed type 6, the subject and a VoteVo with the vote's
                // id and end time. SelectChatActivity then picks the chat to send it to.
                messageVo.setType(6);
                VoteVo vo1 = new VoteVo();
                vo1.setVoteId(vote.id);
                vo1.setTime(vote.endTime);
                messageVo.setVote(vo1);
                SelectChatActivity.launchWithSend(this, messageVo, false);
                break;

            case R.id.vote_delete:
                com.umeng.analytics.MobclickAgent.onEvent(this, "votedelete_click");
                dismissMoreWindow();
                deleteVote();
                break;
        }
        super.onClick(view);
    }

    /**
     * With no vote loaded nothing happens and no dialog appears. Otherwise the vote's isSelf flag
     * and id go to the manager with a VoteDetailDeleteCallback.
     */
    private void deleteVote() {
        if (vote != null) {
            showProgressDialog(getString(R.string.vote_being_processed));
            voteManager.deleteVote(vote.isSelf(), vote.id, new VoteDetailDeleteCallback(this));
        }
    }


    /**
     * Any call to finish, including the back view's gofinish, posts the event and resets the "6"
     * dot before the activity closes.
     */
    @Override
    public void finish() {
        VoteEvent event = new VoteEvent();
        event.type = 2;
        EventBus.getDefault().post(event);
        ServiceManager.getInstance().getAppCenterManager().setAppDotVisibility("6", false);
        super.finish();
    }

    /**
     * Click listener for one option. It keeps optionId for the castVote call.
     */
    class CastVoteClickListener implements View.OnClickListener {

        final ActVoteDetail detail = ActVoteDetail.this;
        private String optionId;

        public CastVoteClickListener(String optionId) {
            this.optionId = optionId;
        }

        @Override
        public void onClick(View v) {
            com.umeng.analytics.MobclickAgent.onEvent(ActVoteDetail.this, "voting_click");
            // The selection JSON is built when the click happens, so picks made after the listener
            // was created are included.
            voteManager.castVote(optionId, getSelectedOptionsJson(), new VoteResultCallback(this));
        }

    }

}

/*
 * Lists votes. It opens with votes cached in the local database and then asks the vote manager for
 * the first page from offset 0. Further pages load as the user scrolls to the end. Replies go to
 * VoteListCallback, and VoteEvent delivery swaps the adapter's list, either with the event's votes
 * or with a fresh database query. Tapping a vote opens its detail. A long press offers delete and
 * tells the manager whether the current user is the host. canLoadMore is cleared when a page load
 * starts.
 */
package com.belrebex.qoffice.biz.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.event.VoteEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.IVoteManager;
import com.belrebex.framework.vo.im.VoteVo;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.vote.adapter.VoteCenterAdapter;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.dialog.IntroDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;
import com.belnevio.freeza.util.PreferenceStore;

import java.util.List;

/**
 * 投票中心列表
 */
public class ActVoteCenter extends MBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.back)
    FontIcon back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btnRight)
    TextView btnRight;

    @Bind(R.id.vote_lsit)
    ListView vote_lsit;

    @Bind(R.id.no_vote_emptyview)
    CommonEmptyView emptyView;

    @Bind(R.id.help_iv)
    FontIcon helpIV;

    @Bind(R.id.refreshable_view)
    SwipeRefreshLayout refreshable_view;

    private IVoteManager voteManager;

    /**
     * Its count is the paging offset for load-more.
     */
    VoteCenterAdapter adapter;
    private ProgressBar footerProgress;
    private TextView footerText;
    View footerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActVoteCenter.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_center);
        // Fills the @Bind fields through the generated binder, so it must run before any bound
        // view is used.
        ButterKnife.bind(this);

        voteManager = ServiceManager.getInstance().getVoteManager();

        title.setText(R.string.vote_center);

        refreshable_view.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshable_view.setOnRefreshListener(this);
        // The footer is inflated without a parent and stays hidden until a load-more starts.
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_load_more, null, false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        footerText = (TextView) footerView.findViewById(R.id.footview_content);

        // Cached votes fill the list at once, before the network reply.
        List<Vote> votes = DatabaseManager.getInstance().getVoteManager().queryVoteList(Integer.valueOf(0));

        adapter = new VoteCenterAdapter(this, votes);
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older platform versions require.
        vote_lsit.addFooterView(footerView);

        vote_lsit.setAdapter(adapter);
        vote_lsit.setOnItemClickListener(this);
        vote_lsit.setOnItemLongClickListener(this);
        vote_lsit.setOnScrollListener(this);

        vote_lsit.setEmptyView(emptyView);

        // The first load starts from offset 0 with a progress dialog.
        loadVotes(false, true);
    }


    private void showFirstVoteIntro() {
        // The flag is written false before the dialog shows, so the intro appears at most once per
        // stored preferences.
        if (PreferenceStore.getInstance().getBoolean("firstVote", true)) {
            PreferenceStore.getInstance().putBoolean("firstVote", false);
            IntroDialog dialog = new IntroDialog(this, new HelpConfirmListener(this, this));
            dialog.setImageRes(R.drawable.scjr_th);
            dialog.setTitleText(getString(R.string.vote_intro_title));
            dialog.setDetailText(getString(R.string.vote_intro_desc));
            dialog.show();
        }
    }

    @OnClick(R.id.back)
    void gofinish() {
        finish();
    }

    @OnClick(R.id.btnRight)
    void goCreate() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "vote_creat_click");
        DataClick.onEvent(436);
        ActCreateNewVote.start(this);
    }

    @OnClick(R.id.help_iv)
    void goHelpWebView() {
        CommonWebViewActivity.startWithTitle(this, "http://help.example/faq/vote.html" , getString(R.string.title_vote));
    }


    /**
     * Blocks overlapping load-more requests. onScrollStateChanged clears it when it starts one.
     */
    boolean canLoadMore = true;


    /**
     * A refresh asks from "0". A load-more passes the adapter count as a string, so 20 loaded
     * votes gives "20". The callback is told which kind of load this is.
     */
    final void loadVotes(boolean isLoadmore, boolean isShowProgressDialog) {

        if (isShowProgressDialog) {
            showProgressDialog();
        }
        // Offset comes from the vote adapter, so it equals the number of loaded votes and leaves
        // out the footer.
        String offset = adapter.getCount() + "";
        voteManager.getVoteList(!isLoadmore ? "0" : offset, new VoteListCallback(this, isLoadmore));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list wraps the adapter because of the footer. A tap on the footer yields a null
        // item, which is ignored.
        Vote vote = (Vote) parent.getAdapter().getItem(position);
        if (vote != null) {
            ActVoteDetail.startForResult(this, vote.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10000 carries a voteId that is removed from the list. Code 1000 is
        // ActCreateNewVote's result: the list reloads from 0 and the new vote's detail opens.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                String voteId = data.getStringExtra("voteId");
                adapter.removeVote(voteId);
            } else if (requestCode == 1000) {
                loadVotes(false, true);
                VoteVo vo = data.getParcelableExtra("vote");
                ActVoteDetail.startForResult(this, vo.getVoteId());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    ListDialog longClickDialog;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "Android_vote_longpress");
        Vote vote = (Vote) parent.getAdapter().getItem(position);
        if (vote != null) {
            showLongClickMenu(vote);
        }
        // Returning true consumes the press, so onItemClick does not fire too.
        return true;
    }

    private void showLongClickMenu(Vote vote) {
        longClickDialog = new ListDialog(this, getResources().getStringArray(R.array.long_click_delete), new VoteLongPressListener(this, vote));
        longClickDialog.show();
    }

    /**
     * The progress dialog stays until VoteDeleteCallback reports back.
     */
    final void deleteVote(Vote vote) {
        if (vote != null) {
            showProgressDialog(getString(R.string.vote_being_processed));
            //第一个参数表示当前用户是否为发起人
            voteManager.deleteVote(vote.getHost().equals(AccountManager.getInstance().getUserId()),
                    vote.getId(), new VoteDeleteCallback(this, vote));
        }
    }

    @Override
    public void onRefresh() {
        // The reload runs 400 ms later through VoteCenterRefresher.
        refreshable_view.postDelayed(new VoteCenterRefresher(this), 400);
    }


    public void onEventMainThread(VoteEvent event) {
        // Type 1 replaces the list with the event's votes. Type 2 queries the database again,
        // passing the current count. Other types are ignored.
        switch (event.type) {
            case 1:
                adapter.setVotes(event.votes);
                break;
            case 2:
                List<Vote> votes = DatabaseManager.getInstance().getVoteManager().queryVoteList(adapter.getCount(), 0);
                adapter.setVotes(votes);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // view.getCount() includes the footer, so 20 votes give 21 rows and pass the >19 test. 15
        // votes give 16 and never page. A load-more needs the last row visible, the list idle and
        // no refresh running. Any other scroll state sets the footer to INVISIBLE, which keeps its
        // space.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 19 &&
                scrollState == SCROLL_STATE_IDLE) {
            if (!refreshable_view.isRefreshing() && canLoadMore) {
                canLoadMore = false;
                loadVotes(true, false);
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            footerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void finish() {
        // 清除角标
        ServiceManager.getInstance().getAppCenterManager().setAppDotVisibility("6", false);
        super.finish();
    }
}

/*
 * Shows the members of one group, either on a single page or split into two tabs by activation
 * status when the group's type is 2. onCreate reads the group id and security flag, looks up the
 * group and finishes if it is missing. initViews then builds one or two ShowMemberFragment pages.
 * loadMembers either uses a member list passed in the intent or requests members through the
 * conversation manager with a ChatMemberListCallback. showMembers splits the list between the
 * pages and updates the tab titles and the total count, and the edit button toggles an editing
 * flag that is pushed to every page.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.fragment.ShowMemberFragment;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面成员列表
 */
public class ChatMemberActivity extends BaseActivity {
    /**
     * Starts with a preloaded member list, so loadMembers skips the request.
     */
    public static void start(Context context, long cid, ArrayList<GroupMemberVo> list) {
        Intent intent = new Intent(context, ChatMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putParcelableArrayListExtra("list", list);
        context.startActivity(intent);
    }

    /**
     * Starts without a list, so loadMembers requests the members; isSecurity is passed on to each
     * page.
     */
    public static void start(Context context, long cid, boolean isSecurity) {
        Intent intent = new Intent(context, ChatMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("mIsSecurity", isSecurity);
        context.startActivity(intent);
    }

    private long groupId;
    /**
     * 当前是否可以编辑
     */
    private boolean editing;

    private TextView countView;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private MemberPagerAdapter pagerAdapter;

    /**
     * Holds one or two pages: index 0 gets active members, or all members when there are no tabs,
     * and index 1 gets the inactive ones.
     */
    private List<ShowMemberFragment> fragments = new ArrayList<>(2);

    /**
     * Tab titles by page index; both entries are added in onCreate before the adapter reads them,
     * even when only one page exists.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * 是否按激活状态分页显示成员
     */
    private boolean hasActivationTabs;

    private TextView editButton;

    private boolean isSecurity;

    GroupVo group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_member);
        groupId = getIntent().getLongExtra("cid", 0);
        isSecurity = getIntent().getBooleanExtra("mIsSecurity", false);
        group = ServiceManager.getInstance().getGroupManager().getGroup(groupId);

        // An id of 0, the default when the extra is missing, or an unknown group closes the screen
        // before any view is set up.
        if (groupId == 0 || group == null) {
            finish();
        } else {
            if (group.type == 2) {
                hasActivationTabs = true;
            }

            // Titles start with an empty count suffix; showMembers replaces it with a count in
            // parentheses.
            titles.add(getString(R.string.has_actived, ""));
            titles.add(getString(R.string.not_actived, ""));
            initViews();
            loadMembers();
        }
    }

    private void initViews() {
        initBack();
        editButton = (TextView) findViewById(R.id.group_member_edit);
        editButton.setOnClickListener(this);
        // The edit button shows only to the group's creator, and only when the group's isSecurit
        // flag is false.
        if (AccountManager.getInstance().getUserId().equals(group.createId) && !group.isSecurit) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        ShowMemberFragment fragment = ShowMemberFragment.newInstance(isSecurity, groupId, group.name);
        fragments.add(fragment);

        if (hasActivationTabs) {
            ShowMemberFragment fragment2 = ShowMemberFragment.newInstance(isSecurity, groupId, group.name);
            fragments.add(fragment2);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // The adapter reads fragments and titles, so both lists must be filled before this line.
        pagerAdapter = new MemberPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        countView = (TextView) findViewById(R.id.textView);
    }


    /**
     * 初始化，获取成员列表
     */
    private void loadMembers() {
        ArrayList<GroupMemberVo> members = getIntent().getParcelableArrayListExtra("list");
        if (members == null) {
            ServiceManager.getInstance().getConversationManager()
                    .getMembers(String.valueOf(groupId), new ChatMemberListCallback(this, this));
        } else {
            showMembers(members);
        }
    }

    /**
     * 显示成员列表
     */
    final void showMembers(List<GroupMemberVo> list) {
        // A null or empty list leaves the pages, titles and count as they were.
        if (list == null || list.size() == 0) {
            return;
        }
        List<GroupMemberVo> hasActives = new ArrayList<>();
        List<GroupMemberVo> notActives = new ArrayList<>();
        for (GroupMemberVo vo : list) {
            // Without tabs every member goes to page 0 and notActives stays empty, so the total
            // below equals the list size.
            if (hasActivationTabs) {
                if (vo.isActive) {
                    hasActives.add(vo);
                } else {
                    notActives.add(vo);
                }
            } else {
                hasActives.add(vo);
            }
        }

        fragments.get(0).setMembers(hasActives);
        if (hasActivationTabs) {
            fragments.get(1).setMembers(notActives);
        }

        // Titles change only for non-empty groups; 3 active and 2 inactive members give the
        // suffixes (3) and (2), while 0 inactive keeps the empty suffix.
        if (hasActives.size() > 0) {
            titles.set(0, getString(R.string.has_actived, "(" + hasActives.size() + ")"));
        }

        if (notActives.size() > 0) {
            titles.set(1, getString(R.string.not_actived, "(" + notActives.size() + ")"));
        }

        // setupWithViewPager rebuilds the tabs from the adapter, which makes the new titles
        // appear.
        tabLayout.setupWithViewPager(viewPager);

        int totalSize = hasActives.size() + notActives.size();
        countView.setText(getString(R.string.group_members, totalSize));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.group_member_edit:
                // Each tap flips editing and pushes the new state to every page so both tabs stay
                // in step; the button text then switches between complete and edit.
                editing = !editing;
                for (ShowMemberFragment fragment : fragments) {
                    fragment.setEditable(editing);
                }

                if (editing) {
                    editButton.setText(R.string.complete);
                } else {
                    editButton.setText(R.string.edit);
                }
                break;
        }
    }

    /**
     * Serves the fragments and titles lists by position; getCount follows fragments, so with one
     * page title index 1 is never read.
     */
    private class MemberPagerAdapter extends FragmentPagerAdapter {

        public MemberPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

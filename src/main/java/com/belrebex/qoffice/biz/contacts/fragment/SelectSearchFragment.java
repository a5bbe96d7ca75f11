/*
 * Shows contact search results handed in through setResults and turns a tapped result into a
 * ContactSelectEvent on the default EventBus. A person result carries its user, the category
 * results carry one search flag, and a group result carries the group id. setResults only stores
 * data, so refreshResultView or onFragmentChanged must be called after it to update the screen.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.adapter.SelectSearchResultAdapter;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectSearchFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {
    private ListView resultListView;
    private SelectSearchResultAdapter searchAdapter;
    /**
     * Handed to the adapter once; setResults clears and refills it rather than replacing it.
     */
    private List<ContactSearchResult> results = new ArrayList<>();
    private String keyword;
    private View noResultView;
    private TextView noResultText;

    public static SelectSearchFragment newInstance() {
        SelectSearchFragment fragment = new SelectSearchFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_search, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        noResultView = view.findViewById(R.id.no_result_view);
        noResultText = (TextView) view.findViewById(R.id.tv_no_result);

        resultListView = (ListView) view.findViewById(R.id.search_listview);
        searchAdapter = new SelectSearchResultAdapter(getActivity(), keyword, results, initialUsers, excludedUsers, selectType, selectScene);
        resultListView.setAdapter(searchAdapter);
        resultListView.setOnItemClickListener(this);
        refreshResultView();
    }

    public void refreshResultView() {
        // Has no effect until initView has set the views, so calls before onCreateView change
        // nothing on screen.
        if (noResultView != null && resultListView != null) {

            // An empty result hides the list and shows a hint built from the keyword, with part of
            // it drawn in the link color.
            if (results.size() == 0) {
                noResultView.setVisibility(View.VISIBLE);
                resultListView.setVisibility(View.GONE);
                int noResultColor = getResources().getColor(R.color.s_text_link_color);
                SpannableString spannableString = new SpannableString(getString(R.string.no_result_hint, keyword));
                spannableString.setSpan(new ForegroundColorSpan(noResultColor), 4, 4 + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noResultText.setText(spannableString);
            } else {
                noResultView.setVisibility(View.GONE);
                resultListView.setVisibility(View.VISIBLE);
            }
            if (searchAdapter != null) {
                // The keyword is given to the adapter before notifying, so rebound rows use the
                // current one.
                searchAdapter.setKeyword(keyword);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the keyword and replaces the results. Scene 12 keeps only results without a user or
     * whose user is not logged in. Email scenes fill the email of each type 18 result from the
     * first stored user with that uid and a non-empty email, changing the passed result objects
     * themselves, then all results are copied.
     */
    public void setResults(List<ContactSearchResult> results, String keyword) {
        this.keyword = keyword;
        this.results.clear();
        if (results != null && results.size() > 0) {
            if (selectScene == 12) {
                for (ContactSearchResult contactSearchResult : results) {
                    if (contactSearchResult.userVo == null || !contactSearchResult.userVo.isLogin) {
                        this.results.add(contactSearchResult);
                    }
                }
            } else {
                if (AppHelper.isEmailType(selectScene)) {
                    for (ContactSearchResult result : results) {
                        if (result.type == 18) {
                            // Type 18 results must carry a userVo, whose uid is looked up in the
                            // local contact database.
                            List<UserVo> vlist = DatabaseManager.getInstance().getContactManager().queryUsersByUid(result.userVo.uid);
                            if (vlist != null && vlist.size() > 0) {
                                for (UserVo vo : vlist) {
                                    if (!TextUtils.isEmpty(vo.email)) {
                                        result.userVo.email = vo.email;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                this.results.addAll(results);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not ContactSearchResult objects are ignored.
        Object obj = searchAdapter.getItem(position);
        if (obj instanceof ContactSearchResult) {
            ContactSearchResult res = (ContactSearchResult) searchAdapter.getItem(position);
            // Person types select the result's user, category types post a search flag, type 7
            // selects a group by its cid, and any other type posts nothing.
            switch (res.type) {
                case 1:
                case 8:
                case 9:
                case 18:
                    UserVo user = res.userVo;
                    EventBus.getDefault().post(new ContactSelectEvent(user));
                    break;
                case 3:
                case 4:
                case 5:
                case 14:
                case 19:
                    postTypeEvent(res.type);
                    break;
                case 7:
                    ContactSelectEvent event = new ContactSelectEvent();
                    event.groupId = ((ContactSearchResult) obj).group.cid;
                    EventBus.getDefault().post(event);
                    break;
            }
        }
    }

    /**
     * Sets exactly one search flag per type, e.g. 4 sets searchMobile; a type outside these five
     * posts an event with no flag set.
     */
    private void postTypeEvent(int type) {
        ContactSelectEvent event = new ContactSelectEvent();
        if (type == 5) {
            event.searchAllUser = true;
        } else if (type == 4) {
            event.searchMobile = true;
        } else if (type == 14) {
            event.searchRolodex = true;
        } else if (type == 3) {
            event.searchGroup = true;
        } else if (type == 19) {
            event.searchFriend = true;
        }

        EventBus.getDefault().post(event);
    }

    @Override
    public void onFragmentChanged() {
        // Unlike refreshResultView this only rebinds rows; it neither toggles the no-result view
        // nor updates the adapter's keyword.
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }
}

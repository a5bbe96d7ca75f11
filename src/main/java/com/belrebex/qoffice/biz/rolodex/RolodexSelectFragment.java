/*
 * Lists the locally stored cards in a pinyin-indexed list with a side letter bar, and lets a host
 * pick cards through a SelectionListener passed in the argument bundle. The full list comes from a
 * local database query started in initViews. search filters that list in memory through the search
 * service. showResults applies a result only if its key still equals the latest keyword, so late
 * replies for older keystrokes are dropped. An empty keyword restores the full list and the
 * regular empty view.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.database.manager.DbRolodexManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.rolodex.adapter.SelectIndexedRolodexAdapter;
import com.belrebex.qoffice.biz.rolodex.widget.BladeView;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RolodexSelectFragment extends BaseFragment {

    List<RolodexInfo> rolodexList;
    PinnedHeaderListView listView;
    BladeView bladeView;

    private View noResultView;

    private TextView noResultText;

    SelectionListener listener;
    private DbRolodexManager dbRolodexManager;
    public static final String ACTION_KEY = "rolodex_search_action";
    public static final String SINGLE_KEY = "rolodex_search_single";
    /**
     * A mode equal to this value makes newInstance store true under SINGLE_KEY. Any other mode
     * stores false.
     */
    public static int MODE_SINGLE = 1;
    boolean singleSelect = false;
    private View emptyView;
    SelectIndexedRolodexAdapter resultAdapter;

    /**
     * Serializable so the host can be stored in the fragment arguments. onClick receives the
     * tapped record and its id, and isSelected lets rows reflect the host's current choice.
     */
    public interface SelectionListener extends Serializable {
        void onClick(Object object, String id);

        boolean isSelected(String id);
    }


    private String keyword = "";

    public static RolodexSelectFragment newInstance(SelectionListener action, int mode) {
        RolodexSelectFragment fragment = new RolodexSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(ACTION_KEY, action);
        args.putBoolean(SINGLE_KEY, mode == MODE_SINGLE);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Requires initViews to have run and both resultAdapter and rolodexList to be set, because the
     * branches below use them without null checks.
     */
    public void search(String key) {
        keyword = key;
        if (TextUtils.isEmpty(key)) {
            noResultView.setVisibility(View.GONE);
            resultAdapter.setData(rolodexList);
            bladeView.setBList(resultAdapter.getSectionTitles()
                    .toArray(new String[resultAdapter.getSectionTitles().size()]));
            bladeView.requestLayout();
            listView.setEmptyView(emptyView);
        } else {
            // The empty-data view is detached while searching, so it does not appear alongside the
            // no-result view.
            listView.setEmptyView(null);
            searchFromMemory(key);
        }
    }

    public void refreshAdapter() {
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    private void searchFromMemory(String key) {
        ServiceManager.getInstance().getRolodexSearchManager()
                .searchAllRoldexFromMemory(key, rolodexList, new SearchResultCallback(this, getActivity(), key));
    }

    /**
     * Called with the key that the search was started for. The stored keyword may have changed
     * since then.
     */
    void showResults(List result, String key) {
        // Only show results that belong to the latest keyword
        if (!TextUtils.isEmpty(key) && key.equals(keyword)) {
            if (result == null || result.size() == 0) {
                listView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                int color = getResources().getColor(R.color.highlight_text);
                SpannableString span = new SpannableString(getString(R.string.no_result_hint, key));
                // The highlight starts at character 4 of the hint and spans the key's length, so
                // the hint text must place the key there. For example, a key of abc colors
                // characters 4 to 6.
                span.setSpan(new ForegroundColorSpan(color), 4, 4 + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noResultText.setText(span);
                // Clears the rows as well, so the letter bar below is rebuilt from an empty set.
                resultAdapter.setDataWithKeyword(new ArrayList(), key);
            } else {
                listView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                resultAdapter.setDataWithKeyword(result, key);
            }
        }
        // Runs even when the key is stale, rebuilding the letter bar from whatever the adapter
        // currently holds.
        bladeView.setBList(resultAdapter.getSectionTitles()
                .toArray(new String[resultAdapter.getSectionTitles().size()]));
        bladeView.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, the listener stays null and single-select stays false.
            listener = (SelectionListener) getArguments().get(ACTION_KEY);
            singleSelect = getArguments().getBoolean(SINGLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_rolodex_fragment_layout, container, false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        dbRolodexManager = DatabaseManager.getInstance().getDbRolodexManager();
        // The query result goes to RolodexSelectListCallback, which holds this fragment.
        dbRolodexManager.queryRolodexList(new RolodexSelectListCallback(this));

        listView = (PinnedHeaderListView) view.findViewById(R.id.card_list);
        emptyView = view.findViewById(R.id.no_record_emptyview);
        noResultView = view.findViewById(R.id.no_result_view);
        noResultText = (TextView) view.findViewById(R.id.tv_no_result);
        listView.setEmptyView(emptyView);
        listView.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.card_list_group_item, listView, false));

        bladeView = (BladeView) view.findViewById(R.id.citys_bladeview);
        listView.setAdapter(resultAdapter);

        bladeView.setOnItemClickListener(new SelectLetterListener(this));
    }
}

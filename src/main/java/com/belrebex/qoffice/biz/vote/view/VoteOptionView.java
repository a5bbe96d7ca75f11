/*
 * Lets the user edit a vote's option texts as a vertical list of rows. The list starts with two
 * rows that cannot be deleted and grows up to MAX_OPTIONS through the add row. Two maps keyed by
 * row index, optionViews for row layouts and optionValues for texts, keep keys 0 to n − 1 with no
 * gaps. Adding appends key n; deleting shifts later rows down. refreshOptions then renumbers
 * hints, rebinds each row's watcher and delete handler to its new index and rebuilds optionValues
 * from the edit texts. Every change is reported to the VoteOptionListener.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevio.freeza.util.Logger;
import com.belrebex.qoffice.biz.vote.listener.VoteOptionListener;
import com.belrebex.qoffice.widget.NoneEmojiEditText;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoteOptionView extends LinearLayout {
    /**
     * Once this many rows exist, refreshOptions hides the add row.
     */
    private static final int MAX_OPTIONS = 50;
    private LinearLayout addOptionLayout;
    private LinearLayout optionsLayout;
    /**
     * Maps row index to row layout; keys must stay contiguous from 0, because refreshOptions reads
     * them by index.
     */
    private Map<Integer, LinearLayout> optionViews;
    /**
     * Maps row index to current text; each row's watcher writes to it, and refreshOptions rebuilds
     * it as a whole.
     */
    private Map<Integer, String> optionValues;
    private Context context;
    private VoteOptionListener optionListener;

    public VoteOptionListener getOptionListener() {
        return optionListener;
    }

    public void setOptionListener(VoteOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * Returns the live map, but refreshOptions replaces it with a new one, so a reference held
     * across an add or delete stops seeing updates.
     */
    public Map<Integer, String> getoptionsMapValue() {

        return optionValues;
    }

    /**
     * Counts options whose text is non-blank after trimming: values A, two spaces and an empty
     * string count as 1.
     */
    public int getNotEmptyOptionsSize() {
        int size = 0;
        for (int key : optionValues.keySet()) {
            String str = optionValues.get(key);
            if (!TextUtils.isEmpty(str.trim())) {
                size++;
            }
        }
        return size;
    }

    /**
     * Counts rows, including empty ones.
     */
    public int getCount() {
        return optionViews.size();
    }


    @SuppressLint("UseSparseArrays")
    public VoteOptionView(Context context) {
        super(context);
        // Each constructor creates both maps before initViews, because initViews fills them
        // through createOptionView and refreshOptions.
        optionViews = new HashMap<Integer, LinearLayout>();
        optionValues = new HashMap<Integer, String>();
        this.context = context;
        initViews();
    }

    public VoteOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        optionViews = new HashMap<Integer, LinearLayout>();
        optionValues = new HashMap<Integer, String>();
        this.context = context;
        initViews();
    }

    public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        optionViews = new HashMap<Integer, LinearLayout>();
        optionValues = new HashMap<Integer, String>();
        this.context = context;
        initViews();
    }

    public void initViews() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.list_for_vote_option_root, null);

        optionsLayout = (LinearLayout) contentView.findViewById(R.id.layout);
        // Starts from an empty container so that only the two rows built below are present.
        optionsLayout.removeAllViews();
        addOptionLayout = (LinearLayout) contentView.findViewById(R.id.linear_for_add_options);
        addOptionLayout.setOnClickListener(new AddOptionClickListener(optionsLayout));

        // Starts with rows 0 and 1, whose delete icons createOptionView hides.
        for (int i = 0; i < 2; i++) {
            optionsLayout.addView(createOptionView(i));
        }

        // Sets numbered hints, dividers and the add row's visibility for the initial rows.
        refreshOptions();

        addView(contentView);

    }

    public LinearLayout createOptionView(int count) {
        LinearLayout optionView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_for_vote_option, null);
        ImageView deleteIV = (ImageView) optionView.findViewById(R.id.item_delete);
        // The first two rows cannot be deleted, so at least two options always remain.
        if (count == 0 || count == 1) {
            deleteIV.setVisibility(View.GONE);
        } else {
            deleteIV.setVisibility(View.VISIBLE);
        }
        NoneEmojiEditText option = (NoneEmojiEditText) optionView.findViewById(R.id.item_edit);
        option.setText("");
        // Hints count from 1: row 0 shows the hint formatted with 1.
        option.setHint(context.getString(R.string.vote_chose_value, count + 1));
        // add TextChangedListener
        watchOption(option, count);

        deleteIV.setOnClickListener(new DeleteOptionClickListener(count));

        if (count == getCount() - 1 && getCount() > 2) {
            option.setFocusable(true);
            option.setFocusableInTouchMode(true);
            option.requestFocus();
            option.requestFocusFromTouch();
        }
        // Registers the row under its index; callers add the returned layout to optionsLayout
        // themselves.
        optionViews.put(count, optionView);
        return optionView;
    }

    /**
     * Replaces the row's watcher, so after a deletion shifts the rows the text goes only under the
     * row's new index.
     */
    private void watchOption(NoneEmojiEditText option, int index) {
        // The current watcher is kept in the EditText's tag so it can be found and detached here.
        // Without this, each refresh would add another watcher that keeps writing to the old
        // index.
        if (option.getTag() instanceof OptionTextWatcher) {
            option.removeTextChangedListener((OptionTextWatcher) option.getTag());
        }
        OptionTextWatcher watcher = new OptionTextWatcher(index, option);
        option.addTextChangedListener(watcher);
        option.setTag(watcher);
    }

    class OptionTextWatcher implements TextWatcher {

        /**
         * 选项序号
         */
        private int index;
        private NoneEmojiEditText editText;

        public OptionTextWatcher(int position, NoneEmojiEditText edit) {
            index = position;
            editText = edit;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable arg0) {
            // Reads the whole text from the EditText rather than the Editable argument and stores
            // it under this row's current index.
            String value = editText.getText().toString();
            optionValues.put(index, value);
            if (optionListener != null) {
                optionListener.onVoteChanged();
            }
        }
    }

    class DeleteOptionClickListener implements OnClickListener {
        private int index;

        public DeleteOptionClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View view) {
            // Deleting row 1 of four drops its value. removeOptionAt shifts rows 2 and 3 down to
            // keys 1 and 2 and returns the old row 1, which is then removed from the screen.
            // refreshOptions renumbers the hints to 1–3 and rebuilds the values.
            optionValues.remove(index);
            LinearLayout optionLayout = removeOptionAt(optionViews, index);
            if (optionLayout != null) {
                optionsLayout.removeView(optionLayout);
            }
            refreshOptions();
            if (optionListener != null) {
                optionListener.onOptionRemoved();
            }
        }
    }

    class AddOptionClickListener implements OnClickListener {
        private LinearLayout optionsView;

        public AddOptionClickListener(LinearLayout optionsLayout) {
            optionsView = optionsLayout;
        }

        @Override
        public void onClick(View arg0) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "addvoteoption_click");
            // The current row count is the next free key, which keeps keys contiguous: with rows 0
            // to 2, the new row gets key 3.
            int option = optionViews.size();
            LinearLayout optionLayout = createOptionView(option);
            optionsView.addView(optionLayout);
            optionViews.put(option, optionLayout);
            // Refreshing renumbers the rows and, once there are MAX_OPTIONS rows, hides this add
            // row so no more can be added.
            refreshOptions();
            if (optionListener != null) {
                optionListener.onOptionAdded();
            }
        }
    }

    private void refreshOptions() {
        // Starts a fresh map and refills it from every row's current text, so values of deleted
        // rows are not carried over.
        optionValues = new HashMap<Integer, String>();

        int optionSize = optionViews.size();
        for (int i = 0; i < optionSize; i++) {
            // Expects keys 0 to optionSize − 1 to exist; a gap would make optionViews.get return
            // null here.
            LinearLayout optionView = optionViews.get(i);
            NoneEmojiEditText option = (NoneEmojiEditText) optionView.findViewById(R.id.item_edit);
            option.setHint(context.getString(R.string.vote_chose_value, i + 1));
            // Rebinding the watcher and delete listener after a shift makes each row write and
            // delete by its new index.
            watchOption(option, i);

            ImageView deleteIV = (ImageView) optionView.findViewById(R.id.item_delete);
            deleteIV.setOnClickListener(new DeleteOptionClickListener(i));

            View lineView = optionView.findViewById(R.id.line);
            // The divider line is hidden under the last row only.
            if (i == optionSize - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            optionValues.put(i, option.getText().toString());
        }
        if (optionSize >= MAX_OPTIONS) {
            addOptionLayout.setVisibility(View.GONE);
        } else {
            addOptionLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("rawtypes")
    private Map reindexMap(Map originMap) {
        Map result = new HashMap();
        Set key = originMap.keySet();
        List<Integer> keys = new ArrayList<Integer>(key);
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            result.put(i + "", originMap.get(keys.get(i)));
            Logger.log("+++++++++", i + ",keys.get(i)" + keys.get(i));
        }
        return result;
    }

    @SuppressWarnings("rawtypes")
    private LinearLayout removeOptionAt(Map originMap, int index) {
        LinearLayout view = (LinearLayout) originMap.get(index);
        int maxIndex = originMap.size() - 1;
        for (int i = index; i < maxIndex; i++) {
            originMap.put(i, originMap.get(i + 1));
        }
        originMap.remove(maxIndex);
        return view;
    }

}

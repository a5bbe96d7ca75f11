/*
 * List adapter for editing vote options, where each row has an edit field and a delete button.
 * Option texts live in a map that the caller passes in and keeps sharing, keyed by row index as a
 * string. getView reads row n from key "n", so rows 0 to size-1 expect keys "0" onward. Each bind
 * attaches an OptionTextWatcher and an OptionRemoveListener for that row's position.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrebex.qoffice.widget.NoneEmojiEditText;
import com.belrebex.uban.R;

import java.util.Map;

public class OptionListAdapter extends BaseAdapter{
	Map<String ,String> options;
	private Context context;//context 用于调用getString
	private LayoutInflater inflater;
	ActionListener actionListener;
	ItemListener itemListener;
	
	public ItemListener getItemListener() {
		return itemListener;
	}

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public Map<String ,String> getOptions(){
		return options;
	}

	/**
	 * Writes straight into the shared map without notifyDataSetChanged, so rows show the new text
	 * only after the caller refreshes the list.
	 */
	public void putOption(String idx,String value){
		options.put(idx,value);
	}

    public OptionListAdapter(Context context, Map<String ,String> options, ActionListener actionListener) {
        this.options = options;
		inflater = LayoutInflater.from(context);
        this.context = context;
		setActionListener(actionListener);
    }

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(context.getString(R.string.vote_chose_value, position));
	}

	@Override
	public long getItemId(int itemId) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view==null){
			view=inflater.inflate(R.layout.list_for_vote_option, null);
		}

		ImageView delete  =(ImageView) view.findViewById(R.id.item_delete);

		// Rows 0 and 1 keep their delete button hidden, so only the third option onward can be
		// removed from a row.
		if (position == 0 || position ==1){
			delete.setVisibility(View.GONE);
		}else{
			delete.setVisibility(View.VISIBLE);
		}

		NoneEmojiEditText edit=(NoneEmojiEditText)view.findViewById(R.id.item_edit);

		// The tag holds the watcher added on this field's last bind. Removing it before setText
		// keeps the new text from reaching the old position's watcher.
		Object oldWatcher = edit.getTag();
		if (oldWatcher instanceof TextWatcher) {
			edit.removeTextChangedListener((TextWatcher) oldWatcher);
		}
		edit.setText(options.get(""+position));
		// Hint numbers are 1-based: row 0 gets vote_chose_value formatted with 1.
		edit.setHint(context.getString(R.string.vote_chose_value, (position+1)));
		// The watcher from the previous bind is removed, so a recycled edit field keeps only one
		// watcher.
		TextWatcher watcher = new OptionTextWatcher(this, edit, position);
		edit.setTag(watcher);
		edit.addTextChangedListener(watcher);
		delete.setOnClickListener(new OptionRemoveListener(this, position));

		// Only the last row takes focus, and only when there are more than two rows. With three
		// options, row 2 requests focus on each bind.
		if(position==getCount()-1&&getCount()>2){
			edit.setFocusable(true);
			edit.setFocusableInTouchMode(true);
			edit.requestFocus();
			edit.requestFocusFromTouch();
		}
		return view;
	}

	private void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	
	//动作监听
	public static interface ActionListener {
		void onAction();
	}
	
	public static interface ItemListener {
		void onItemsChanged();
	}
}

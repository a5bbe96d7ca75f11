/*
 * Horizontal row of selectable text items built from XML attributes: column count, item width,
 * height and spacing, and the labels. The constructor shrinks the item width when the row would be
 * wider than the screen minus a margin, then creates one TextView per column, each followed by a
 * spacer. Taps on items go to one shared SelectionClickListener; setItemClickable enables the
 * first N items and dims the rest, and setCurrentSelectedItem selects by simulating a tap. The
 * Context must be an Activity, since it is cast to read the screen width.
 */
package com.belrebex.qoffice.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionController extends LinearLayout
{
	/**
	 * Used when the columns attribute is absent.
	 */
	private static final int DEFAULT_COLUMNS = 3;

	private CharSequence[] items;
	private Context context;
	private int itemWidth;
	private int itemHeight;
	private int itemSpacing;
	/**
	 * Number of items created; items must hold at least this many labels, or createItemViews fails
	 * with an index error.
	 */
	int columns;
	private int clickableCount;

	/**
	 * Starts at -1; getCurrentSelectedItem returns it as stored.
	 */
	int currentSelected = -1;

	boolean clickable = true;

	private View.OnClickListener itemClickDispatcher = new SelectionClickListener(this);

	OnItemClickListener itemClickListener;

	List<TextView> itemViews;

	public SelectionController(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable
				.SelectionController);
		columns = typedArray.getInteger(R.styleable.SelectionController_columns, DEFAULT_COLUMNS);
		itemWidth = typedArray.getDimensionPixelOffset(R.styleable.SelectionController_item_width,
				getResources().getDimensionPixelOffset(R.dimen.selector_item_width));
		itemSpacing = typedArray.getDimensionPixelOffset(R.styleable.SelectionController_item_spacing,
				getResources().getDimensionPixelOffset(R.dimen.selector_item_spacing));
		itemHeight = typedArray.getDimensionPixelOffset(R.styleable.SelectionController_item_height,
				getResources().getDimensionPixelOffset(R.dimen.selector_item_height));
		items = typedArray.getTextArray(R.styleable.SelectionController_items);
		clickableCount = columns;
		// Example: 3 columns, width 100, spacing 10 and 300 px available after the margin: 330 >
		// 300, so width becomes 300 / 3 - 10 = 90.
		if (columns * (itemWidth + itemSpacing) > AppHelper.getScreenWidth((Activity) this.context) -
				this.context.getResources().getDimensionPixelSize(R.dimen.selector_item_margin))
		{
			itemWidth = (AppHelper.getScreenWidth((Activity) this.context) -
					this.context.getResources().getDimensionPixelSize(R.dimen.selector_item_margin))/columns-itemSpacing;
		}
		typedArray.recycle();
		createItemViews();

	}

	public void setItemClickListener(OnItemClickListener listener)
	{
		itemClickListener = listener;
	}

	public void setItems(String[] strings)
	{
		// Only replaces the label array; the item views, created once in the constructor, keep
		// their old text.
		items = strings;
	}

	/**
	 * Example: with 3 items and a count of 1, item 0 is enabled at full alpha and items 1 and 2
	 * are disabled at 40% alpha; a negative count disables all, and one above the item count
	 * enables all.
	 */
	public void setItemClickable(int clickableCount)
	{
		if (clickableCount < 0)
		{
			clickableCount = 0;
		}
		this.clickableCount = clickableCount ;

		for (int i = clickableCount; i < itemViews.size(); i++)
		{
			itemViews.get(i).setEnabled(false);
			itemViews.get(i).setAlpha(0.4f);
		}
		for (int i = 0; i < clickableCount && i < itemViews.size(); i++)
		{
			itemViews.get(i).setEnabled(true);
			itemViews.get(i).setAlpha(1.0f);
		}
	}

	@Override
	public void setClickable(boolean clickable)
	{
		// Stores the flag in this class's own field only, not in the View's clickable state.
		this.clickable = clickable;
	}

	public int getCurrentSelectedItem()
	{
		return currentSelected;
	}

	/**
	 * The index is clamped to 0..columns-1, then a click is simulated, so selection goes through
	 * the same shared listener as a user tap.
	 */
	public void setCurrentSelectedItem(int index)
	{
		if (index < 0)
		{
			index = 0;
		}
		if (index >= columns)
		{
			index = columns-1;
		}
		itemViews.get(index).performClick();
	}

	private void createItemViews()
	{
		itemViews = new ArrayList<>(columns);
		TextView textView;
		TextView space;
		for (int i = 0; i < columns; i++)
		{
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setText(items[i]);
			// setTextSize with a plain float uses sp units.
			textView.setTextSize(11);
			setUnClickBackground(textView);
			textView.setHeight(itemHeight);
			textView.setWidth(itemWidth);
			textView.setOnClickListener(itemClickDispatcher);
			// When there are at least three columns, the item at index 2 is hidden with GONE,
			// while its spacer stays in the layout.
			if (i == 2)
			{
				textView.setVisibility(GONE);
			}
			// Spacer: an empty TextView at least itemSpacing wide, added after every item,
			// including the last.
			space = new TextView(context);
			space.setMinimumWidth(itemSpacing);
			space.setMinimumHeight(itemHeight);
			itemViews.add(textView);
			addView(textView);
			addView(space);
		}
	}

	/**
	 * Highlighted look: white text on the red button drawable; setUnClickBackground restores the
	 * normal look.
	 */
	final void setClickBackground(TextView textView)
	{
		textView.setTextColor(getResources().getColor(R.color.s_white_color));
		textView.setBackgroundResource(R.drawable.yb_rcxq_btn_red);
	}

	final void setUnClickBackground(TextView textView)
	{
		textView.setTextColor(getResources().getColor(R.color.s_text_main_color));
		textView.setBackgroundResource(R.drawable.yb_rcxq_btn);
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, int i);
	}
}

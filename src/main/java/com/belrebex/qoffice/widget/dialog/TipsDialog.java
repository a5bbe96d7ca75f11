/*
 * Dialog with three text views, of which the current style shows exactly one; setText writes only
 * to that one. The constructor validates the style, inflates the layout and then applies the
 * style.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.uban.R;

public class TipsDialog extends Dialog {

	public static final int STYLE_LINE1 = 1;
	public static final int STYLE_LINE2 = 2;
	public static final int STYLE_NUMBER = 3;

	private TextView line1View;
	private TextView line2View;
	private TextView numberView;

	/**
	 * Starts at 0, which is not a valid style, so the constructor's setStyle always finds a change
	 * and sets the visibility.
	 */
	private int style;

	public TipsDialog(Context context, int style) {
		super(context, R.style.tips_dialog);
		checkStyle(style);
		initViews();
		setStyle(style);
	}

	private void initViews() {
		setContentView(R.layout.dialog_tips);
		line1View = (TextView) findViewById(R.id.tv_line1_tips);
		line2View = (TextView) findViewById(R.id.tv_line2_tips);
		numberView = (TextView) findViewById(R.id.tv_num_tips);
	}

	public int getStyle() {
		return style;
	}

	/**
	 * Throws IllegalArgumentException for values outside 1 to 3 and does nothing when the style is
	 * unchanged.
	 */
	public synchronized void setStyle(int style) {
		checkStyle(style);
		if (this.style != style) {
			this.style = style;

			hideAllLines();

			if (this.style == STYLE_LINE1) {
				line1View.setVisibility(View.VISIBLE);
			}

			if (this.style == STYLE_LINE2) {
				line2View.setVisibility(View.VISIBLE);
			}

			if (this.style == STYLE_NUMBER) {
				numberView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void hideAllLines() {
		line1View.setVisibility(View.GONE);
		line2View.setVisibility(View.GONE);
		numberView.setVisibility(View.GONE);
	}

	/**
	 * Returns the dialog for chaining, for example new TipsDialog(ctx, STYLE_NUMBER).setText("3").
	 */
	public TipsDialog setText(String text) {
		if (style == STYLE_LINE1)
			line1View.setText(text);
		if (style == STYLE_LINE2)
			line2View.setText(text);
		if (style == STYLE_NUMBER)
			numberView.setText(text);

		return this;
	}

	private void checkStyle(int style) {
		// The range check works because the three style constants are the contiguous values 1 to
		// 3.
		if (style > STYLE_NUMBER || style < STYLE_LINE1)
			throw new IllegalArgumentException("Invalid style");
	}
}

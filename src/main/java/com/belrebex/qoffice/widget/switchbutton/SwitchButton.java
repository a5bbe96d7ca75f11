package com.belrebex.qoffice.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch. Besides the CompoundButton listener it takes its own OnCheckedChangeListener,
 * told of each change of state with the switch itself.
 */
public class SwitchButton extends Switch {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchButton switchButton, boolean isChecked);
	}

	private OnCheckedChangeListener switchListener;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * This overloads CompoundButton's listener setter rather than replacing it, so both listeners
	 * can be set.
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		switchListener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		// This must be read before super.setChecked changes the state. Setting the state it
		// already has tells the listener nothing.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && switchListener != null) {
			switchListener.onCheckedChanged(this, checked);
		}
	}
}

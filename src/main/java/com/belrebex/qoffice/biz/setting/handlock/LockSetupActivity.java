/*
 * Two-pass gesture pattern setup: a first drawing of at least four cells is kept, and the user
 * must then draw it again to match. The step field (1 draw, 2 chosen, 3 confirm, 4 result) drives
 * refreshStep, and SetupHandler advances steps 2 and 4 a second later, saving the pattern after a
 * match. The operation button and the back key open confirm dialogs whose listeners clear the
 * stored gesture and finish.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends BaseActivity implements
		View.OnClickListener, LockPatternView.OnPatternListener {
	private static final String TAG = "LockSetupActivity";
	private LockPatternView patternView;
	private TextView titleView;
	private Button operationButton;

	private CommonDialog dialog;

	Handler handler = new SetupHandler(this);

	private static final int STEP_FIRST = 1;
	private static final int STEP_CHOOSE = 2;
	private static final int STEP_CONFIRM = 3;
	private static final int STEP_RESULT = 4;

	/**
	 * First accepted pattern; it stays null until a drawing of at least four cells arrives, and
	 * step 1 sets it back to null.
	 */
	List<LockPatternView.Cell> chosenPattern;
	private boolean matched = false;
	/**
	 * Taken from the "fromWhere" extra, and null when started with the one-argument start; "login"
	 * makes SetupHandler and both confirm listeners open the main screen before finishing.
	 */
	String fromWhere;
	int step;

	public static void start(Context context) {
		Intent intent = new Intent(context, LockSetupActivity.class);
		context.startActivity(intent);
	}
	
    public static void start(Context context,String from) {
        Intent intent = new Intent(context, LockSetupActivity.class);
        intent.putExtra("fromWhere", from);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_setup);

		patternView = (LockPatternView) findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(this);
		operationButton = (Button) findViewById(R.id.operation);
		operationButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.handlock_title);

		step = STEP_FIRST;
		fromWhere = getIntent().getStringExtra("fromWhere");
		refreshStep();
	}

	/**
	 * Applies the UI for the current step. Steps 2 and a matched 4 only lock input and schedule
	 * SetupHandler, which moves the flow on a second later. On a mismatch at step 4, step and
	 * chosenPattern stay as they are, so the next drawing is compared with the same first pattern
	 * again.
	 */
	final void refreshStep() {
		switch (step) {
		case STEP_FIRST:

			operationButton.setText(R.string.cancel);
			chosenPattern = null;
			matched = false;
			titleView.setText(getString(R.string.write_your_key_pwd));
			patternView.clearPattern();
			patternView.enableInput();

			break;

		case STEP_CHOOSE:

			scheduleNextStep();
			patternView.disableInput();
			break;

		case STEP_CONFIRM:
			operationButton.setText(R.string.cancel);
			titleView.setText(getString(R.string.write_your_key_pwd_again));
			patternView.clearPattern();
			patternView.enableInput();
			break;

		case STEP_RESULT:

			operationButton.setText(R.string.cancel);

			if (matched) {
				showToast(getString(R.string.setting_success));
				scheduleNextStep();
				patternView.disableInput();

			} else {

				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				titleView.setText(getString(R.string.different_to_last));

				patternView.enableInput();

			}

			break;

		default:

			break;

		}
	}

	public void scheduleNextStep() {
		// SetupHandler ignores the message code and acts on step when the message arrives 1000 ms
		// later; if step is 1 by then, for example after the button reset it, the message does
		// nothing.
		handler.sendEmptyMessageDelayed(STEP_FIRST, 1000);
	}

	@Override
	public void onBackPressed() {
		dialog = new CommonDialog(this, new DisableGestureListener(this));
		dialog.setTitle(getString(R.string.dismiss_handlock_set));
		dialog.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.operation:
			// At steps 1, 3 and 4 the button asks through a dialog whether to leave setup; during
			// the one-second pause at step 2 it instead restarts from step 1.
			if (step == STEP_FIRST || step == STEP_CONFIRM
					|| step == STEP_RESULT) {
				dialog = new CommonDialog(this, new RemoveGestureListener(this));
				String str = getIntent().getStringExtra("fromWhere");
				if (str != null && str.equals("login")) {
					dialog.setTitle(getString(R.string.dismiss_delete_handlock));
				} else {
					dialog.setTitle(getString(R.string.dismiss_handlock_set));
				}
				dialog.show();

			} else if (step == STEP_CHOOSE) {

				step = STEP_FIRST;
				refreshStep();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");// 开始绘制
	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");// 清楚记录
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> paramList) {
		Log.d(TAG, "onPatternCellAdded");// 记录图案
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected");// 判断。。。
		// A drawing of fewer than four cells is rejected with step and chosenPattern unchanged, so
		// the same pass must be drawn again.
		if (pattern.size() < 4) {
			Toast.makeText(LockSetupActivity.this,
					R.string.lockpattern_recording_incorrect_too_short,
					Toast.LENGTH_LONG).show();
			patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			return;
		}

		if (chosenPattern == null) {
			chosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
			Log.d(TAG,
					"choosePattern size = " + chosenPattern.size());
			step = STEP_CHOOSE;
			refreshStep();

		} else {

			Log.d(TAG,
					"choosePattern size = " + chosenPattern.size());
			Log.d(TAG, "pattern size = " + pattern.size());
			// List.equals needs the same length and equal cells in the same order, so drawing the
			// same cells in another order fails.
			if (chosenPattern.equals(pattern)) {
				Log.d(TAG, "pattern size = " + pattern.size());
				matched = true;
			} else {
				matched = false;
			}
			step = STEP_RESULT;
			refreshStep();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}

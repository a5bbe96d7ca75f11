/*
 * Lets the user pick one of five text options, add free text, and submit both together with the
 * conversation id and type from the launching intent. ButterKnife binds the views in onCreate, and
 * the first option's text is the default choice. Each option click clears the marker drawable on
 * all five views, stores that option's text in selectedText and shows the marker on the clicked
 * one. onSubmit sends selectedText and the edit text to the conversation manager with a
 * JungeSubmitCallback.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class ChatJungeActivity extends BaseActivity{
	
	@Bind(R.id.junge1) TextView mJunge1;
	@Bind(R.id.junge2) TextView mJunge2;
	@Bind(R.id.junge3) TextView mJunge3;
	@Bind(R.id.junge4) TextView mJunge4;
	@Bind(R.id.junge5) TextView mJunge5;
	@Bind(R.id.junge_content) EditText mEditText;
	@Bind(R.id.junge_submit) View mSubmitView;
	
	/**
	 * Text of the option last tapped; it starts as mJunge1's text, so a submit without any tap
	 * still sends a value.
	 */
	private String selectedText;
	
	public static void start(Context context, String cid, int type) {
		Intent intent = new Intent(context, ChatJungeActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_junge);
        // bind must run after setContentView so the annotated views exist; before it every bound
        // field is null and the read of mJunge1 below would fail.
        ButterKnife.bind(this);
		initBack();
		selectedText = mJunge1.getText().toString();
	}
	
	@OnClick(R.id.junge1)
	void onJunge1Click(){
		clearDrawables();
		selectedText = mJunge1.getText().toString();
		mJunge1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.xx_ic_xz), null);
	}
	
	@OnClick(R.id.junge2)
	void onJunge2Click(){
		clearDrawables();
		selectedText = mJunge2.getText().toString();
		mJunge2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.xx_ic_xz), null);
	}
	
	@OnClick(R.id.junge3)
	void onJunge3Click(){
		clearDrawables();
		selectedText = mJunge3.getText().toString();
		mJunge3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.xx_ic_xz), null);
	}
	
	@OnClick(R.id.junge4)
	void onJunge4Click(){
		clearDrawables();
		selectedText = mJunge4.getText().toString();
		mJunge4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.xx_ic_xz), null);
	}
	
	@OnClick(R.id.junge5)
	void onJunge5Click(){
		clearDrawables();
		selectedText = mJunge5.getText().toString();
		mJunge5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.xx_ic_xz), null);
	}
	
	@OnClick(R.id.junge_submit)
	void onSubmit(){
		String cid = getIntent().getStringExtra("cid");
		// A missing type extra reads as 0.
		int type = getIntent().getIntExtra("type", 0);
		ServiceManager.getInstance()
		.getConversationManager().junge(cid, type, selectedText, mEditText.getText().toString(), new JungeSubmitCallback(this, this));
	}
	
	/**
	 * Setting null compound drawables on all five views removes the marker before the chosen view
	 * gets it again.
	 */
	private void clearDrawables(){
		mJunge1.setCompoundDrawables(null, null, null, null);
		mJunge2.setCompoundDrawables(null, null, null, null);
		mJunge3.setCompoundDrawables(null, null, null, null);
		mJunge4.setCompoundDrawables(null, null, null, null);
		mJunge5.setCompoundDrawables(null, null, null, null);
	}

}

/*
 * Lets a user rename a group conversation. launch passes the group id as a long along with the
 * current name, and onCreate closes the screen when the id is missing or 0, otherwise prefilling
 * the editor. Saving trims the text and rejects an empty result with a toast. It then shows a
 * progress dialog and hands the new title to changeTitle, with GroupModifyNameCallback receiving
 * the outcome.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class GroupModifyNameActivity extends BaseActivity {

    private long cid;
    private EditText nameEditText;
    private View saveButton;
    private View clearButton;

    private int pendingCount;
    private String pendingTitle;
    private boolean pendingFlag;

    private IConversationManager conversationManager;

    public static void launch(Context context,long cid,String name){
        Intent intent=new Intent(context,GroupModifyNameActivity.class);
        intent.putExtra("cid",cid);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLongExtra returns the default 0 when the extra is absent or was not stored as a long,
        // so both cases end at the finish below.
        cid=getIntent().getLongExtra("cid", 0);
        if(cid==0) {
            finish();
            return;
        }
        conversationManager=ServiceManager.getInstance().getConversationManager();
        setContentView(R.layout.group_modify_name);
        initBack();
        saveButton = findViewById(R.id.group_name_save);
        saveButton.setOnClickListener(this);
        clearButton = findViewById(R.id.group_name_clear);
        clearButton.setOnClickListener(this);

        nameEditText = (EditText) findViewById(R.id.group_name_text);
        String oldName=getIntent().getStringExtra("name");
        if(!TextUtils.isEmpty(oldName)){
            nameEditText.setText(oldName);
            // setSelection throws when the index exceeds the text the editor actually holds, for
            // example if an input filter shortened the name; the catch leaves the cursor where it
            // is.
            try {
                nameEditText.setSelection(oldName.length());
            }catch (Throwable t){

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.group_name_clear:
                nameEditText.setText("");
                break;
            case R.id.group_name_save:
                saveName();
                break;
        }
    }

    private void saveName(){
        // Trimming first means a name made only of spaces counts as empty.
        String title=nameEditText.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast(this,getString(R.string.group_name_not_null));
            return;
        }
        showProgressDialog();
        conversationManager.changeTitle(cid, title, new GroupModifyNameCallback(this, this));

    }



}

/*
 * Lists the strings passed under the "strings" extra so the user can pick one. The "current" extra
 * goes to the adapter along with them, and item clicks are handled by TypeItemClickListener.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.rolodex.adapter.TypeSelectAdapter;
import com.belrebex.uban.R;

public class ActSelectTypeActivity extends BaseActivity {
    public static final String TYPE_KEY = "Type";
    public final static int DEFAULT_TYPE = 1;
    public static final int MAX_TYPE = 11;
    private ListView typeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_select_type);
        initBack();
        typeList = (ListView) findViewById(R.id.type_list);
        String[] cardStatue = (String[]) getIntent().getSerializableExtra("strings");
        String current = getIntent().getStringExtra("current");
        // With no strings array there is nothing to list, so the activity closes before the
        // adapter is built; a missing "current" value is still passed on as null.
        if (cardStatue == null) {
            finish();
            return;
        }
        TypeSelectAdapter adapter = new TypeSelectAdapter(this, cardStatue,current);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new TypeItemClickListener(this));
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.card_select_label);
    }

}

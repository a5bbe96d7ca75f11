/*
 * Screen that shows the envelope code passed to start, together with three rule texts whose fixed
 * character ranges are recolored. start puts the code into the intent, and onCreate reads it back,
 * shows it only when it is non-empty, and builds one span set per rule text.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class InviteFaceActivity extends BaseActivity {

    /**
     * The code travels under the "code" extra, and onCreate reads it with the same key.
     */
    public static void start(Context ctx, String code) {
        Intent intent = new Intent(ctx, InviteFaceActivity.class);
        intent.putExtra("code", code);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_face);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.invite_by_face));

        TextView numberView = (TextView) findViewById(R.id.envelope_code);
        String code = getIntent().getStringExtra("code");
        // A null or empty code leaves the code view with the text the layout gives it.
        if (!TextUtils.isEmpty(code)) {
            numberView.setText(code);
        }

        // Highlight fixed character ranges of each rule text
        TextView rule1 = (TextView) findViewById(R.id.rule1);
        SpannableString rule1Txt = new SpannableString(getString(R.string.envelope_rule1));
        // Colors from index 5 to the end of the first rule text, so that string must be at least 5
        // characters long.
        rule1Txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_main_color)), 5, rule1Txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rule1.setText(rule1Txt);

        TextView rule2 = (TextView) findViewById(R.id.rule2);
        SpannableString rule2Txt = new SpannableString(getString(R.string.envelope_rule2));
        // Span ends are exclusive, so 11 to 13 colors only the characters at indices 11 and 12,
        // and the string must be at least 13 characters long.
        rule2Txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_main_color)), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rule2.setText(rule2Txt);

        TextView rule3 = (TextView) findViewById(R.id.rule3);
        SpannableString rule3Txt = new SpannableString(getString(R.string.envelope_rule3));
        rule3Txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_main_color)), 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span on the same text covers indices 21 through 24; it does not overlap the
        // first, so the string must be at least 25 characters long.
        rule3Txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_main_color)), 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rule3.setText(rule3Txt);
    }
}

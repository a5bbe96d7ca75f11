/*
 * A static help page for the chat network check shows three fixed guidance lines, with their key
 * phrases marked up in HTML bold tags.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class ImCheckNetHelpActivity extends BaseActivity {

    private TextView helpTextOne;
    private TextView helpTextThree;
    private TextView helpTextFour;

    public static void launch(Context context){
        Intent intent=new Intent(context,ImCheckNetHelpActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_check_net_help);
        initBack();

        helpTextOne = (TextView) findViewById(R.id.help_text_one);
        // Html.fromHtml turns the <b> tags into bold spans, so only the marked phrases render in
        // bold; the same applies to the two lines below.
        helpTextOne.setText(Html.fromHtml("<b>您的设备未启用移动网络或Wi-Fi网络</b>"));

        helpTextThree = (TextView) findViewById(R.id.help_text_three);
        helpTextThree.setText(Html.fromHtml("在设备的<b>\"设置\"-“Wi-Fi网络”</b>设置面板中选择一个可用的Wi-Fi热点接入。"));

        helpTextFour = (TextView) findViewById(R.id.help_text_four);
        helpTextFour.setText(Html.fromHtml("在设备的<b>\"设置\"-“Wi-Fi网络”</b>设置面板中启用<b>蜂窝数据</b>(启用后运营商可能会收取数据通讯费用)。"));
    }
}

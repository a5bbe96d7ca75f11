/*
 * Runs a step-by-step network diagnosis. checkNetwork pings a host on a background runner,
 * checkIpTools sends a GET request through the app's shared request queue, and checkShine tests a
 * server socket connection on a background runner. showResults then swaps the info text for the
 * result views. Each later step hides the progress dialog before showing its own message, and
 * showResults hides it last. The handler, runnables and listeners each receive this activity.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

public class CheckNetActivity extends BaseActivity {
    /**
     * Diagnosis states in step order: the initial state, the three checks, and done.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_NET = 1;
    private static final int STATE_TYPE = 2;
    private static final int STATE_SHINE = 3;
    private static final int STATE_DONE = 4;
    private static final String BAIDU_HOST = "www.baidu.com";
    private static final String IP_TOOLS_URL = "http://ip.tools.example";

    /**
     * Fragments of HTML table-row markup: a separator between two centred cells, and the end of a
     * row.
     */
    private static final String TD_SEPARATOR = "</td><td align=\"center\">";
    private static final String TR_END = "</td></tr>";

    TextView tvInfo;
    TextView tvResult;
    TextView tvNetResultState;
    TextView tvTypeResultState;
    TextView tvShineResultState;
    private TextView tvPhoneNum;
    RelativeLayout supportLayout;
    Button startButton;
    private Button exitButton;

    /**
     * Created when the activity is constructed, so it exists before any step runs.
     */
    Handler handler = new CheckNetHandler(this);
    String[] netTypes;
    CommonDialog menuPopup;

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckNetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Also created at construction, before bindViews attaches it to the start button, the exit
     * button and the phone number text, so all three clicks go through this one listener.
     */
    private View.OnClickListener clickListener = new CheckNetClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checknet);
        netTypes = getResources().getStringArray(R.array.net_type_array);
        bindViews();
    }

    private void bindViews() {

        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvNetResultState = (TextView) findViewById(R.id.tvNetResultState);
        tvTypeResultState = (TextView) findViewById(R.id.tvTypeResultState);
        tvShineResultState = (TextView) findViewById(R.id.tvShineResultState);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phoneNum);
        supportLayout = (RelativeLayout) findViewById(R.id.rl_support);
        startButton = (Button) findViewById(R.id.btn_start);
        exitButton = (Button) findViewById(R.id.btn_exit);
        startButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        tvPhoneNum.setOnClickListener(clickListener);
    }

    /**
     * 第一步，Ping百度
     */
    final void checkNetwork() {
        // Only this first step opens the dialog without hiding one first; checkIpTools and
        // checkShine hide the previous dialog before showing theirs.
        showProgressDialog(getString(R.string.checkNetOne));
        BackgroundTaskRunner.execute(new PingRunnable(this));
    }

    /**
     * 第二步，请求ipTools
     */
    final void checkIpTools() {
        hideProgressDialog();
        showProgressDialog(getString(R.string.checkNetTwo));
        // Method 0 is Volley's GET, and the response and error listeners both receive this
        // activity.
        StringRequest req = new StringRequest(0,
                IP_TOOLS_URL,
                new PingResponseListener(this),
                new PingErrorListener(this));
        AppRuntime.getInstance().addRequest(req);
    }

    /**
     * 第三步，检测与服务器的连接
     */
    final void checkShine() {
        hideProgressDialog();
        showProgressDialog(getString(R.string.checkNetThree));
        BackgroundTaskRunner.execute(new SocketConnectRunnable(this));
    }

    /**
     * 结束，展示Ping的结果
     */
    final void showResults() {
        hideProgressDialog();
        tvInfo.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        tvNetResultState.setVisibility(View.VISIBLE);
        tvTypeResultState.setVisibility(View.VISIBLE);
        tvShineResultState.setVisibility(View.VISIBLE);
        supportLayout.setVisibility(View.VISIBLE);
        startButton.setText(getString(R.string.checknet_recheck));
        exitButton.setText(getString(R.string.checknet_exit));
    }
}

/*
 * Base activity for the app's screens that ties lifecycle hooks to shared UI and task helpers.
 * onResume and onPause report page start and end to the analytics agent. onResume and onStop run
 * the gesture-lock check through the shared preference flag isCurrentRunningForeground: onStop
 * writes it and the next onResume reads it. A single ProgressDialog in mProgressDialog is created
 * on first use, reused, and cleared by the hide methods, and the package's dialog listener classes
 * read it. Background tasks are grouped under the activity's class name so onDestroy can cancel
 * them together.
 */
package com.belrebex.qoffice.biz;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.SystemUtils;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.task.core.TaskManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.SplashActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Notified when the user cancels the progress dialog, once setProgressDialogCallBack has
     * attached it.
     */
    public interface CancelCallback {
        void onCancelled();
    }

    /**
     * Implemented by fragments that want results forwarded through invokeOnActivityResult.
     */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * When true, handLockSave skips storing the foreground flag on stop. handLockShow resets it to
     * false on every resume of a non-splash, non-login screen, so an opt-out lasts only until the
     * next resume.
     */
    private boolean  notSave;

    /**
     * Package-visible so the dialog listener classes can dismiss it. It is null until the first
     * showProgressDialog and again after hideProgressDialog dismisses a showing dialog.
     */
    ProgressDialog mProgressDialog;

    /**
     * Fragments that do not implement the interface are skipped, and a null fragment fails
     * instanceof, so it also does nothing.
     */
    protected void invokeOnActivityResult(final Fragment fragment, final int requestCode, final int resultCode, final Intent data) {
        if (fragment instanceof ActivityResultListener) {
            ((ActivityResultListener) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    protected View mBack;

    /**
     * Requires a view with id back in the current layout, otherwise findViewById returns null and
     * setOnClickListener throws; onClick handles the click by finishing the activity.
     */
    protected void initBack() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the framework onCreate, so a subclass that calls super first gets the
        // configured locale before it inflates its layout.
        AppHelper.setLocale(UrlConfig.LOCALE);
    }

    private void getClassName() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Takes the top activity of the first running task; get(0) assumes getRunningTasks returns
        // at least one entry.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        Logger.log("getClassName", "@@@@ActivityName:" + cn.getClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(BaseActivity.this);
        // Runs on every resume, including returns from other activities of the app, after the
        // analytics calls.
        handLockShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 设置此页面不需要保存
     *
     * @param notSave
     */
    public void setLockUnanable(boolean notSave) {
        // Must be called after onResume to have any effect, because handLockShow clears the flag
        // there.
        this.notSave = notSave;
    }

    /**
     * 处理手势锁
     */
    private void handLockShow() {
        // The splash and login screens are exempt. The comparison is on exact class names, so a
        // subclass of either screen is not exempt.
        boolean isSplash = this.getClass().getName().equals(SplashActivity.class.getName());
        boolean isH5 = this.getClass().getName().equals(LoginActivity.class.getName());
        if (isSplash || isH5)
            return;

        // Clears any opt-out set by setLockUnanable before this screen's next stop.
        notSave = false;

        //后台唤醒到前台需要去判断
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken()) && PreferenceStore.getInstance().getBoolean("HasGesture") && !PreferenceStore.getInstance().getBoolean("isCurrentRunningForeground")) {
            // Reached only with a non-empty token, the HasGesture preference set and the stored
            // flag false, for example after onStop saved false; the lock screen is then started
            // with the "loading" argument.
            LockActivity.start(this, "loading");

            // Storing the current foreground state at once means a following resume, such as
            // returning from LockActivity, finds the flag true and does not open the lock again,
            // as long as the check reports the app as foreground.
            boolean b = SystemUtils.isAppInForeground(getApplicationContext());
            PreferenceStore.getInstance().putBoolean("isCurrentRunningForeground", b);
        }
    }

    /**
     * 手势锁处理保存
     */
    private void handLockSave() {
        //不需要保存的页面直接return
        if (notSave)
            return;

        // Same exact-class exemptions as handLockShow.
        boolean isSplash = this.getClass().getName().equals(SplashActivity.class.getName());
        boolean isLogin = this.getClass().getName().equals(LoginActivity.class.getName());
        if (isSplash || isLogin)
            return;

        // With a null or empty token nothing is stored, so the flag keeps its previous value.
        if (TextUtils.isEmpty(AccountManager.getInstance().getToken()))
            return;


        // Only with HasGesture set is the flag updated; the value stored here on stop is what the
        // next handLockShow compares against.
        if (PreferenceStore.getInstance().getBoolean("HasGesture")) {
            boolean b = SystemUtils.isAppInForeground(getApplicationContext());
            PreferenceStore.getInstance().putBoolean("isCurrentRunningForeground", b);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(BaseActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on stop rather than on pause means the foreground check runs after this activity
        // is no longer visible.
        handLockSave();
    }

    @Override
    protected void onDestroy() {
        // Cancels tasks whose group is this activity's class name, which covers the submitTask
        // calls without a groupId. Tasks submitted under another groupId keep running unless
        // cancelTaskByGroupName is used.
        TaskManager.instance.cancelByGroup(2, getIdentifier());
        super.onDestroy();
    }

    public void showSoftKeyBoard(Activity context, View view) {
        // Uses the passed activity's input method service, not this activity's.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideKeyBoard() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        final View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void setProgressDialogCallBack(final CancelCallback callback) {
        // Precondition: a dialog must already exist from showProgressDialog, because
        // mProgressDialog is dereferenced. The new listener replaces the DismissDialogListener set
        // when the dialog was created.
        mProgressDialog.setOnCancelListener(new CancelCallbackListener(this, callback));
    }


    protected void showProgressDialog(boolean cancelable) {
        showProgressDialog(getString(R.string.loading), cancelable);
    }

    /**
     * The overloads all lead to the three-argument version: no message means the loading string,
     * no cancelable flag means true, and no title means an empty string. For example,
     * showProgressDialog() becomes ("", loading text, true).
     */
    public void showProgressDialog() {
        showProgressDialog(getString(R.string.loading));
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    protected void showProgressDialog(String msg, boolean cancelable) {
        showProgressDialog("", msg, cancelable);
    }

    protected void showProgressDialog(String title, String msg, boolean cancelable) {
        // Nothing is shown while the activity is finishing.
        if (!isFinishing()) {
            if (mProgressDialog == null) {
                // Created once as an indeterminate dialog whose cancel is handled by
                // DismissDialogListener. Later calls reuse it and keep the title, message and
                // cancelable setting it was first created with.
                mProgressDialog = ProgressDialog.show(this, title, msg, true, cancelable, new DismissDialogListener(this));
            } else if (!mProgressDialog.isShowing()) {
                // A dialog dismissed by cancel stays in mProgressDialog, so it is shown again here
                // rather than recreated.
                mProgressDialog.show();
            }
        }
    }

    public void hideProgressDialog() {
        // Only a showing dialog is dismissed and released; a hidden dialog stays stored for reuse.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void asyncHideProgressDialog() {
        // Dialogs must be handled on the main thread, so a call from another thread posts
        // HideDialogTask to the main looper instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            hideProgressDialog();
        } else {
            new Handler(Looper.getMainLooper()).post(new HideDialogTask(this));
        }
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Static form for callers that have only a Context; like the instance forms, it centers a
     * short toast on screen.
     */
    public static void showToast(String msg, Context context) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    public boolean isFinished() {
        // isDestroyed exists only from API 17; older devices fall back to isFinishing, which
        // already becomes true before the activity is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        } else {
            return isFinishing();
        }
    }

    public void submitTask(String id, Runnable task) {
        // The runner is not returned, and the task joins this activity's group, so onDestroy
        // cancels it.
        BackgroundTaskRunner.create(task).setId(id).setGroup(getIdentifier()).setFlag(false).submit();
    }

    public <Result> BackgroundTaskRunner<Result> submitTask(String id, BaseTask<Result> task) {
        // Default priority is 0.
        return submitTask(id, 0, task);
    }

    public <Result> BackgroundTaskRunner<Result> submitTask(String id, int priority, BaseTask<Result> task) {
        // The group is this activity's class name, which ties the task to cancellation in
        // onDestroy.
        BackgroundTaskRunner<Result> runner = new BackgroundTaskRunner<>(task, task).setId(id).setPriority(priority).setGroup(getIdentifier()).setFlag(false);

        runner.submit();
        return runner;
    }

    public <Result> BackgroundTaskRunner<Result> submitTask(String id, String groupId, BaseTask<Result> task) {
        return submitTask(id, groupId, 0, task);
    }

    public <Result> BackgroundTaskRunner<Result> submitTask(String id, String groupId, int priority, BaseTask<Result> task) {
        // Uses the caller's groupId instead of this activity's, so onDestroy does not cancel it;
        // cancelTaskByGroupName with the same ID does.
        BackgroundTaskRunner<Result> runner = new BackgroundTaskRunner<>(task, task).setId(id).setPriority(priority).setGroup(groupId).setFlag(false);
        runner.submit();
        return runner;
    }

    public void cancelTaskByGroupName(String groupName) {
        TaskManager.instance.cancelByGroup(2, groupName);
    }

    public String getIdentifier() {
        // The fully qualified class name, for example com.belrebex.qoffice.biz.login.LoginActivity
        // for that screen, so every instance of one activity class shares one task group.
        return getComponentName().getClassName();
    }

}

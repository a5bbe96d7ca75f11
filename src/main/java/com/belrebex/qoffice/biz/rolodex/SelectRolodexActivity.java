/*
 * Hosts the card picker fragment and acts as its SelectionListener, keeping the chosen card ids in
 * selectedNames. With TYPE_SINGLE_CARD, a tap returns that card at once as a CardVo plus its name.
 * With TYPE_MULTI_SELECT, taps toggle ids up to maxCount, and confirm looks the ids up in the
 * local database and returns the records. Launch extras set the type, mode, cap and any
 * preselected ids, and onCreate reads them before building the views and adding the fragment.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.vo.im.CardVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.LinearLayoutManager;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectRolodexActivity extends BaseActivity implements View.OnClickListener,
        RolodexSelectFragment.SelectionListener {

    private FragmentManager fragmentManager;
    private int selectType;
    /**
     * Only this type and TYPE_MULTI_SELECT create a fragment in addFragment. Other types leave the
     * content area empty.
     */
    public static int TYPE_SINGLE_CARD = 12;
    public static int TYPE_MULTI_SELECT = 13;
    /**
     * Cap used when the launch intent carries no count extra.
     */
    public static int DEFAULT_MAX_COUNT = 499;
    public static int MODE_NORMAL = 0;
    public static int MODE_SINGLE = 1;
    private int selectMode;
    private int maxCount;


    private RecyclerView recyclerView;
    EditText searchEditText;
    private ImageView clearImage;

    private Button confirmButton;
    private TextView titleView;

    /**
     * Ids of the chosen cards, seeded from defaults. onClick adds or removes the id of each tapped
     * card.
     */
    private List<String> selectedNames = new ArrayList<>();
    private List<String> defaults;

    public static void start(Activity activity, int max, int mode, int type, int requestCode) {
        Intent intent = new Intent(activity, SelectRolodexActivity.class);
        intent.putExtra("count", max);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets no mode, so onCreate falls back to MODE_NORMAL. Pass defaults as an ArrayList of ids,
     * because onCreate reads them back with getStringArrayListExtra.
     */
    public static void startWithDefaults(Activity activity, List<String> defaults, int max,
                                         int type, int requestCode) {
        Intent intent = new Intent(activity, SelectRolodexActivity.class);
        intent.putExtra("defaults", (Serializable) defaults);
        intent.putExtra("count", max);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_rolodex);

        selectType = getIntent().getIntExtra("type", 0);
        selectMode = getIntent().getIntExtra("mode", MODE_NORMAL);
        defaults = getIntent().getStringArrayListExtra("defaults");
        maxCount = getIntent().getIntExtra("count", DEFAULT_MAX_COUNT);
        fragmentManager = getSupportFragmentManager();
        if (defaults != null && defaults.size() > 0) {
            // Preselected ids count toward maxCount and show as selected through isSelected.
            selectedNames.addAll(defaults);
        }
        initViews();
        // Must follow initViews, because addFragment sets titleView, which initViews looks up.
        addFragment();
    }

    private void initViews() {
        initBack();
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        clearImage = (ImageView) findViewById(R.id.img_delete);
        clearImage.setOnClickListener(new ClearSearchClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView, 0, false);
        layoutManager.setScrollMode(2);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void addFragment() {
        RolodexSelectFragment fragment = null;
        if (selectType == TYPE_MULTI_SELECT || selectType == TYPE_SINGLE_CARD) {
            // Passes this activity as the listener, so the fragment's taps land in onClick(Object,
            // String) and its rows ask isSelected.
            fragment = RolodexSelectFragment.newInstance(this, selectMode);
            titleView.setText(R.string.rolodex);
        }
        if (fragment != null) {
            // Kept so onClick can refresh the fragment's rows after a toggle.
            this.fragment = fragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.select_peopel_content, fragment);
            transaction.commit();
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Does not call super, so nothing is written into the saved state bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void confirm() {
        // Possible outcomes: ids chosen but over the cap shows a toast; ids chosen in multi-select
        // returns the matching records and closes; ids chosen under any other type does nothing;
        // nothing chosen under either picker type closes without setting a result; nothing chosen
        // otherwise shows a no-selection toast.
        if (selectedNames != null && selectedNames.size() > 0) {
            if (selectedNames.size() > maxCount) {
                ToastUtils.showToast(this, getString(R.string.exceed_max_select, maxCount));
            } else if (selectType == TYPE_MULTI_SELECT) {
                Intent intent = new Intent();
                List<RolodexInfo> accountList =
                        DatabaseManager.getInstance().getDbRolodexManager().queryList(selectedNames);
                intent.putExtra("data", (Serializable) accountList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (selectType == TYPE_SINGLE_CARD || selectType == TYPE_MULTI_SELECT) {
            finish();
        } else {
            ToastUtils.showToast(this, getString(R.string.no_person_select));
        }
    }


    RolodexSelectFragment fragment;

    // Hides the soft keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard check runs only on the initial press; the event then goes through normal
        // dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions skip super and go to the window first, falling back to this activity's
        // onTouchEvent when nothing consumes them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Compares the touch against the focused field's window bounds, counting the edges as outside.
     * For example, a field at left 20 and top 100 that is 300 wide and 50 high covers 20 to 320
     * and 100 to 150. A touch at (50, 120) is inside and returns false, while one at (50, 160)
     * returns true. A null or non-EditText view returns false.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Removes only the callbacks and messages queued on the shared application handler with
        // this screen as token; work that other screens and services posted there still runs.
        AppRuntime.getInstance().getHandler().removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    @Override
    public boolean isSelected(String id) {
        if (selectedNames != null && selectedNames.size() != 0) {
            return selectedNames.contains(id);
        }
        return false;
    }

    @Override
    public void onClick(Object object, String id) {
        com.lidroid.xutils.util.LogUtils.d("dev:onClick:id:" + id);
        // Single-card mode returns the tapped record at once, with its id and org in a CardVo
        // under card and its name under content.
        if (selectType == TYPE_SINGLE_CARD) {
            Intent intent = new Intent();
            RolodexInfo info = (RolodexInfo) object;
            CardVo card = new CardVo();
            card.setCardId(info.getCardId());
            card.setOrgName(info.getOrg());
            intent.putExtra("card", card);
            intent.putExtra("content", info.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Tapping a chosen card always deselects it, and a new card is added only while below
            // maxCount. With maxCount 2 and two cards already chosen, a third tap shows the limit
            // toast and changes nothing.
            if (selectedNames.contains(id)) {
                selectedNames.remove(id);
            } else {
                if (selectedNames.size() >= maxCount) {
                    ToastUtils.showToast(this, String.format(getString(R.string.over_num), maxCount));
                } else {
                    selectedNames.add(id);
                }
            }
            // Redraws the rows so their check state follows selectedNames.
            fragment.refreshAdapter();
        }
    }
}

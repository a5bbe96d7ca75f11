/*
 * Provides a chat input panel with three mutually exclusive modes, keyboard, smiley picker and
 * voice recorder, switched by three icon buttons. onClick acts as the single state machine: a
 * click on the current mode's icon is ignored; otherwise resetIcons greys every icon, hides the
 * keyboard and both panels, and the branch then highlights its own icon and shows its panel or the
 * keyboard. The EditText given to setInputEditText is the target for showing and hiding the
 * keyboard, so it should be set before the bar is shown. setVisible drives the same state machine
 * from outside.
 */
package com.belrebex.qoffice.widget.inputbar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrebex.qoffice.biz.im.adapter.SmilePageAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.ImageDotView;
import com.belrebex.uban.R;

public class InputBar extends LinearLayout implements View.OnClickListener {

    private static final int SMILE_ROWS = 4;
    private static final int SMILE_COLUMNS = 7;
    private static final int MODE_NONE = 0;
    private static final int MODE_KEYBOARD = 1;
    private static final int MODE_SMILE = 2;
    private static final int MODE_RECORD = 3;
    /**
     * Starts as MODE_NONE so the first keyboard click always passes the mode check.
     */
    private int mode = MODE_NONE;

    private FontIcon keyboardIcon;
    private FontIcon smileIcon;
    private FontIcon recordIcon;
    private ViewPager smileViewPager;
    private ImageDotView smileDotView;
    private RelativeLayout smileLayout;
    private AudioView audioView;

    private EditText inputEditText;
    private Context context;

    /**
     * Only the attribute-set constructor exists, so the bar is built from XML or with an explicit
     * AttributeSet.
     */
    public InputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates into this LinearLayout, so the lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.input_bar_layout, this);
        keyboardIcon = (FontIcon)findViewById(R.id.iv_input_key_board);
        smileIcon = (FontIcon)findViewById(R.id.iv_input_smile);
        recordIcon = (FontIcon)findViewById(R.id.iv_input_record);

        smileViewPager = (ViewPager)findViewById(R.id.chat_smile_viewpage);
        smileDotView = (ImageDotView)findViewById(R.id.chat_smile_dot);
        smileLayout = (RelativeLayout) findViewById(R.id.chat_smile_layout);

        audioView = (AudioView) findViewById(R.id.record_view);

        keyboardIcon.setOnClickListener(this);
        smileIcon.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
    }

    public void setInputEditText(EditText editText) {
        this.inputEditText = editText;
    }

    /**
     * The dot count is taken from the adapter's page count so the two stay in step; calling again
     * rebuilds both.
     */
    public void setSmilePage(int rows, int columns, SmilePageAdapter.OnSmileClickListener onSmileClickListener) {
        SmilePageAdapter smileAdapter = new SmilePageAdapter(context, rows, columns, onSmileClickListener);
        smileDotView.setImageCount(smileAdapter.getCount());
        smileViewPager.setAdapter(smileAdapter);
    }

    /**
     * Fixed at 4 rows by 7 columns per page.
     */
    public void setSmileBar(SmilePageAdapter.OnSmileClickListener onSmileClickListener){
        setSmilePage(SMILE_ROWS, SMILE_COLUMNS, onSmileClickListener);

    }

    public void setRecordCompleteListener(AudioView.RecordCompleteListener onRecordCompleteListener) {
        if (audioView != null) {
            audioView.setRecordCompleteListener(onRecordCompleteListener);
        }
    }

    /**
     * Showing goes through performClick so keyboard mode is entered via onClick; hiding sets
     * MODE_NONE so the next show isn't ignored as a repeated keyboard click. Hiding skips
     * resetIcons, so open panels keep their visibility until that next show resets them.
     */
    public void setVisible(boolean visiable) {
        if (visiable) {
            keyboardIcon.performClick();
            setVisibility(View.VISIBLE);
         } else {
            setVisibility(View.GONE);
            AppHelper.hideKeyboard(context, inputEditText);
            mode = MODE_NONE;
        }
    }

    /**
     * Runs before every mode change so that only one of keyboard, smiley panel and recorder is
     * active.
     */
    private void resetIcons(){
        keyboardIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
        smileIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
        recordIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));

        AppHelper.hideKeyboard(context, inputEditText);
        smileLayout.setVisibility(GONE);
        audioView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_key_board:
                // A repeat click on the active mode does nothing, so the keyboard isn't re-shown
                // and panels don't toggle.
                if (mode != MODE_KEYBOARD) {
                    mode = MODE_KEYBOARD;
                    resetIcons();

                    keyboardIcon.setTextColor(getResources().getColor(R.color.s_text_link_color));
                    AppHelper.showKeyboard(context, inputEditText);
                }
                break;
            case R.id.iv_input_smile:
                if (mode != MODE_SMILE) {
                    mode = MODE_SMILE;
                    resetIcons();

                    smileIcon.setTextColor(getResources().getColor(R.color.s_text_link_color));
                    smileLayout.setVisibility(VISIBLE);
                }
                break;
            case R.id.iv_input_record:
                if (mode != MODE_RECORD) {
                    mode = MODE_RECORD;
                    resetIcons();

                    recordIcon.setTextColor(getResources().getColor(R.color.s_text_link_color));
                    audioView.setVisibility(VISIBLE);
                }
                break;
        }
    }
}

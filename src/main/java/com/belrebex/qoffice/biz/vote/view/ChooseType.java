/*
 * Provides a panel wrapping a PickerView from which the user picks one text entry. Entries come
 * from one of the setData overloads. Each selection is reported through onItemSelected, which
 * stores the text. confirm hides the panel and hands that text to the VoteTextCallback, while
 * cancel only hides the panel.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.qoffice.widget.timepicker.PickerView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseType extends RelativeLayout implements PickerView.OnSelectListener {

    @Bind(R.id.pvType)
    PickerView pvType;
    @Bind(R.id.btnConfirm)
    TextView btnConfirm;
    @Bind(R.id.dialog_title)
    TextView dialog_title;
    private Context context;
    private VoteTextCallback pickerListener;
    /**
     * Holds the last text reported by pvType; it stays null until the picker reports a selection.
     */
    private String selectedType;

    public void setPickerListener(VoteTextCallback callback) {
        this.pickerListener = callback;
    }

    public ChooseType(Context context) {
        super(context);
        this.context = context;
        init();
    }
    public ChooseType(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up pvType and the
     * buttons among the inflated children.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.choose_type_picker, this);
        ButterKnife.bind(this);
        pvType.setOnSelectListener(this);

    }

    /**
     * Builds one label per index: index 0 gets the single-choice string, the last index gets
     * vote_multiple_choice2, and each middle index i gets vote_multiple_choice formatted with i +
     * 1. For example, 4 gives single, multiple(2), multiple(3), multiple_choice2; 1 gives only
     * single; 0 gives an empty list. These are the same strings VoteHeaderView.setType shows for
     * optCanSelect i + 1 when contacts equals the option count.
     */
    public void setData(int contacts) {

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < contacts; i++) {
            if (i == 0) {
                list.add(context.getString(R.string.vote_single_choice));
            } else if (i == contacts - 1) {
                list.add(context.getString(R.string.vote_multiple_choice2));
            } else {
                list.add(context.getString(R.string.vote_multiple_choice, i + 1));
            }
        }
        pvType.setData(list);
    }

    public void setData(List<String> data) {
        pvType.setData(data);
    }

    public void setData(String[] strings) {
        ArrayList<String> data = new ArrayList<String>();
        for (String string : strings) {
            data.add(string);
        }
        pvType.setData(data);
    }

    @Override
    public void onItemSelected(PickerView view, int pos, String text) {
        switch (view.getId()) {
            case R.id.pvType:
                this.selectedType = text;
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnCancel)
    void cancel() {
        setVisibility(GONE);

    }
    public void setTitle(String title){
        dialog_title.setText(title);
    }
    @OnClick(R.id.layout)
    void dismiss() {

    }


    @OnClick(R.id.btnConfirm)
    void confirm() {
        setVisibility(GONE);
        if (pickerListener != null) {
            // If no selection was ever reported, falls back to the single-choice text and keeps it
            // in selectedType. With no listener set, confirming only hides the panel.
            if (TextUtils.isEmpty(selectedType)){
                selectedType=context.getString(R.string.vote_single_choice);
            }
            pickerListener.onTextResult(selectedType);
        }
    }



    public void setSelected(String selected) {
        pvType.setSelected(selected);
    }
    public void setSelected(int idx) {
        pvType.setSelected(idx);
    }
}

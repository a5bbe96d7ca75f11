/*
 * Screen for creating or editing a business card. It reads an optional stored card id ("mId") and
 * an optional scanned-card id from the launching Intent. It builds one section of editable rows
 * per entry in the input_item array and keeps each section's row views in itemGroups, which
 * collectCardInfo later reads back, mapping each row's visible label to a stored key through
 * parallel resource arrays. Every text change re-runs updateSaveButton, and picture and label
 * choices come back through onActivityResult. Scrolling drives a three-state machine that moves
 * the card picture more slowly than the content and can animate it after a touch ends.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.ImageUriUtils;
import com.belnevio.freeza.util.ImageUtils2;
import com.belnevio.freeza.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.database.manager.DbRolodexManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.rolodex.IRolodexManager;
import com.belrebex.framework.vo.rolodex.RolodexInfoVo;
import com.belrebex.framework.vo.rolodex.RolodexItemVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.rolodex.model.CardStatus;
import com.belrebex.qoffice.biz.rolodex.model.RolodexDetail;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.qoffice.biz.rolodex.widget.ObservableScrollView;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑名片
 */
public class ActCardEditActivity extends BaseActivity implements ObservableScrollView.ScrollCallbacks {
    /**
     * Intent extra holding the scanned-card id; onCreate stores it in cardInputId, and deleteCard
     * and initNewCard look the card up by it.
     */
    public static final String INPUT_EXTRA_KEY = "input";
    public static final int REQUEST_PICK_IMAGE = 200;
    public static final int REQUEST_CAPTURE_IMAGE = 201;

    /**
     * Section indices follow the order of the input_item array, 0 to 5, while the data model
     * numbers the same sections from 1, so reads and writes pass index + 1.
     */
    private static final int TYPE_PHONE = 0;

    private static final int TYPE_EMAIL = 1;

    private static final int TYPE_COMPANY = 2;

    private static final int TYPE_ADDRESS = 3;

    private static final int TYPE_URL = 4;

    private static final int TYPE_SOCIAL = 5;

    /**
     * Collects every row the company add button creates, three per click.
     */
    private ArrayList<View> extraViews = new ArrayList<>();

    IRolodexManager rolodexManager;

    RolodexInfoVo rolodexVo;

    private LayoutInflater inflater;

    private Resources resources;

    /**
     * One list per section, in input_item order, holding that section's row views top to bottom.
     * Rows must be added to or removed from both this list and the on-screen layout, because
     * collectCardInfo and updateSaveButton read only this list.
     */
    private ArrayList<ArrayList<View>> itemGroups;

    private EditText nameEdit;

    private EditText remarkEdit;

    private Button saveButton;

    private SimpleDraweeView headView;

    private Button delButton;

    /**
     * Maps a stored item key to its display label, built from the parallel rolodex_info_key and
     * rolodex_info_values arrays; it is filled only on the edit path.
     */
    private Map<String, String> typeNames;

    private final static int INPUT_KIND_PHONE = 0;

    private final static int INPUT_KIND_EMAIL = 1;

    private final static int INPUT_KIND_TEXT = 2;

    /**
     * Label view whose type picker is open; onActivityResult writes the chosen label into it.
     */
    View pendingView = null;

    /**
     * Scanned-card id from INPUT_EXTRA_KEY, or null when the screen was not opened with one.
     */
    private String cardInputId;

    DbRolodexManager dbRolodexManager;

    View placeholder;
    ObservableScrollView scrollView;

    /**
     * Three scroll fields: pendingOffset is the reference offset the scroll state machine compares
     * against, and scrollState is 0 follow, 1 ignore or 2 reverse.
     */
    private ScrollHandler scrollHandler = new ScrollHandler();
    private int pendingOffset = 0;
    private int scrollState = 0;
    /**
     * Target file of the pending crop; it is kept between the pick result and the crop result,
     * then cleared.
     */
    private Uri photoUri;

    /**
     * True only when a stored card with non-empty content was found, which selects the edit path
     * over the new-card path.
     */
    boolean hasContent = false;

    /**
     * Path of the compressed, cropped head picture once one has been chosen.
     */
    String imagePath = null;

    boolean isSaving = false;

    SimpleDraweeView cardPic;

    private String content;

    /**
     * Both start at 0 and, in onScrollChanged, cap the scroll value and set the threshold for
     * switching scroll states.
     */
    int scrollRange;

    int holderHeight;

    boolean isAnimated = false;

    /**
     * None of the three start helpers puts the mId extra, so screens opened through them take the
     * new-card path.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, ActCardEditActivity.class);
        act.startActivity(intent);
    }

    public static void startWithAnimation(Activity act) {
        Intent intent = new Intent(act, ActCardEditActivity.class);
        // Makes finish() play the matching exit animation.
        intent.putExtra("isAni", true);
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_in);
    }

    public static void startWithInput(Activity act, String bCardId) {
        Intent intent = new Intent(act, ActCardEditActivity.class);
        intent.putExtra(INPUT_EXTRA_KEY, bCardId);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dbRolodexManager = DatabaseManager.getInstance().getDbRolodexManager();

        // 查询名片数据
        String mId = this.getIntent().getStringExtra("mId");
        isAnimated = this.getIntent().getBooleanExtra("isAni", false);

        // Missing mId, a missing stored card or empty content all leave hasContent false.
        if (!TextUtils.isEmpty(mId)) {
            rolodexVo = dbRolodexManager.queryVo(mId);
            if (rolodexVo != null) {
                content = rolodexVo.getContent();
                if (TextUtils.isEmpty(content)) {
                    hasContent = false;
                } else {
                    hasContent = true;
                }
            } else {
                hasContent = false;
            }
        }

        cardInputId = this.getIntent().getStringExtra(INPUT_EXTRA_KEY);
        // Order matters: initViews reads hasContent and rolodexVo, the two fill paths need the
        // views and create itemGroups, and updateSaveButton needs itemGroups.
        setContentView(R.layout.activity_act_card_input);
        initServices();
        initViews();

        if (hasContent) {
            loadExistingCard();
        } else {
            initNewCard();
        }
        initScrollView();
        // Passing null means the watcher's clear-button call throws and is swallowed by its catch,
        // so only the save-button refresh has effect. These watchers are added after fillItems set
        // the text, so that fill does not trigger them.
        nameEdit.addTextChangedListener( new TextChangeWatcher(null));
        remarkEdit.addTextChangedListener( new TextChangeWatcher(null));
        updateSaveButton();
    }

    private void initServices() {
        rolodexManager = ServiceManager.getInstance().getRolodexManager();
        inflater = LayoutInflater.from(this);
        resources = this.getResources();
    }

    /**
     * Adds one row per stored item of section i to layout and to itemGroups. It also sets name and
     * remark again on every call, one call per section. The label shown is typeNames looked up by
     * the stored key.
     */
    private void fillItems(final LinearLayout layout, int i) {
        nameEdit.setText(rolodexVo.getName());
        remarkEdit.setText(rolodexVo.getRemarks());
        List<RolodexItemVo> itemVos = rolodexVo.getListByType(i + 1);
        if (itemVos == null || itemVos.size() == 0) {
            return;
        }
        for (RolodexItemVo vo : itemVos) {
            String key = vo.getKey();
            String value = vo.getValue();
            View v = inflater.inflate(R.layout.item_add_item, null);
            TextView nameTv = (TextView) v.findViewById(R.id.tv_name);
            EditText valueTv = (EditText) v.findViewById(R.id.tv_value);
            final ImageView clearBtn = (ImageView) v.findViewById(R.id.mClearBtn);
            clearBtn.setVisibility(View.GONE);
            clearBtn.setOnClickListener(new RemoveItemListener(layout, i, v));
            valueTv.addTextChangedListener(new TextChangeWatcher(clearBtn));
            setInputTypeFor(i, valueTv);
            String[] strs = getTypeValues(i);
            nameTv.setText(typeNames.get(key));
            valueTv.setText(value);
            // i + 1 is compared with TYPE_ADDRESS (3), so only the section at index 2 gets no type
            // picker on its labels here.
            if (i + 1 != TYPE_ADDRESS) {
                nameTv.setOnClickListener(new TypeSelectListener(nameTv, strs));
            }
            itemGroups.get(i).add(v);
            layout.addView(v);
        }
    }
    /**
     * Edit path; it runs only when hasContent is true, so rolodexVo is non-null here.
     */
    private void loadExistingCard() {
        cardPic.setVisibility(View.VISIBLE);
        delButton.setVisibility(View.VISIBLE);
        String[] keys = getResources().getStringArray(R.array.rolodex_info_key);
        String[] content = getResources().getStringArray(R.array.rolodex_info_values);
        typeNames = new HashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            typeNames.put(keys[i], content[i]);
        }

        // Each section gets a header whose add button appends rows to that section, then the
        // section is filled from the stored card.
        LinearLayout layout = (LinearLayout) findViewById(R.id.phone);
        itemGroups = new ArrayList<ArrayList<View>>();
        String nameString[] = resources.getStringArray(R.array.input_item);
        for (int i = 0; i < nameString.length; i++) {
            View v = inflater.inflate(R.layout.item_add_layout, null);
            LinearLayout items = (LinearLayout) v.findViewById(R.id.layout);
            TextView nameView = (TextView) v.findViewById(R.id.tv_item_name);
            LinearLayout addItem = (LinearLayout) v.findViewById(R.id.add_phone);
            nameView.setText(nameString[i]);
            addItem.setOnClickListener(new AddItemListener(items, i));
            layout.addView(v);
            itemGroups.add(new ArrayList<View>());
            fillItems(items, i);
        }
        // The card picture is shown only when both the head image path and the address are
        // non-empty; otherwise it is hidden.
        if (TextUtils.isEmpty(rolodexVo == null? "" : rolodexVo.getHeadImagePath()) || TextUtils.isEmpty(rolodexVo == null? "" : rolodexVo.getAddress())) {
            cardPic.setVisibility(View.GONE);
        } else {
            CardUtils.showImageOrHide(rolodexVo == null? "" : rolodexVo.getHeadImagePath(), cardPic);
        }
    }

    /**
     * Acts only on a scanned card. Status upload_succeed or identified_failed removes it remotely
     * through a callback, upload_failed deletes only the local record, and any other status, or no
     * card found, does nothing.
     */
    public void deleteCard() {
        if (cardInputId != null) {
            BCradInfo card = DatabaseManager.getInstance().getDbRolodexManager().queryBCardById(cardInputId);
            if (card != null &&
                    (card.getStatus().equals(CardStatus.upload_succeed.toString())
                            || card.getStatus().equals(CardStatus.identified_failed.toString()))) {
                rolodexManager.removeCard(card.getUuId(), new DeleteCardCallback(this, this, card));
            } else if (card != null && card.getStatus().equals(CardStatus.upload_failed.toString())) {
                DatabaseManager.getInstance().getDbRolodexManager().delete(card);
            }
        }
    }

    /**
     * Name is required first, then at least one phone item; the first rule that fails shows its
     * toast and the method returns false.
     */
    final boolean validateInput() {
        if (TextUtils.isEmpty(collectCardInfo().getName())) {
            ToastUtils.showToast(this, this.getString(R.string.rolodex_edit_no_name));
        } else if (collectCardInfo().getPhoneList() == null || collectCardInfo().getPhoneList().size() == 0) {
            ToastUtils.showToast(this, this.getString(R.string.rolodex_edit_no_phone));
        } else {
            return true;
        }

        return false;
    }

    /**
     * 初始化标题栏和输入视图
     */
    private void initViews() {
        final TextView title = (TextView)findViewById(R.id.tvTitle);
        // The title, and later the head picture, depend on hasContent, so this must run after the
        // stored card has been read.
        if (hasContent) {
            title.setText(R.string.edit_create);
        } else {
            title.setText(R.string.card_create);
        }
        initBack();

        saveButton = (Button)findViewById(R.id.btnRight);
        saveButton.setText(R.string.card_input_save);
        saveButton.setVisibility(View.VISIBLE);
        // Delete button visibility is set afterwards by loadExistingCard or initNewCard.
        saveButton.setOnClickListener(new CardSaveClickListener(this));
        nameEdit = (EditText) findViewById(R.id.name);
        remarkEdit = (EditText) findViewById(R.id.remark);
        headView = (SimpleDraweeView) findViewById(R.id.head);
        headView.setOnClickListener(new CardEditPictureClickListener(this));
        if (hasContent) {
            headView.setImageURI(Uri.parse(rolodexVo.getHeadAddress()));
        }
        cardPic = (SimpleDraweeView) findViewById(R.id.card_pic);
        delButton = (Button) findViewById(R.id.del_card);
        delButton.setOnClickListener(new CardEditActionClickListener(this));
    }

    /**
     * 判断名片中所有输入框是否为空，如果全部为空则表示不可保存，否则可保存
     */
    final boolean  updateSaveButton() {

        // Name is trimmed before the check but remark is not, so a remark of only spaces still
        // enables saving. Returns true only when every field is empty and the button was disabled;
        // any text found returns false straight away.
        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())
                || !TextUtils.isEmpty(remarkEdit.getText().toString())) {
            saveButton.setEnabled(true);
            return false;
        }

        // Scans every row value, trimmed, across all sections; the first non-empty one enables the
        // button.
        for (int i = 0; i < itemGroups.size(); i++) {
            ArrayList<RolodexItemVo> rawItem = new ArrayList<RolodexItemVo>();
            ArrayList<View> itemView = itemGroups.get(i);
            for (int j = 0; j < itemView.size(); j++) {
                RelativeLayout item = (RelativeLayout) itemView.get(j);
                EditText valueEt = (EditText) item.findViewById(R.id.tv_value);
                String value = valueEt.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    saveButton.setEnabled(true);
                    return false;
                }
            }
        }
        saveButton.setEnabled(false);
        return true;
    }

    /**
     * 删除
     *
     * @param act 上下文
     */
    public void deleteFromServer(Context act) {
        // Builds the database record from the card so the callback gets the local entry along with
        // the remote removal.
        if(rolodexVo != null) {
            RolodexInfo rolodexInfo = rolodexVo.RolodexInfoFromDb();
            rolodexManager.removeCard(rolodexVo.getCardId(), new CardEditDeleteCallback(this, this, rolodexInfo));
        }
    }

    /**
     *
     * 根据本地的列表内容来渲染界面,初始化名片内容
     *
     */
    private void initNewCard() {

        // New-card path: each header label and add button appends rows, and phone and email start
        // with one empty row each.
        delButton.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) findViewById(R.id.phone);
        itemGroups = new ArrayList<>();
        String[] nameString = resources.getStringArray(R.array.input_item);
        for (int i = 0; i < nameString.length; i++) {
            View v = inflater.inflate(R.layout.item_add_layout, null);
            LinearLayout items = (LinearLayout) v.findViewById(R.id.layout);
            TextView nameView = (TextView) v.findViewById(R.id.tv_item_name);
            nameView.setText(nameString[i]);
            nameView.setOnClickListener(new AddItemListener(items, i));
            LinearLayout addItem = (LinearLayout) v.findViewById(R.id.add_phone);
            addItem.setOnClickListener(new AddItemListener(items, i));
            layout.addView(v);
            itemGroups.add(new ArrayList<>());

            if (i == TYPE_PHONE || i == TYPE_EMAIL) {
                addTypeItemView(i, items);
            }
        }

        // A scanned card shows its picture, with CardUtils given the account and "/0/" for its
        // fallback; without one the picture area is hidden.
        if (cardInputId != null) {
            BCradInfo bCradInfo = dbRolodexManager.queryBCardById(cardInputId);
            CardUtils.showImageWithFallback(bCradInfo.getPicPath(), bCradInfo.getAccount(), "/0/", cardPic);
        } else {
            cardPic.setVisibility(View.GONE);
        }
    }

    /**
     * Reads all rows from itemGroups; rows with empty trimmed values are skipped, and every
     * section is set even when its list is empty. For example, phone rows "  138 " and "" give one
     * phone item with value "138".
     */
    final RolodexDetail collectCardInfo() {
        RolodexDetail rolodexDetail = new RolodexDetail();
        rolodexDetail.setName(nameEdit.getText().toString().trim());
        rolodexDetail.setRemark(remarkEdit.getText().toString().trim());

        ArrayList<List<RolodexItemVo>> rawItems = new ArrayList();
        for (int i = 0; i < itemGroups.size(); i++) {
            ArrayList<RolodexItemVo> rawItem = new ArrayList<RolodexItemVo>();
            ArrayList<View> itemView = itemGroups.get(i);
            for (int j = 0; j < itemView.size(); j++) {
                RelativeLayout item = (RelativeLayout) itemView.get(j);
                TextView nameTv = (TextView) item.findViewById(R.id.tv_name);
                EditText valueTv = (EditText) item.findViewById(R.id.tv_value);
                String value = valueTv.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    String typeName = nameTv.getText().toString();
                    RolodexItemVo vo = buildItem(i, typeName, value);
                    rawItem.add(vo);
                }

            }
            rolodexDetail.setItemsByType(i+1, rawItem);
        }
        return rolodexDetail;
    }

    /**
     * Finds the label's position in section i's display array and takes the key at the same
     * position, so the display and key arrays must stay the same length and order. If no label
     * matches, neither setKey nor setValue is called on the returned item.
     */
    private RolodexItemVo buildItem(int i, String typeName, String value) {
        RolodexItemVo rolodexItemVo = new RolodexItemVo();
        String[] keys = getTypeValues(i);
        String[] kinds = getTypeKeys(i);
        for (int j = 0; j < keys.length; j++) {
            if (keys[j].equals(typeName)) {
                rolodexItemVo.setKey(kinds[j]);
                rolodexItemVo.setValue(value);
                break;
            }
        }
        return rolodexItemVo;
    }

    /**
     * Removes one row from both the layout and itemGroups, then refreshes the save button. The
     * click argument v hides the field, so this.v is used.
     */
    class RemoveItemListener implements View.OnClickListener {
        private LinearLayout items;
        private int i;
        private View v;

        RemoveItemListener(LinearLayout items, int i, View v) {
            this.items = items;
            this.i = i;
            this.v = v;
        }

        @Override
        public void onClick(View v) {
            items.removeView(this.v);
            itemGroups.get(i).remove(this.v);
            updateSaveButton();
        }
    }

    class TextChangeWatcher implements TextWatcher {

        ImageView clearBtn;

        TextChangeWatcher(ImageView clearBtn) {
            this.clearBtn = clearBtn;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * clearBtn appears only while the field has text. The catch absorbs the null clear button
         * passed for the name and remark fields, so updateSaveButton still runs.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            try {
                if (str.length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Ignore
            }
            updateSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picking an image (request 123) starts a crop into a fresh temp file. The crop result is
        // compressed with limits 800 and 600, stored in imagePath and shown in the head view.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择图片后进行裁剪
                case 123:
                    final String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
                    final Uri sourceUri = Uri.fromFile(new File(bitmapUrls[0]));
                    photoUri = Uri.fromFile(DiskCacheUtil.getTempImageFile(this));
                    ImageUriUtils.startCrop(this, sourceUri, photoUri);
                    break;
                // 调用剪切功能完成后
                case ImageUriUtils.REQUEST_CROP_IMAGE:
                    if (photoUri != null) {
                        File file = ImageUtils2.compressUriToFile(this, photoUri, 800, 600);
                        photoUri = null;
                        if (file != null) {
                            imagePath = file.getPath();
                            Uri uri2 = Uri.fromFile(new File(file.getPath()));
                            AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri2)
                                    .build();
                            headView.setController(ctrl);
                        }
                    }
                    break;
            }
        }

        // The type picker returns result code 11, not RESULT_OK, so it is handled outside the
        // switch above.
        if (requestCode ==11 && resultCode == 11) {
            String result = data.getStringExtra("select");
            if (pendingView != null) {
                TextView view = (TextView) pendingView;
                view.setText(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds rows to section i when its header or add button is clicked.
     */
    class AddItemListener implements View.OnClickListener {
        private LinearLayout items;
        private int i;
        private ArrayList<View> itemView;

        AddItemListener(LinearLayout items, int i) {
            this.items = items;
            this.i = i;
        }

        @Override
        public void onClick(View view) {
            itemView = itemGroups.get(i);

            // Company adds three rows at a time, labelled with the first three company labels. A
            // new batch is allowed when the section is empty or when any of its last three rows
            // has text; for example, three empty rows make the click return without adding
            // anything.
            if (i == TYPE_COMPANY)  { //公司可以输入多个
                boolean isAllow = false;
                if (itemView.size() > 0) {
                    View layout = itemView.get(itemView.size() - 1);
                    int index = 1;
                    // Walks back from the last row, with index going 1, 2, 3, and stops at four or
                    // at the start of the list.
                    while (itemView.size() - index >= 0 && index != 4) {
                        layout = itemView.get(itemView.size() - index);
                        index++;
                        EditText editText =  (EditText) layout.findViewById(R.id.tv_value);
                        String value = editText.getText().toString();
                        if (!TextUtils.isEmpty(value)) {
                            isAllow = true;
                        }
                    }
                }
                if (!isAllow && itemView.size() != 0) {
                    return;
                }
                for (int j = 0; j < 3; j++) {
                    View v = inflater.inflate(R.layout.item_add_item, null);
                    final TextView nameTv = (TextView) v.findViewById(R.id.tv_name);
                    EditText valueTv = (EditText) v.findViewById(R.id.tv_value);
                    final ImageView clearBtn = (ImageView) v.findViewById(R.id.mClearBtn);
                    clearBtn.setVisibility(View.GONE);
                    clearBtn.setOnClickListener(new RemoveItemListener(items,i,v));
                    valueTv.addTextChangedListener(new TextChangeWatcher(clearBtn));
                    setInputTypeFor(i, valueTv);

                    String[] strs = getTypeValues(i);

                    nameTv.setText(strs[j]);
                    nameTv.setOnClickListener(new TypeSelectListener(nameTv, strs));
                    itemView.add(v);
                    extraViews.add(v);
                    items.addView(v);
                }
            } else {
                // Other sections add one row labelled with their first type and move focus into
                // its value field.
                View v = inflater.inflate(R.layout.item_add_item, null);
                final TextView nameTv = (TextView) v.findViewById(R.id.tv_name);
                EditText valueTv = (EditText) v.findViewById(R.id.tv_value);
                final ImageView clearBtn = (ImageView) v.findViewById(R.id.mClearBtn);
                clearBtn.setVisibility(View.GONE);
                clearBtn.setOnClickListener(new RemoveItemListener(items,i,v));
                valueTv.addTextChangedListener(new TextChangeWatcher(clearBtn));

                setInputTypeFor(i, valueTv);

                String[] strs = getTypeValues(i);

                nameTv.setText(strs[0]);
                nameTv.setOnClickListener(new TypeSelectListener(nameTv, strs));

                valueTv.setFocusable(true);
                valueTv.setFocusableInTouchMode(true);
                valueTv.requestFocus();

                itemView.add(v);
                items.addView(v);
            }
        }
    }

    /**
     * Adds one empty row to section i during new-card setup; its label opens the type picker
     * through TypeSelectClickListener.
     */
    private void addTypeItemView(int i, LinearLayout items) {
        View v = inflater.inflate(R.layout.item_add_item, null);
        TextView nameTv = (TextView) v.findViewById(R.id.tv_name);
        EditText valueTv = (EditText) v.findViewById(R.id.tv_value);
        setInputTypeFor(i, valueTv);
        ImageView clearBtn = (ImageView) v.findViewById(R.id.mClearBtn);
        clearBtn.setVisibility(View.GONE);
        clearBtn.setOnClickListener(new RemoveItemListener(items, i, v));
        valueTv.addTextChangedListener(new TextChangeWatcher(clearBtn));

        String[] strs = getTypeValues(i);
        nameTv.setText(strs[0]);
        nameTv.setOnClickListener(new TypeSelectClickListener(this, strs, nameTv));
        itemGroups.get(i).add(v);
        items.addView(v);
    }

    /**
     * Phone rows accept numbers only, email rows get the email keyboard, and other rows get plain
     * text.
     */
    private void setInputTypeFor(int i, EditText valueTv) {
        if (i == TYPE_PHONE) {
            valueTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (i == TYPE_EMAIL) {
            valueTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            valueTv.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    class TypeSelectListener implements View.OnClickListener {
        private TextView label;
        private String[] choices;

        TypeSelectListener(TextView label, String[] choices) {
            this.label = label;
            this.choices = choices;
        }

        @Override
        public void onClick(View arg0) {
            // Stores the clicked label so the result with request code 11 can set its text.
            pendingView = arg0;
            Intent intent = new Intent(ActCardEditActivity.this, ActSelectTypeActivity.class);
            intent.putExtra("current", label.getText());
            intent.putExtra("strings" , choices);
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Display labels for section i, in the same order as getTypeKeys; an index outside 0 to 5
     * returns null.
     */
    public String[] getTypeValues(int i) {
        String[] typeStrings = null;
        switch(i) {
            case TYPE_PHONE:
                typeStrings = resources.getStringArray(R.array.phone);
                break;
            case TYPE_EMAIL:
                typeStrings = resources.getStringArray(R.array.email);
                break;
            case TYPE_COMPANY:
                typeStrings = resources.getStringArray(R.array.company);
                break;
            case TYPE_ADDRESS:
                typeStrings = resources.getStringArray(R.array.address);
                break;
            case TYPE_URL:
                typeStrings = resources.getStringArray(R.array.url);
                break;
            case TYPE_SOCIAL:
                typeStrings = resources.getStringArray(R.array.social);
                break;
        }
        return typeStrings;
    }

    public String[] getTypeKeys(int i) {
        String[] typeStrings = null;
        switch(i) {
            case TYPE_PHONE:
                typeStrings = resources.getStringArray(R.array.phone_key);
                break;
            case TYPE_EMAIL:
                typeStrings = resources.getStringArray(R.array.email_key);
                break;
            case TYPE_COMPANY:
                typeStrings = resources.getStringArray(R.array.company_key);
                break;
            case TYPE_ADDRESS:
                typeStrings = resources.getStringArray(R.array.address_key);
                break;
            case TYPE_URL:
                typeStrings = resources.getStringArray(R.array.url_key);
                break;
            case TYPE_SOCIAL:
                typeStrings = resources.getStringArray(R.array.social_key);
                break;
        }
        return typeStrings;
    }

    /**
     * Returns a fixed English name for section i, or null outside 0 to 5.
     */
    public String getTypeName(int i) {
        String typeString = null;
        switch(i) {
            case TYPE_PHONE:
                typeString = "phone";
                break;
            case TYPE_EMAIL:
                typeString = "email";
                break;
            case TYPE_COMPANY:
                typeString = "company";
                break;
            case TYPE_ADDRESS:
                typeString = "address";
                break;
            case TYPE_URL:
                typeString = "url";
                break;
            case TYPE_SOCIAL:
                typeString = "social";
                break;
        }
        return typeString;
    }

    /**
     * 初始化scroll view相关
     */
    private void initScrollView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        // The scroll view reports to this activity, which drives onScrollChanged and the three
        // touch callbacks.
        scrollView.setCallbacks(this);
        placeholder = findViewById(R.id.placeholder);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
    }

    @Override
    public void onScrollChanged(int t) {
        // ty is the scroll offset capped at scrollRange, and tz is the placeholder's top relative
        // to that offset.
        int ty = Math.min(scrollRange, t);
        scrollHandler.scheduleScroll(ty);

        int tz = placeholder.getTop() - ty;

        // Follow switches to ignore once tz drops below -holderHeight. Ignore keeps tracking the
        // lowest tz and switches to reverse when tz rises above it. Reverse rises back to follow
        // when tz turns positive and drops to ignore past -holderHeight. For example, with
        // placeholder top 300 and holderHeight 100, scrolling to 450 gives tz = -150, so the state
        // becomes 1 and pendingOffset becomes -150.
        switch (scrollState) {
        case 0: // FOLLOW
            if (tz < -holderHeight) {
                scrollState = 1;
                pendingOffset = tz;
            }
          break;
        case 1: // IGNORE
            if (tz > pendingOffset) {
                scrollState = 2;
            } else {
                pendingOffset = tz;
            }
          break;
        case 2: { // REVERSE
            // reversed measures how far tz has risen past pendingOffset, less holderHeight. When
            // it goes positive, pendingOffset is moved up with tz so reversed stays at 0.
            int reversed = tz - pendingOffset - holderHeight;
            if (reversed > 0) {
                pendingOffset = tz - holderHeight;
                reversed = 0;
            }
            if (tz > 0) {
                scrollState = 0;
                reversed = tz;
            }
            if (reversed < -holderHeight) {
                scrollState = 1;
                pendingOffset = tz;
            }
            // Unless reversed is below -holderHeight, tz is replaced by -ty, which gives a
            // translation of 0.3 * ty; otherwise reversed is used as tz.
            if (reversed > -holderHeight) {
                  tz = -ty;
            } else {
                  tz = reversed;
            }
            break;
        }
        default:
            tz = 0;
            break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 名片图片随滚动位置按比例偏移
            cardPic.animate().cancel();
            float f = 0.7f;
            // Translation is ty plus 0.7 times tz; in the example above it is 450 + 0.7 * -150 =
            // 345.
            cardPic.setTranslationY(((float) ty + f * (float) tz));
        }
    }

    /**
     * Debounces scroll targets: a new value cancels the queued message and queues one 100 ms
     * later, and a repeated value is ignored.
     */
    private class ScrollHandler extends Handler {
        private static final int SCROLL_DELAY_MS = 100;
        private int targetY = Integer.MIN_VALUE;
        private boolean dragging;

        public void scheduleScroll(int targetY) {
            if (this.targetY != targetY) {
                removeMessages(0);
                sendEmptyMessageDelayed(0, SCROLL_DELAY_MS);
                // handleMessage resets targetY to Integer.MIN_VALUE, so the next call always
                // queues a message.
                this.targetY = targetY;
            }
        }

        public void setDragging(boolean dragging) {
            this.dragging = dragging;
        }

        @Override
        public void handleMessage(Message msg) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // 2: REVERSE, 1: IGNORE
                if (2 == scrollState && this.dragging) {
                    // In reverse state with dragging set, a picture lagging more than half the
                    // holder height behind the target switches to ignore. The target then moves up
                    // by holderHeight but not above the placeholder top; for example, target 500,
                    // translation 420 and holderHeight 100 give 80 > 50, so the target becomes
                    // max(400, top).
                    if (this.targetY - cardPic.getTranslationY() > holderHeight / 2) {
                        scrollState = 1;
                        this.targetY = Math.max(targetY - holderHeight, placeholder.getTop());
                    }
                    // pendingOffset is rebuilt from the new target so that the next
                    // onScrollChanged call goes on from the animated spot without a jump.
                    pendingOffset = placeholder.getTop() - holderHeight - this.targetY;
                    cardPic.animate().translationY(this.targetY);
                }
                this.targetY = Integer.MIN_VALUE;
            }
        }
    }

    @Override
    public void finish() {
        // The override runs after super.finish() so the exit animation is the one applied.
        super.finish();
        if(isAnimated){
            overridePendingTransition(0, R.anim.push_bottom_in);
        }
    }

    @Override
    public void onTouchDown() {
        // The dragging flag is cleared on touch down and set on touch up, so the handler animates
        // only after a release.
        scrollHandler.setDragging(false);
    }

    @Override
    public void onTouchUp() {
        scrollHandler.setDragging(true);
        // Schedules a check at the current scroll position so the picture can settle after the
        // finger lifts.
        scrollHandler.scheduleScroll(scrollView.getScrollY());
    }

    @Override
    public void onTouchMove() {
        // Any drag over the content hides the soft keyboard.
        AppHelper.hideKeyboard(this, nameEdit);
    }

}

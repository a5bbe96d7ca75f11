/*
 * Shows one business card looked up by card id. loadData reads the card from the local database;
 * if it is not there, it asks the rolodex service for it, shows a progress dialog and hides the
 * remarks area. fillInfo then builds one labelled row per phone, email, company, address, url and
 * social entry, and loadHeadImage pads the scroll content and may show the card image. The shared
 * fields rolodexInfo, rolodexId, isNewCard and cardNotFound decide which buttons and actions are
 * offered. Remarks edited on a stored card are written to the database and sent to the service in
 * onPause.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.database.manager.DbRolodexManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.rolodex.IRolodexManager;
import com.belrebex.framework.vo.rolodex.RolodexInfoVo;
import com.belrebex.framework.vo.rolodex.RolodexItemVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.rolodex.model.ContactItem;
import com.belrebex.qoffice.biz.rolodex.model.RolodexDetail;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.qoffice.biz.rolodex.widget.PullLayout;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgressSingle;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RolodexInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener,View.OnFocusChangeListener {

    /**
     * Request code used for the card editor; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_EDIT_CARD = 100;

    private AvatarImageView avatarImage;
    private SimpleDraweeView headImage;
    private TextView nameText;
    private TextView orgText;
    private TextView saveText;
    private EditText remarksEdit;
    LinearLayout scrollContent;
    private LinearLayout contentLayout;
    private Button rightButton;
    private RelativeLayout remarksLayout;
    private String localPhone;
    LinearLayout xialaLayout;
    private PullLayout pullLayout;

    /**
     * Set by onTextChanged and cleared in onPause once the remarks are saved. The watcher is
     * registered only for stored cards, so this flag never becomes true for a new card.
     */
    private boolean remarksChanged = false;
    /**
     * Recomputed by every fillInfo call: true when rolodexId is still -1, meaning the card did not
     * come from the local database.
     */
    private boolean isNewCard = false;
    /**
     * Database id of the shown card. loadData resets it to -1 and sets it again only when the
     * local query finds the card.
     */
    private long rolodexId;
    /**
     * Read from the intent only while null. This lets onActivityResult store the id returned by
     * the editor and then rebuild the screen for that card.
     */
    String cardId = null;
    /**
     * Maps item keys to display labels. It is filled in fillInfo before any row is built, because
     * createItemView picks each row's actions by comparing against these labels.
     */
    private Map<String, String> infoLabels;
    RolodexInfoVo rolodexInfo;
    Dialog shareDialog;
    /**
     * When true, the image is shown directly; otherwise it is loaded through imageListener. It is
     * cleared whenever the card has no usable image path or address.
     */
    boolean headImgShown = false;

    /**
     * Read only in refreshLocalState, where it picks between the delete-local and save-local
     * labels for a stored card.
     */
    private boolean isSavedLocal = false;
    /**
     * Raw contact ids whose number matched in the last hasLocalContact call. deleteLocalContacts
     * removes exactly these ids, so that check must run first.
     */
    private ArrayList<Long> localContactIds = new ArrayList<Long>();
    private ArrayList<ContactItem> localContacts = new ArrayList<ContactItem>();

    private IRolodexManager rolodexManager;
    DbRolodexManager dbRolodexManager;

    /**
     * True while the card is being fetched from the service. It stops fillInfo from running, hides
     * the head image and skips refreshLocalState in onResume.
     */
    private boolean cardNotFound = false;


    public static void launch(Context from) {
        Intent intent = new Intent(from, RolodexInfoActivity.class);
        from.startActivity(intent);
    }

    /**
     * Puts both the record and its card id in the intent, but loadData reads only "CardId" and
     * loads the data again from the database.
     */
    public static void launchWithInfo(Context from, RolodexInfo info) {
        Intent intent = new Intent(from, RolodexInfoActivity.class);
        intent.putExtra("Rolodex", info);
        intent.putExtra("CardId", info.getCardId());
        from.startActivity(intent);
    }

    /**
     * Only the id travels; the card comes from the local database, or from the service when the
     * database has no copy.
     */
    public static void launchWithCardId(Context from, String cardId) {
        Intent intent = new Intent(from, RolodexInfoActivity.class);
        intent.putExtra("CardId", cardId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused remarks editor stays visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }

    public void loadData() {
        // Reset on each load, so an id left from an earlier card cannot make a remotely fetched
        // card look stored.
        rolodexId = -1L;

        if (cardId == null) {
            cardId = getIntent().getStringExtra("CardId");
        }

        if (!TextUtils.isEmpty(cardId)) {
            rolodexInfo = dbRolodexManager.queryVo(cardId);
            if (rolodexInfo == null) {
                cardNotFound = true;

                // The callback gets this activity twice, as context and as owner. The remarks area
                // is hidden because remarks can be edited only on a stored card.
                showProgressDialog();
                rolodexManager.getCardById(cardId, new RolodexInfoLoadCallback(this, this));

                remarksLayout.setVisibility(View.GONE);
            } else {
                cardNotFound = false;
                rolodexId = rolodexInfo.getId();
            }

        }

        if (rolodexInfo != null) {
            avatarImage.setAvatar(rolodexInfo.getName(), rolodexInfo == null ? "" : rolodexInfo.getHeadAddress());
        }

        if (!cardNotFound) {
            fillInfo();
        } else {
            headImage.setVisibility(View.GONE);
        }
    }

    /**
     * Needs rolodexInfo to be set; otherwise it logs and returns. It sets isNewCard from rolodexId
     * and pairs the two label arrays into infoLabels before fillItems uses them. It then sets the
     * name and organisation and calls loadHeadImage. A stored card gets the Edit button and the
     * remarks watcher. The watcher is added only after fillItems has set the initial text, so that
     * first setText does not count as a change. A new card only gets the add-to-rolodex label.
     */
    final void fillInfo() {
        if (rolodexInfo == null) {
            com.lidroid.xutils.util.LogUtils.e("getRolodexInfo error");
            return;
        } else {
            if (rolodexId == -1) {
                isNewCard = true;
            } else {
                isNewCard = false;
            }
        }

        String[] subKeys = getResources().getStringArray(R.array.rolodex_info_key);
        String[] subKeysNames = getResources().getStringArray(R.array.rolodex_info_values);

        // The key and value arrays are paired by index. If the values array is shorter than the
        // keys array, an ArrayIndexOutOfBoundsException is thrown here.
        for (int i = 0; i < subKeys.length; ++i) {
            infoLabels.put(subKeys[i], subKeysNames[i]);
        }

        nameText.setText(rolodexInfo.getName());
        orgText.setText(rolodexInfo.getOrg());

        fillItems();
        loadHeadImage();

        if (!isNewCard) {

            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.edit);
            rightButton.setOnClickListener(this);
            remarksEdit.addTextChangedListener(this);
            saveText.setText(R.string.save_local);
        } else {
            avatarImage.setAvatar(rolodexInfo.getName(), rolodexInfo.getHeadAddress());
            rightButton.setVisibility(View.GONE);
            saveText.setText(R.string.add_to_rolodex);
        }

    }

    /**
     * Pads the scroll content with a bottom margin so it is at least as tall as the screen. For
     * example, a screen 1920 high and content 1200 high give a margin of 720. Before the first
     * layout pass the height is 0, so the margin is the full screen height. For this reason a
     * BottomMarginLayoutListener with the same screen height is also registered. A stored card
     * shows the head image only when both the head image path and the address are non-empty;
     * otherwise the image view is hidden.
     */
    public void loadHeadImage() {

        int screenH = getWindowManager().getDefaultDisplay().getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollContent.getLayoutParams();

        if (scrollContent.getHeight() < screenH) {

            params.bottomMargin = screenH - scrollContent.getHeight();
            scrollContent.setLayoutParams(params);
        }

        scrollContent.getViewTreeObserver().addOnGlobalLayoutListener(new BottomMarginLayoutListener(this, screenH));

        onInfoFilled();

        if (!isNewCard) {
            if (!cardNotFound && !TextUtils.isEmpty(rolodexInfo == null ? "" : rolodexInfo.getHeadImagePath()) && !TextUtils.isEmpty(rolodexInfo == null ? "" : rolodexInfo.getAddress())) {

                if (headImgShown) {
                    pullLayout.setShowImg(true);
                    CardUtils.showImageOrHide(rolodexInfo == null ? "" : rolodexInfo.getHeadImagePath(), headImage);
                } else {
                    CardUtils.showImageWithController(rolodexInfo == null ? "" : rolodexInfo.getHeadImagePath(), headImage, imageListener);
                }

                if (TextUtils.isEmpty(rolodexInfo == null ? "" : rolodexInfo.getHeadImagePath()) || TextUtils.isEmpty(rolodexInfo == null ? "" : rolodexInfo.getAddress())) {
                    headImgShown = false;
                } else {
                    com.lidroid.xutils.util.LogUtils.i("mRolodexInfo.getHeadImagePath():" + rolodexInfo.getHeadImagePath());
                }
            } else {
                headImage.setVisibility(View.GONE);
                headImgShown = false;
            }
        }
    }

    private void onInfoFilled() {

    }

    /**
     * Passed to showImageWithController the first time the head image is loaded, that is, while
     * headImgShown is false.
     */
    private ControllerListener imageListener = new HeadImageListener(this);

    /**
     * Inflates a plain label/value row with no parent; createItemView adds actions to it.
     */
    public View createInfoItem(String title, String value) {
        View view = getLayoutInflater().inflate(R.layout.add_info_item, null);
        TextView itemName = (TextView) view.findViewById(R.id.name);
        TextView itemValue = (TextView) view.findViewById(R.id.values);

        itemName.setText(title);
        itemValue.setText(value);

        return view;
    }

    /**
     * Chooses actions by comparing the title with localized label strings. A work phone gets SMS
     * and dial icons plus the call-choice dialog on row tap. An office or personal phone gets the
     * dial icon plus the dialog. A home or other phone gets only the dialog. An office email gets
     * a mail icon. Any other title gets long-press copy on the value.
     */
    public View createItemView(String title, String value, int channel) {
        View view = createInfoItem(title, value);

        TextView itemValue = (TextView) view.findViewById(R.id.values);
        LinearLayout item_linnearLayout = (LinearLayout) view.findViewById(R.id.item_linnearLayout);

        if (title.equals(getString(R.string.work_phone))) {
            FontIcon smsButton = (FontIcon) view.findViewById(R.id.action);
            FontIcon phoneButton = (FontIcon) view.findViewById(R.id.action_phone);

            smsButton.setOnClickListener(new ActionClickListener(itemValue, this, ActionClickListener.TYPE_SMS, ""));
            phoneButton.setOnClickListener(new ActionClickListener(itemValue, this, ActionClickListener.TYPE_DIAL, ""));
            smsButton.setVisibility(View.VISIBLE);
            phoneButton.setVisibility(View.VISIBLE);
            item_linnearLayout.setOnClickListener(new CallClickListener(itemValue, this, rolodexInfo));
        } else if (title.equals(getString(R.string.officephone)) || title.equals(getString(R.string.personphone))) {
            FontIcon phoneButton = (FontIcon) view.findViewById(R.id.action_phone);
            phoneButton.setOnClickListener(new ActionClickListener(itemValue, this, ActionClickListener.TYPE_DIAL, ""));

            phoneButton.setVisibility(View.VISIBLE);
            item_linnearLayout.setOnClickListener(new CallClickListener(itemValue, this, rolodexInfo));
        } else if (title.equals(getString(R.string.homephone)) || title.equals(getString(R.string.otherphone))) {
            item_linnearLayout.setOnClickListener(new CallClickListener(itemValue, this, rolodexInfo));
        } else if (title.equals(getString(R.string.officeemail))) {
            // In this branch the action_phone view is reused as the mail icon. The action view is
            // made INVISIBLE rather than GONE, so it still takes up its space.
            FontIcon smsButton = (FontIcon) view.findViewById(R.id.action_phone);
            FontIcon phoneButton = (FontIcon) view.findViewById(R.id.action);
            phoneButton.setVisibility(View.INVISIBLE);
            smsButton.setVisibility(View.VISIBLE);
            smsButton.setText(getString(R.string.icon_font_fayoujian));
            smsButton.setOnClickListener(new ActionClickListener(itemValue, this, ActionClickListener.TYPE_PERSON_CALL,rolodexInfo.getName()));
        } else {
            itemValue.setOnLongClickListener(new ActionClickListener(itemValue, this, ActionClickListener.TYPE_COPY, ""));
        }

        return view;
    }

    /**
     * Binds every view, gets the rolodex service and database managers, creates a fresh infoLabels
     * map, then calls loadData. onActivityResult calls this again after an edit. Because
     * setContentView replaces the whole layout, the new views carry no earlier listeners or rows.
     */
    final void initViews() {
        setContentView(R.layout.activity_rolodex_info_layout);
        rolodexManager = ServiceManager.getInstance().getRolodexManager();
        dbRolodexManager = DatabaseManager.getInstance().getDbRolodexManager();

        rightButton = (Button) findViewById(R.id.btnRight);
        xialaLayout = (LinearLayout) findViewById(R.id.xiala_linear);
        initBack();
        headImage = (SimpleDraweeView) findViewById(R.id.iv);
        avatarImage = (AvatarImageView) findViewById(R.id.people_image);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        scrollContent = (LinearLayout) findViewById(R.id.ll_content);
        remarksEdit = (EditText) findViewById(R.id.remarks);

        nameText = (TextView) findViewById(R.id.name);
        orgText = (TextView) findViewById(R.id.org);
        saveText = (TextView) findViewById(R.id.text_save_name);
        remarksLayout = (RelativeLayout) findViewById(R.id.layout_remarks);
        pullLayout = (PullLayout) findViewById(R.id.pull);

        infoLabels = new HashMap<String, String>();

        RelativeLayout saveLocal = (RelativeLayout) findViewById(R.id.rela_save_local);
        saveLocal.setOnClickListener(this);
        RelativeLayout serviceCall = (RelativeLayout) findViewById(R.id.rela_call_to_host);
        serviceCall.setOnClickListener(this);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rolodex_info);
        remarksEdit.setOnFocusChangeListener(this);

        loadData();
    }

    @Override
    protected void onResume() {

        // Skipped during a remote fetch, because refreshLocalState would close the screen while
        // rolodexInfo is still null.
        if (!cardNotFound) {
            refreshLocalState();
        }
        super.onResume();
    }

    // 刷新是否保存联系人到本地地址薄
    public void refreshLocalState() {
        // With no card loaded there is nothing to check against the phone's contacts, so the
        // screen closes.
        if (rolodexInfo == null) {
            finish();
            return;
        }
        // Channel 1 picks phone values out of the card's JSON content. Only the first phone is
        // kept. An empty string means there are no phones, and hasLocalContact never matches an
        // empty string.
        ArrayList<String> phones = CardUtils.parseValues(this, 1, rolodexInfo.getContent());

        if (phones.size() == 0) {
            localPhone = "";
        } else {
            localPhone = phones.get(0);
        }

        // The contacts are reloaded on each call, so contacts added or removed in the contacts app
        // are seen on return.
        localContacts = CardUtils.loadPhoneContacts(this);
        if (!isNewCard && isSavedLocal) {
            saveText.setText(R.string.delete_local);
        } else if (!isNewCard && !isSavedLocal) {
            saveText.setText(R.string.save_local);
        }
    }

    /**
     * Clears localContactIds, then compares each local number, with its spaces removed, to phone
     * for exact equality. For example, "138 0000 0000" matches "13800000000", but a number with a
     * country prefix does not. Every match is collected, so duplicates give several ids. An empty
     * phone always returns false.
     */
    public boolean hasLocalContact(String phone) {

        int cnt = 0;
        localContactIds.clear();
        for (ContactItem contactItem : localContacts) {
            String number = contactItem.number.replace(" ", "").trim();

            if (!TextUtils.isEmpty(phone) && number.equals(phone)) {
                ++cnt;
                localContactIds.add(contactItem.contactId);
            }
        }
        if (cnt > 0) {
            return true;
        }
        return false;
    }

    // 填充详细信息
    public void fillItems() {
        // The numbers 1 to 6 tag each list's category and are passed through to createItemView.
        addItems(rolodexInfo.getPhoneList(), 1);
        addItems(rolodexInfo.getEmailList(), 2);
        addItems(rolodexInfo.getCompanyList(), 3);
        addItems(rolodexInfo.getAddressList(), 4);
        addItems(rolodexInfo.getUrlList(), 5);
        addItems(rolodexInfo.getSocialList(), 6);

        remarksEdit.setText(rolodexInfo.getRemarks());
    }

    // 填充详细信息
    public void addItems(List<RolodexItemVo> items, int channel) {
        // A null or empty list adds no rows.
        if (items != null && items.size() > 0) {
            for (RolodexItemVo item : items) {
                try {
                    // A key missing from infoLabels gives a null title. Row creation then throws
                    // when it calls title.equals, the catch below logs it, and that row is simply
                    // left out.
                    contentLayout.addView(createItemView(infoLabels.get(item.getKey()), item.getValue(), channel));
                } catch (Exception e) {
                    if (e != null) {
                        com.lidroid.xutils.util.LogUtils.e("error:" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Deletes each raw contact collected by the last hasLocalContact call. It then reloads the
     * contacts and checks the same phone again to report success or failure.
     */
    private void deleteLocalContacts() {
        for (Long id : localContactIds) {
            getContentResolver().delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id), null, null);
        }

        refreshLocalState();
        if (!hasLocalContact(localPhone)) {
            showToast(getString(R.string.delete_success));
        } else {
            showLongToast(getString(R.string.delete_local_contact_failed));
        }
    }

    /**
     * Opens the system insert-contact screen filled with the card's name, first phone and
     * organisation; nothing is written until the user confirms there.
     */
    public void saveToContacts() {
        DataClick.onEvent(429);
        MobclickAgent.onEvent(this, "namecard_detail_save");

        if (rolodexInfo == null) {
            ToastUtils.showToast(this, getString(R.string.RET_ERROR));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_INSERT);
        // Each setType call replaces the type set before it, so the intent keeps only the
        // raw_contact type.
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.NAME, rolodexInfo.getName());

        ArrayList<String> phones = CardUtils.parseValues(this, 1, rolodexInfo.getContent());

        // Only the first parsed phone is added, and only when it is non-empty.
        if (phones.size() > 0 && !TextUtils.isEmpty(phones.get(0))) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, getString(R.string.phone));
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phones.get(0));
        }

        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, rolodexInfo.getOrg());

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnRight: {
                MobclickAgent.onEvent(this, "namecard_detail_share_edit");

                intent = new Intent(this, ActCardEditActivity.class);
                intent.putExtra("mId", rolodexInfo.getCardId());
                startActivityForResult(intent, REQUEST_EDIT_CARD);
            }
            break;
            case R.id.rela_save_local:

                // A new card is uploaded to the rolodex service with an empty card id and a
                // HeadUploadCallback. A stored card goes to the phone contacts instead.
                if (isNewCard) {
                    RolodexDetail cardDetail = rolodexInfo.getRolodexForNet();
                    rolodexManager.asyncSaveCard("", rolodexInfo.getHeadAddress(), cardDetail, new HeadUploadCallback(this, cardDetail));
                } else {
                    saveToContacts();
                }
                break;
            case R.id.rela_call_to_host:
                showShareDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Builds an SMS body with one "[label]value" line each for the name, the organisation and each
     * phone. For example, a label "Name" and a name "Ann" give "[Name]Ann\n". infoLabels must be
     * filled first, or the labels read "null".
     */
    public void shareInfo(RolodexInfoVo mRolodexInfo) {
        StringBuffer buffer = new StringBuffer();

        buffer.append(String.format("[%s]%s\n", infoLabels.get("name"), mRolodexInfo.getName()));
        buffer.append(String.format("[%s]%s\n", infoLabels.get("org"), mRolodexInfo.getOrg()));

        String[] key = getResources().getStringArray(R.array.rolodex_info_sort);

        for (RolodexItemVo vo : mRolodexInfo.getPhoneList()) {
            buffer.append(String.format("[%s]%s\n", infoLabels.get(vo.getKey()), vo.getValue()));
        }

        SystemUtils.sendSmsWithBody(this, "", buffer.toString());
    }


    public void showShareDialog() {

        if (rolodexInfo == null) {
            ToastUtils.showToast(this, getString(R.string.RET_ERROR));
            return;
        }
        // A new dialog is built on every call, so the isShowing check is made on a dialog that has
        // just been created.
        shareDialog = new ListDialog(this, getResources().getStringArray(R.array.share_roldoex), new ShareMenuClickListener(this));
        if (!shareDialog.isShowing())
            shareDialog.show();
    }

    /**
     * Starts a meeting only for a card that has a database id; a card with id -1 is ignored.
     */
    public void startUmeetingCall() {
        DataClick.onEvent(430);
        MobclickAgent.onEvent(this, "namecard_detail_servecall");

        if (rolodexInfo != null && rolodexInfo.getId() != -1) {
            UmeetingActivity.createUmeetingByCard(this, CardUtils.toInfo(rolodexInfo));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_CARD) {
            // Result 200 closes this screen. Result 201 rebuilds it for the card id returned by
            // the editor, which needs data to be non-null. The rolodexId set here is replaced when
            // loadData runs inside initViews.
            if (resultCode == 200) {
                finish();
            } else if (resultCode == 201) {
                cardId = data.getStringExtra("card_id");
                rolodexId = rolodexInfo.getId();
                initViews();
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit marks the remarks as dirty; the save itself waits until onPause.
        remarksChanged = true;
    }

    @Override
    protected void onPause() {
        // Saves locally first, then sends the whole card to the service with its own card id. The
        // callback is null, so the service's reply is not handled.
        if (remarksChanged) {
            saveRemarks(remarksEdit.getText().toString());

            rolodexManager.asyncSaveCard(rolodexInfo.getCardId(), rolodexInfo.getHeadAddress(), rolodexInfo.getRolodexForNet(), null);

            remarksChanged = false;
        }

        super.onPause();
    }

    /**
     * Sets the remarks, rebuilds the JSON content from the network form so it includes them, then
     * writes the converted record to the database.
     */
    public void saveRemarks(final String remarks) {

        rolodexInfo.setRemarks(remarks);
        rolodexInfo.setContent(rolodexInfo.getRolodexForNet().toJson());
        dbRolodexManager.refresh(CardUtils.toInfo(rolodexInfo));
    }

    /**
     * Writes the remarks under the last key of the sorted key array. If the content is not valid
     * JSON, the stack trace is printed and the content is left as it was, while the remarks field
     * is still updated.
     */
    public void updateRemarkContent(String remarks) {

        rolodexInfo.setRemarks(remarks);

        String[] sortedKeys = getResources().getStringArray(R.array.rolodex_info_sort);
        try {
            JSONObject json = new JSONObject(rolodexInfo.getContent());
            json.put(sortedKeys[sortedKeys.length - 1], remarks);

            rolodexInfo.setContent(json.toString());
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.remarks:
                // For a stored card, focusing the editor puts the cursor at the end of the text.
                // For a new card, the first focus change makes the editor unfocusable, so an
                // unsaved card's remarks cannot be edited.
                if (hasFocus && !isNewCard) {
                    remarksEdit.setSelection(remarksEdit.getText().toString().length());
                } else if (isNewCard) {
                    remarksEdit.setFocusable(false);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Each instance is tied to one value view and one fixed action type. The value is read,
     * trimmed, at the moment of the click, so it reflects the row's current text.
     */
    public static class ActionClickListener implements View.OnClickListener, View.OnLongClickListener {
        public final static int TYPE_DIAL = 0;
        public final static int TYPE_SMS = 1;
        public final static int TYPE_COPY = 2;
        public final static int TYPE_PERSON_CALL = 3;

        private int actionType;
        private TextView valueView;
        private Activity activity;
        private String extra;

        public String getValue() {
            return valueView.getText().toString().trim();
        }

        public ActionClickListener(TextView v, Activity act, int type,String extra) {
            actionType = type;
            valueView = v;
            activity = act;
            this.extra = extra;
        }

        @Override
        public void onClick(View v) {
            switch (actionType) {
                case TYPE_DIAL:
                    SystemUtils.dialPhone(activity, getValue());
                    break;
                case TYPE_SMS:
                    SystemUtils.sendSms(activity, getValue());
                    break;
                case TYPE_PERSON_CALL:
                    // When the card name has no multi-byte characters, the name is passed first
                    // with the address. Otherwise the address is passed in both places. For
                    // example, a name "Ann" gives ("Ann", address).
                    if(extra != null && !AppHelper.containsMultiByte(extra)){
                        ContactActions.openMailCompose(activity, extra,getValue());
                    }else{
                        ContactActions.openMailCompose(activity, getValue(),getValue());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (actionType) {
                case TYPE_COPY:
                    SystemUtils.copyToClipboard(getValue());
                    ToastUtils.showToast(activity, activity.getString(R.string.copy_success));
                    break;
                default:
                    break;
            }
            // Returning false leaves the long click unconsumed, so the view's own long-click
            // handling still runs after the copy.
            return false;
        }
    }


    /**
     * Row-tap handler for phone rows. It builds the list of call options from a string array plus
     * IP-prefix entries, which also fill choices, and shows the list in a ListDialog. The chosen
     * number goes to a PhoneActionClickListener.
     */
    public static class CallClickListener implements View.OnClickListener {
        ArrayList<String> choices;
        ListDialog phoneDialog;

        private TextView phoneView;
        private RolodexInfoVo rolodexInfo;
        Activity activity;

        public CallClickListener(TextView v, Activity act, RolodexInfoVo vo) {
            phoneView = v;
            activity = act;
            rolodexInfo = vo;
        }

        private void showCallDialog(final String number) {
            choices = new ArrayList<String>();
            final String[] phoneDialogs = activity.getResources().getStringArray(R.array.detail_dialog_array_virtual);

            String[] newPhoneDialogs = AppHelper.addIpPrefixNumbers(phoneDialogs, activity.getResources().getString(R.string.current_device_to_call), choices, 2);

            phoneDialog = new ListDialog(activity, newPhoneDialogs, new PhoneActionClickListener(this, number));
            if (!phoneDialog.isShowing()) {
                phoneDialog.show();
            }
        }

        @Override
        public void onClick(View v) {
            showCallDialog(phoneView.getText().toString().trim());
        }

        /**
         * The prefix is prepended as plain text. For example, prefix "17951" and number
         * "13800000000" dial "1795113800000000", and an empty prefix dials the number unchanged.
         */
        final void callNumber(String prefix, String number) {
            DataClick.onEvent(426);
            MobclickAgent.onEvent(activity, "namecard_detail_nunber_phonecall");

            SystemUtils.dialPhone(activity, prefix + number);
        }

        private void singleCall(String number) {
            DataClick.onEvent(427);
            MobclickAgent.onEvent(activity, "namecard_detail_number_singlecall");

            // Starts a single call screen with "-1" as the id argument, together with the card's
            // name and head address.
            UmeetingInProgressSingle.startActivity(activity, "-1", rolodexInfo.getName(), number, rolodexInfo.getHeadAddress());

        }

        final void sendMessage(String number) {
            DataClick.onEvent(428);
            MobclickAgent.onEvent(activity, "namecard_detail_number_sendmessage");

            SystemUtils.sendSms(activity, number);
        }

    }
}

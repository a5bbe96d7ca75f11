/*
 * Helpers for rolodex cards. They parse card content JSON into RolodexInfo fields, value lists,
 * key/value items and a work phone number. They also convert between RolodexInfo and
 * RolodexInfoVo, read device phone contacts, load images into Fresco views and post a status event
 * on EventBus. Card content is a JSON object whose sections are arrays of single-key objects, and
 * each section key is looked up in the rolodex_info_sort array by ITEM_ number. buildRolodexInfo
 * and parseRolodexInfo both finish with fillRolodexInfo, which sets name, remark and org from the
 * content.
 */
package com.belrebex.qoffice.biz.rolodex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.event.CardStatusEvent;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.vo.rolodex.RolodexInfoVo;
import com.belrebex.framework.vo.rolodex.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.model.ContactItem;
import com.belrebex.qoffice.biz.rolodex.model.RolodexConstants;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.PictureLoader;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardUtils {

    /**
     * An ASCII letter is upper-cased. Any other character takes the first letter of its first
     * Hanyu Pinyin reading, so a reading of li3 gives L. A null or empty src, or a character with
     * no reading, throws inside the try and leaves "#".
     */
    public static String getInitial(String src) {
        String initial = "#";
        try {
            char firstChar = src.charAt(0);
            String firstCharStr = String.valueOf(firstChar);
            if (firstCharStr.matches(RolodexConstants.REGEX_LETTER_START)) {
                initial = firstCharStr.toUpperCase();
            } else {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(firstChar);
                initial = String.valueOf(pinyin[0].charAt(0));
                initial = initial.toUpperCase();
            }

        } catch (Exception e) {
        }
        return initial;
    }

    /**
     * Returns the path of the file PictureLoader gives for this URL.
     */
    public static String getCacheFilePath(Context context, String url) {
        File target = PictureLoader.getCacheFile(context, url);
        return target.getPath();
    }

    /**
     * Starts from fixed defaults: type 2, manager 1, and empty phone, account and ecid. The
     * current time is used as both the create and update date. The content then fills in name,
     * remark and org.
     */
    public static RolodexInfo buildRolodexInfo(String cardId, String headAddress, String content) {
        RolodexInfo info = new RolodexInfo();
        info.setCardId(cardId);
        info.setHeadAddress(headAddress);
        info.setContent(content);
        info.setPhoneNum("");
        info.setType(2);
        info.setAccount("");
        info.setEcid("");
        info.setManagerPerson((long) 1);
        info.setCreateDate(DateUtils.formatDateTime(new Date().getTime()));
        info.setUpdateDate(info.getCreateDate());

        return fillRolodexInfo(content, info);

    }

    /**
     * The two steps fail separately: bad JSON in the first leaves name and remark unchanged, while
     * any failure in the second sets org to "".
     */
    public static RolodexInfo fillRolodexInfo(String content, RolodexInfo info) {


        try {
            JSONObject object = new JSONObject(content);
            String name = object.optString(RolodexConstants.KEY_NAME);
            // A missing name becomes "" through optString. A missing remark keeps the record's
            // existing remarks, with null turned into "".
            String remark = object.optString(RolodexConstants.KEY_REMARK, info.getRemarks() == null ? "" : info.getRemarks());
            info.setName(name);
            info.setRemarks(remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String contentStr;
            // The company section is read as a string and parsed again as an array. A missing
            // section gives "", the parse throws, and org becomes "".
            contentStr = new JSONObject(content).optString("company");
            JSONArray array = new JSONArray(contentStr);
            String orgName = null;
            for (int j = 0; j < array.length(); j++) {
                JSONObject jo = array.getJSONObject(j);
                Iterator<String> its = jo.keys();
                // Only the first key of each item is checked, and the first item keyed org
                // supplies the name. [{"title":"CTO"},{"org":"Org A"}] gives Org A.
                if (its.hasNext()) {
                    String keyName = its.next().toString();
                    if (keyName.equals(RolodexConstants.KEY_ORG)) {
                        orgName = jo.optString(RolodexConstants.KEY_ORG);
                        break;
                    }
                }

            }

            if (orgName == null) {
                info.setOrg("");
            } else {
                info.setOrg(orgName);
            }

        } catch (JSONException e) {
            info.setOrg("");
        }

        return info;
    }

    /**
     * Reads the values of one section of the card content; for the company
     * section only the titles are taken.
     */
    public static ArrayList<String> parseValues(Context context, int sort, String content) {
        ArrayList<String> pinyinSources = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.rolodex_info_sort);
        try {
            String keyname = titles[sort];
            JSONObject contentObj = new JSONObject(content);
            String contentStr = contentObj.optString(keyname);
            JSONArray array = new JSONArray(contentStr);
            for (int j = 0; j < array.length(); j++) {
                JSONObject jo = array.getJSONObject(j);
                Iterator<String> its = jo.keys();
                String keyName = its.next().toString();
                try {
                    // From the company section only title items count, so
                    // [{"org":"A"},{"title":"CTO"}] gives [CTO].
                    if (sort == RolodexConstants.ITEM_COMPANY) {
                        if (keyName.equals("title")) {
                            String value = jo.optString(keyName);
                            pinyinSources.add(value);
                        }

                    } else {
                        String value = jo.optString(keyName);
                        pinyinSources.add(value);
                    }


                } catch (Exception e) {
                    continue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pinyinSources;
    }

    /**
     * Reads the key/value items of one section of the card content.
     */
    public static ArrayList<RolodexItemVo> parseItems(Context context, int sort, String content) {
        ArrayList<RolodexItemVo> items = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.rolodex_info_sort);
        try {
            String keyname = titles[sort];
            JSONObject contentObj = new JSONObject(content);
            String contentStr = contentObj.optString(keyname);
            JSONArray array = new JSONArray(contentStr);
            for (int j = 0; j < array.length(); j++) {
                JSONObject jo = array.getJSONObject(j);
                Iterator<String> its = jo.keys();
                String keyName = its.next().toString();
                RolodexItemVo item = new RolodexItemVo();
                try {
                    item.setKey(keyName);
                    String value = jo.optString(keyName);
                    item.setValue(value);
                    items.add(item);
                } catch (Exception e) {
                    continue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return items;
    }

    /**
     * 加载本地联系人基础版数据
     */
    public static ArrayList<ContactItem> loadPhoneContacts(Context context) {
        ArrayList<ContactItem> contacts = new ArrayList<>();
        try {

            ContentResolver resolver = context.getContentResolver();
            //联系人数据的Uri
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            // No selection or sort order is given, so every phone row comes back in provider
            // order.
            Cursor cursor = resolver.query(uri, RolodexConstants.CONTACT_PROJECTION, null, null, null);
            if (cursor != null) {
                //循环遍历
                while (cursor.moveToNext()) {
                    String number = cursor.getString(1);
                    if (!TextUtils.isEmpty(number)) {
                        //获取联系人姓名
                        String name = cursor.getString(0);
                        //获取联系人的id
                        Long contactId = cursor.getLong(3);
                        contacts.add(new ContactItem(name, number, contactId));
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

        }
        return contacts;
    }


    /**
     * Returns the value of the first phone item whose key maps to the work_phone label, or null
     * when there is none. exist and enable change together, so every item after the first match is
     * passed over. A key missing from the map throws inside the inner try and is skipped.
     */
    public static String getWorkPhone(Context context, RolodexInfo info) {
        String value = null;

        String[] titles = context.getResources().getStringArray(R.array.rolodex_info_sort);
        String[] keys = context.getResources().getStringArray(R.array.rolodex_info_key);
        String[] titlesValue = context.getResources().getStringArray(R.array.rolodex_info_values);

        // Each key is paired with the label at the same index, so the two arrays must line up. A
        // shorter values array throws here, outside the try.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            data.put(keys[i], titlesValue[i]);
        }
        try {
            boolean exist = false;
            boolean enable = true;
            JSONObject contentObj = new JSONObject(info.getContent());
            String contentStr = contentObj.optString(titles[RolodexConstants.ITEM_PHONE]);
            JSONArray array = new JSONArray(contentStr);
            for (int j = 0; j < array.length(); j++) {
                JSONObject jo = array.getJSONObject(j);
                Iterator<String> its = jo.keys();
                String keyName = its.next().toString();
                try {
                    String item = jo.optString(keyName);
                    if (data.get(keyName).equals(context.getString(R.string.work_phone))) {
                        if (value == null && !exist) {
                            value = item;
                            enable = false;
                            exist = true;
                        }
                    } else {
                        if (!exist || !enable) {
                            continue;
                        } else {
                            value = item;
                            enable = false;
                        }

                    }
                } catch (Exception e) {
                    continue;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 将RolodexInfo对象转化为RolodexInfoVo对象
     *
     * @param info RolodexInfo
     * @return RolodexInfoVo
     */
    public static RolodexInfoVo toInfoVo(RolodexInfo info) {
        return new RolodexInfoVo(info);

    }


    /**
     * Null or empty input gives an empty list, not null.
     */
    public static List<RolodexInfoVo> toInfoVoList(List<RolodexInfo> list) {
        List<RolodexInfoVo> infos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (RolodexInfo l : list) {
                infos.add(new RolodexInfoVo(l));
            }
        }
        return infos;
    }


    /**
     * Passes each field in the RolodexInfo constructor's parameter order, so reordering either
     * side would silently swap values of the same type.
     */
    public static RolodexInfo toInfo(RolodexInfoVo vo) {
        RolodexInfo info = new RolodexInfo(vo.getId(), vo.getUserId(), vo.getName(), vo.getOrg(), vo.getManagerPerson(), vo.getEcid(), vo.getContent(), vo.getCardId(),
                vo.getPhoneNum(), vo.getAddress(), vo.getType(), vo.getAccount(), vo.getHeadAddress(), vo.getCreateDate(),
                vo.getUpdateDate(), vo.getRemarks(), vo.getIsEffective(), vo.getHeadImagePath());
        return info;
    }

    public static void showImageWithFallback(String cachePath, String url, String startpath, SimpleDraweeView cardPicView) {
        if (!TextUtils.isEmpty(cachePath) && new File(cachePath).exists()) {
            cardPicView.setImageURI(Uri.parse("file://" + cachePath));
        } else {
            cardPicView.setImageURI(Uri.parse(url));
        }
    }

    /**
     * An empty URL hides the view with GONE. A later call with a URL sets the image but leaves the
     * visibility as it is.
     */
    public static void showImageOrHide(String url, SimpleDraweeView v) {
        if (!TextUtils.isEmpty(url)) {
            v.setImageURI(Uri.parse(url));
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showImageOrHide, but builds a Fresco controller so that callback receives the
     * image's load events.
     */
    public static void showImageWithController(String url, SimpleDraweeView v, ControllerListener callback) {
        if (!TextUtils.isEmpty(url)) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(callback)
                    .setUri(Uri.parse(url))
                    .build();
            v.setController(controller);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a CardStatusEvent carrying the status to the default EventBus.
     */
    public static void postRefreshEvent(int status)  {
        EventBus.getDefault().post(new CardStatusEvent(status));
    }

    /**
     * Copies the top-level fields, with missing keys falling back to "" or 0, and takes the image
     * path from addressUrl. fillRolodexInfo then refills name, remark and org from content, where
     * a remark in content replaces the top-level one. Returns null only when str is not a JSON
     * object.
     */
    public static RolodexInfo parseRolodexInfo(String str) {
        RolodexInfo card = new RolodexInfo();
        try {
            JSONObject cardObj = new JSONObject(str);
            card.setManagerPerson(cardObj.optLong("managerPerson"));
            card.setEcid(cardObj.optString("ecid"));
            card.setContent(cardObj.optString("content"));
            card.setCardId(cardObj.optString("cardId"));
            card.setPhoneNum(cardObj.optString("phoneNum"));
            card.setAddress(cardObj.optString("address"));
            card.setType(cardObj.optInt("type"));
            card.setHeadAddress(cardObj.optString("headAddress"));
            card.setAccount(cardObj.optString("account"));
            card.setCreateDate(cardObj.optString("createDate"));
            card.setUpdateDate(cardObj.optString("updateDate"));
            card.setRemarks(cardObj.optString(RolodexConstants.KEY_REMARK));
            card.setHeadImagePath(cardObj.optString("addressUrl"));
            card = fillRolodexInfo(card.getContent(), card);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return card;
    }


}

/*
 * Keeps two local greenDAO tables of card records in step with the app: RolodexInfo rows for saved
 * cards and BCradInfo rows for uploaded card images. Some reads and writes run directly on the
 * caller's thread. Others are posted to the Handler given at construction, or run on
 * BackgroundTaskRunner with the result posted to the AppRuntime handler. Server JSON arrays
 * rebuild the tables: parseJSONArray wipes and refills RolodexInfo, while parseJSONArrayUpList
 * merges the server list with existing BCradInfo rows and keeps local rows still uploading or
 * failed to upload. Most methods check the DaoSession for null and then do nothing or return an
 * empty list. After most writes, CardUtils.postRefreshEvent is called with 1 for RolodexInfo
 * changes and 2 for BCradInfo changes.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.Logger;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.database.generator.BCradInfoDao;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.database.generator.RolodexInfoDao;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.rolodex.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.CardStatus;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片模块 数据管理
 */
public class DbRolodexManager {
    /**
     * Keys for the server JSON objects parsed in parseJSONArray; that method reads the remark and
     * head image path from the literal keys "remark" and "addressUrl" instead.
     */
    public static final String ROLODEX_INFO = "rolodexInfo";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String USER_ID = "userId";
    public static final String MANAGER_PERSON = "managerPerson";
    public static final String CREATE_DATE = "createDate";
    public static final String UPDATE_DATE = "updateDate";
    public static final String CARDID = "cardId";
    public static final String ECID = "ecid";
    public static final String NAME = "name";
    public static final String CONTENT = "content";
    public static final String PHONE_NUM = "phoneNum";
    public static final String REMARKS = "remarks";
    public static final String ACCOUNT = "account";
    public static final String HEAD_ADDRESS = "headAddress";
    public static final String ADDRESS = "address";
    public static final String IS_EFFECTIVE = "isEffective";
    public static final String SELECT = "select";
    public static final String IS_JUST_DATA = "isJustData";
    public static final String ORG = "org";

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_COMPANY = 3;

    /**
     * Handler that update, updateBcardInfo, updateBcardInfos, deleteAll and parseJSONArray post
     * their work to, so those calls return before the database changes and the write runs on the
     * thread that owns this handler's Looper.
     */
    private Handler mHandler;

    public DbRolodexManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * 添加名片
     */
    public void refresh(final RolodexInfo info){
        // Unlike update, this write runs synchronously on the caller's thread.
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null){
            // insertOrReplace overwrites a row with the same primary key and otherwise inserts a
            // new one, so calling this twice with one card leaves a single row.
            session.getRolodexInfoDao().insertOrReplaceInTx(info);
            CardUtils.postRefreshEvent(1);
        }
    }

    /**
     * 更新指定列表的名片
     */
    public void update(final List<RolodexInfo> list){
        // The list reference is read only when the runnable runs, so anything the caller adds to
        // or removes from it before then is what gets written.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null){
                    session.getRolodexInfoDao().insertOrReplaceInTx(list);
                    CardUtils.postRefreshEvent(1);
                }
            }
        });
    }

    /**
     * 更新指定名片的信息
     */
    public void updateBcardInfo(final BCradInfo bCradInfo){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null){
                    session.getBCradInfoDao().insertOrReplaceInTx(bCradInfo);
                    // Refresh type 2 marks a BCradInfo change, matching delete(BCradInfo) and
                    // parseJSONArrayUpList.
                    CardUtils.postRefreshEvent(2);
                }
            }
        });
    }

    /**
     * 更新多个名片的信息
     */
    public void updateBcardInfos(final List<BCradInfo> list){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null){
                    session.getBCradInfoDao().insertOrReplaceInTx(list);
                    CardUtils.postRefreshEvent(2);
                }
            }
        });
    }

    /**
     * 根据content字段中查找相关信息
     */
    public List<RolodexInfo> findCurrentUserAllCardbyKey(String key) {
        // The key is passed to SQL LIKE as is, so the caller must add wildcards itself: "abc"
        // matches only content equal to "abc", while "%abc%" matches any content containing it. No
        // filter on user id is applied; an empty list is returned when there is no session.
        List<RolodexInfo> list = new ArrayList<>();
        String str = key;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            list = session.getRolodexInfoDao().queryBuilder()
                    .where(RolodexInfoDao.Properties.Content.like(str))
                    .build().list();
        }
        return list;
    }

    /**
     * 名片夹列表
     */
    public void queryRolodexList(final ApiCallback<List<RolodexInfo>> callback) {
        // The query runs off the calling thread and the result is posted to the AppRuntime
        // handler, so onDataReceived runs there; the callback is called every time, with an empty
        // list when there is no session.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<RolodexInfo> list;
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    list = session.getRolodexInfoDao().queryBuilder()
                            .orderDesc(RolodexInfoDao.Properties.CreateDate)
                            .build()
                            .list();
                } else {
                    list = new ArrayList<>();
                }
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }


    /**
     * Synchronous form of the callback version above; it blocks the caller for the whole query,
     * newest createDate first.
     */
    public List<RolodexInfo> queryRolodexList() {
        List<RolodexInfo> list;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            list = session.getRolodexInfoDao().queryBuilder()
                    .orderDesc(RolodexInfoDao.Properties.CreateDate)
                    .build()
                    .list();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<RolodexInfoVo> queryRolodexListVo() {
        List<RolodexInfoVo> vos;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<RolodexInfo> list = session.getRolodexInfoDao().queryBuilder()
                    .orderDesc(RolodexInfoDao.Properties.CreateDate)
                    .build()
                    .list();
            // Same newest-first query as above, converted to view objects by
            // CardUtils.toInfoVoList.
            vos = CardUtils.toInfoVoList(list);
        } else {
            vos = new ArrayList<>();
        }
        return vos;
    }

    /**
     * 已上传的名片
     */
    public void queryUploadList(final ApiCallback<List<BCradInfo>> callback) {
        // Same background-then-post pattern as queryRolodexList, over BCradInfo rows ordered by
        // the Date column, newest first.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<BCradInfo> list;
                if (DatabaseManager.getInstance().getDaoSession() != null){
                    list = DatabaseManager.getInstance().getDaoSession().getBCradInfoDao().queryBuilder()
                            .orderDesc(BCradInfoDao.Properties.Date).build().list();
                }else{
                    list = new ArrayList<>();
                }
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    /**
     * 已上传的名片
     */
    public List<BCradInfo> queryUploadList() {
        // Synchronous form of the callback version; it returns an empty list when there is no
        // session.
        List<BCradInfo> list;
        if (DatabaseManager.getInstance().getDaoSession() != null){
            list = DatabaseManager.getInstance().getDaoSession().getBCradInfoDao().queryBuilder()
                    .orderDesc(BCradInfoDao.Properties.Date).build().list();
        }else{
            list = new ArrayList<>();
        }
        return list;

    }

    public List<BCradInfo> queryUnReadList() {
        List<BCradInfo> list;
        if (DatabaseManager.getInstance().getDaoSession() != null) {
            // greenDAO joins whereOr and where with AND, so this selects rows whose status is
            // upload_failed or identified_failed and whose hasReaded is false.
            QueryBuilder<BCradInfo> queryBuilder = DatabaseManager.getInstance().getDaoSession().getBCradInfoDao().queryBuilder();
            Query<BCradInfo> bCradInfoQuery = queryBuilder.whereOr(
                    BCradInfoDao.Properties.Status.eq(CardStatus.upload_failed),
                    BCradInfoDao.Properties.Status.eq(CardStatus.identified_failed))
                    .where(BCradInfoDao.Properties.HasReaded.eq(false))
                    .build();

            // When no row matches, a fresh empty list is returned rather than the query result.
            if (bCradInfoQuery.list().size() > 0) {
                list = bCradInfoQuery.list();
            } else {
                list = new ArrayList<>();
            }
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    public int queryUnReadListCount() {
        // Runs the full unread query and counts the rows; there is no separate COUNT query.
        return queryUnReadList().size();
    }

    public boolean hasUnReadListCount(){
        // parseJSONArrayUpList reads this after its write to set the app dot.
        return queryUnReadListCount() > 0;
    }

    /**
     * 已经添加入名片夹的名片
     */
    public List<RolodexInfo> queryList(List<String> uuids) {
        // One query per id, kept in input order; unknown ids are skipped, so the result can be
        // shorter than the input, and a duplicate id yields a duplicate entry. Null or empty input
        // gives an empty list.
        List<RolodexInfo> list = new ArrayList<>();
        if (uuids != null && uuids.size() > 0) {
            for (String uuid : uuids) {
                RolodexInfo info = query(uuid);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Returns the first row whose cardId matches, with no ordering applied, or null when none
     * matches or there is no session.
     */
    public RolodexInfo query(String cardId) {
        RolodexInfo rolodexInfo = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            QueryBuilder<RolodexInfo> queryBuilder = session.getRolodexInfoDao().queryBuilder();
            Query<RolodexInfo> query = queryBuilder
                    .where(RolodexInfoDao.Properties.CardId.eq(cardId)).build();
            if (query.list().size() > 0) {
                rolodexInfo = query.list().get(0);
            }
        }
        return rolodexInfo;
    }

    public RolodexInfoVo queryVo(String cardId) {
        RolodexInfo info = query(cardId);
        // A missing card stays null instead of being converted.
        return info != null ? CardUtils.toInfoVo(info) : null;
    }

    /**
     * Looks up by the UuId column, which parseJSONArrayUpList fills from the server's cardId.
     */
    public BCradInfo queryBCardById(String uuid) {
        BCradInfo bCradInfo = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            QueryBuilder<BCradInfo> queryBuilder = session.getBCradInfoDao().queryBuilder();
            Query<BCradInfo> query = queryBuilder
                    .where(BCradInfoDao.Properties.UuId.eq(uuid)).build();
            if (query.list().size() > 0) {
                bCradInfo = query.list().get(0);
            }
        }

        return bCradInfo;
    }

    /**
     * 删除旧名片
     */
    public void delete(BCradInfo bCradInfo) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            // Unlike delete(RolodexInfo) below, this posts a refresh event after deleting.
            session.getBCradInfoDao().delete(bCradInfo);
            CardUtils.postRefreshEvent(2);
        }
    }

    /**
     * 删除名片
     */
    public void delete(RolodexInfo info){
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            session.getRolodexInfoDao().delete(info);
        }
    }

    /**
     * 删除已有名片
     */
    public void deleteAll() {
        // Posted to mHandler, and no refresh event follows the wipe.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getRolodexInfoDao().deleteAll();
                }
            }
        });
    }

    /**
     * 解析json数组
     */
    public void parseJSONArray(final String array) {
        // On the handler thread the RolodexInfo table is wiped first, then the array is parsed and
        // inserted. A JSONException stops the loop but keeps the items parsed so far: for three
        // items where the second is not an object, only the first is inserted. Text that is not an
        // array leaves the table empty.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                List<RolodexInfo> list = new ArrayList<>();

                if (session != null) {
                    session.getRolodexInfoDao().deleteAll();
                }

                try {
                    JSONArray jsonArray = new JSONArray(array);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        RolodexInfo rolodexInfo = new RolodexInfo();
                        // opt getters give 0 or "" for a missing key instead of throwing, so
                        // absent fields become zero or empty, not null.
                        rolodexInfo.setManagerPerson(jsonObj.optLong(MANAGER_PERSON));
                        rolodexInfo.setEcid(jsonObj.optString(ECID));
                        rolodexInfo.setContent(jsonObj.optString(CONTENT));
                        rolodexInfo.setCardId(jsonObj.optString(CARDID));

                        rolodexInfo.setPhoneNum(jsonObj.optString(PHONE_NUM));
                        rolodexInfo.setAddress(jsonObj.optString(ADDRESS));
                        rolodexInfo.setType(jsonObj.optInt(TYPE));
                        rolodexInfo.setHeadAddress(jsonObj.optString(HEAD_ADDRESS));
                        rolodexInfo.setAccount(jsonObj.optString(ACCOUNT));
                        rolodexInfo.setCreateDate(jsonObj.optString(CREATE_DATE));
                        rolodexInfo.setUpdateDate(jsonObj.optString(UPDATE_DATE));
                        rolodexInfo.setRemarks(jsonObj.optString("remark"));
                        rolodexInfo.setHeadImagePath(jsonObj.optString("addressUrl"));

                        // Fills name and org from the content JSON just stored on the same object.
                        rolodexInfo = analyzeContent(rolodexInfo.getContent(), rolodexInfo);

                        list.add(rolodexInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (session != null) {
                    session.getRolodexInfoDao().insertOrReplaceInTx(list);
                    CardUtils.postRefreshEvent(1);
                }
            }
        });
    }

    public void parseJSONArrayUpList(final String array) {
        // Passing false leaves new identified_failed cards unread, so they count toward the app
        // dot.
        parseJSONArrayUpList(array,false);
    }

    public void parseJSONArrayUpListNoUnread(final String array) {
        // Passing true stores new identified_failed cards as already read.
        parseJSONArrayUpList(array,true);
    }

    /**
     * Marks every unread failed card as read and writes the rows back; no refresh event is posted
     * here.
     */
    public void clearUnread() {
        List<BCradInfo> list = queryUnReadList();
        if (list.size() > 0) {
            DaoSession session = DatabaseManager.getInstance().getDaoSession();
            for(BCradInfo b:list){
                b.setHasReaded(true);
            }
            if (session != null) {
                session.getBCradInfoDao().insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * 解析 代上传名片列表
     */
    public void parseJSONArrayUpList(final String array,final boolean clearUnRead) {
        // If the text is not a JSON array, jsonArray stays null and the whole method does nothing,
        // including the refresh event and app dot.
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<BCradInfo> list = new ArrayList<>();
        List<BCradInfo> statusList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String cardId;
                String type;
                String addressStr;
                String time;
                String ecid;
                String account;

                BCradInfo info;
                try {
                    // A JSONException for one item is caught at the end of the loop body, so that
                    // item is skipped and the rest are still processed.
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    cardId = item.optString("cardId");
                    type = item.optString("type");
                    addressStr = item.optString("address");
                    time = item.optString("createDate");

                    // thumbnailUrl is stored in the ecid field and addressUrl in the account
                    // field.
                    ecid = item.optString("thumbnailUrl");
                    account = item.optString("addressUrl");
                    // An existing row keeps its userId, date and any field not set below.
                    info = queryBCardById(cardId);
                    if (info != null) {
                        info.setAddress(addressStr);
                        // Type "0" or "1" becomes upload_succeed and unread; "1000" becomes
                        // identified_failed and keeps the old read flag; any other type keeps the
                        // row's old status.
                        if (type.equals("1")||type.equals("0")) {
                            info.setStatus(CardStatus.upload_succeed.toString());
                            info.setHasReaded(false);
                        } else if (type.equals("1000")) {
                            info.setStatus(CardStatus.identified_failed.toString());
                        }
                        info.setEcid(ecid);
                        info.setAccount(account);
                        list.add(info);
                    } else {
                        // For a new row with a type other than "0", "1" or "1000", status stays
                        // null and hasReaded is not set.
                        String status = null;
                        info = new BCradInfo();
                        info.setUserId(AccountManager.getInstance().getUserId());
                        info.setUuId(cardId);
                        info.setAddress(addressStr);
                        info.setDate(time);
                        if (type.equals("1")||type.equals("0")) {
                            info.setHasReaded(false);
                            status = CardStatus.upload_succeed.toString();
                        } else if (type.equals("1000")) {
                            // clearUnRead only affects new cards that failed identification; new
                            // succeeded cards are always unread.
                            if (clearUnRead) {
                                info.setHasReaded(true);
                            } else {
                                info.setHasReaded(false);
                            }
                            status = CardStatus.identified_failed.toString();
                        }
                        info.setStatus(status);
                        info.setEcid(ecid);
                        info.setAccount(account);
                        list.add(info);
                    }

                } catch (JSONException e) {
                }
            }

            // The rewrite order matters. Local rows in upload or upload_failed are read before
            // deleteAll and inserted after the server list, so they replace any server row with
            // the same key and survive the wipe.
            DaoSession session = DatabaseManager.getInstance().getDaoSession();
            DatabaseManager manager = DatabaseManager.getInstance();

            if (session != null) {
                // 保留本地仍在上传或上传失败的名片
                if (manager != null) {
                    QueryBuilder<BCradInfo> queryBuilder = session.getBCradInfoDao().queryBuilder();
                    Query<BCradInfo> bCradInfoQuery = queryBuilder.whereOr(BCradInfoDao.Properties.Status.eq(CardStatus.upload_failed), BCradInfoDao.Properties.Status.eq(CardStatus.upload)).build();

                    if (bCradInfoQuery.list().size() > 0) {
                        statusList = bCradInfoQuery.list();
                    }
                }


                // Every row missing from the server list and not kept in statusList is dropped,
                // for example a local identified_failed card the server no longer returns.
                session.getBCradInfoDao().deleteAll();
                session.getBCradInfoDao().insertOrReplaceInTx(list);
                if (statusList.size() > 0) {
                    session.getBCradInfoDao().insertOrReplaceInTx(statusList);
                }

            }

            // These run even with no session, after any array that parsed, empty ones included.
            CardUtils.postRefreshEvent(2);
            // The unread count is read after the write, so dot "8" reflects the rows just stored.
            ServiceManager.getInstance().getAppCenterManager().setAppDotVisibility("8", hasUnReadListCount());
        }
    }

    /**
     * 从content中解析姓名和公司
     */
    public RolodexInfo analyzeContent(String content, RolodexInfo info) {

        // Content that is not a JSON object leaves the name as it was; a JSON object with no
        // "name" key sets it to "".
        try {
            info.setName(new JSONObject(content).optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject company = new JSONObject(content);
            // optString returns an array value as its JSON text, so "company" can be either a
            // nested array or a string holding one. When the key is missing the empty string fails
            // to parse and org becomes "".
            JSONArray js = new JSONArray(company.optString("company"));

            String org = null;
            for (int j = 0; j < js.length(); j++) {
                JSONObject json = js.getJSONObject(j);
                // Only the first key the iterator gives for each object is checked. For
                // [{"title":"x"},{"org":"A"}], the first object is passed over and org becomes
                // "A".
                Iterator<String> iterator = json.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    if (key.equals(ORG)) {
                        org = json.optString(ORG);
                        break;
                    }
                }
            }
            // No matching object leaves org null, which is stored as "" so org is never null after
            // this method.
            if (org == null) {
                info.setOrg("");
            } else {
                info.setOrg(org);
            }
        } catch (JSONException e) {
            Logger.log("tag", e.getMessage() );
            info.setOrg("");
        }

        // Logs the parsed name and org under the tag "tag" for each card.
        Logger.log("tag", info.getName() + "," + info.getOrg() );
        return info;
    }
}

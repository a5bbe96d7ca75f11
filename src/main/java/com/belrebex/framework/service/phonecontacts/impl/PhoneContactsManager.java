/*
 * Converts between CloudContactVo objects and the byte-encoded ContactEntry records used by
 * PhoneContactsClient, and wraps the client's four asynchronous calls. Each method sends its
 * request through the client singleton. The client's callback checks the error code with
 * checkContactsError and, for fetch and delete, updates the local cloud contact table through
 * DatabaseManager. It then posts the outcome to the ApiCallback on the AppRuntime handler. Saving
 * writes each contact as a UTF-8 JSON object whose keys must match the ones getUserPhoneData
 * parses back; saving does not touch the local table.
 */
package com.belrebex.framework.service.phonecontacts.impl;

import com.belnevio.freeza.AppRuntime;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.phonecontacts.IPhoneContactsManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.phonecontacts.ContactEntry;
import com.belrebex.phonecontacts.DelAllUserPhoneDataCallback;
import com.belrebex.phonecontacts.DelUserPhoneDataCallback;
import com.belrebex.phonecontacts.GetUserPhoneDataCallback;
import com.belrebex.phonecontacts.PhoneContactsClient;
import com.belrebex.phonecontacts.SetUserPhoneDataCallback;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudContactRepository;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneContactsManager implements IPhoneContactsManager {

    @Override
    public void setUserPhoneData(List<CloudContactVo> contacts, final ApiCallback<Void> callback) {
        // One Gson instance is reused for every contact's number and email lists.
        Gson gson = new Gson();
        ArrayList<ContactEntry> list = new ArrayList<>();
        for (CloudContactVo vo : contacts) {
            ContactEntry entry = new ContactEntry();
            // The entry index carries the contact id narrowed to int; getUserPhoneData reads it
            // back into contactId.
            entry.setIndex((int) vo.contactId);
            JSONObject jsonObj = new JSONObject();
            try {
                // These key names must match the keys read in getUserPhoneData, or those fields
                // come back unset after a round trip.
                jsonObj.put("username", vo.name);
                if (vo.number != null) {
                    // The list is stored as a JSON string, not a nested array: ["1","2"] becomes
                    // the string value "[\"1\",\"2\"]". The reader therefore decodes it a second
                    // time with Gson.
                    jsonObj.put("phonesary", gson.toJson(vo.number));
                }

                if (vo.email != null) {
                    jsonObj.put("emailsaddress", gson.toJson(vo.email));
                }

                // JSONObject.put with a null value removes the key instead of storing JSON null,
                // so a null field is simply absent and reads back unset.
                jsonObj.put("location", vo.location);
                jsonObj.put("companyname", vo.company);
                jsonObj.put("jobtitle", vo.job);
                jsonObj.put("sortkey", vo.sortKey);

            } catch (JSONException e) {
                // A failed put only prints the trace; the entry is still sent with whatever keys
                // were already set.
                e.printStackTrace();
            }
            try {
                // If encoding fails, the entry is still added to the list but without data.
                entry.setData(jsonObj.toString().getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            list.add(entry);
        }

        // The whole list goes in one request, and the callback receives only an error code.
        PhoneContactsClient.getInstance().setUserPhoneDataAsync(list, new SetUserPhoneDataCallback() {
            @Override
            protected void process(int errenmsno) {
                // Success is posted only when checkContactsError returns true; otherwise this
                // method posts nothing.
                if (ApiErrorHandler.checkContactsError(errenmsno, callback)) {
                    // Posting to the AppRuntime handler runs the ApiCallback on that handler's
                    // thread rather than on the client's callback thread.
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getUserPhoneData(final ApiCallback<List<CloudContactVo>> callback) {
        // The fetched entries are rebuilt into contacts, written to the local table, sorted, and
        // then delivered.
        PhoneContactsClient.getInstance().getUserPhoneDataAsync(new GetUserPhoneDataCallback() {
            @Override
            protected void process(int error, ArrayList<ContactEntry> contacts) {
                if (ApiErrorHandler.checkContactsError(error, callback)) {
                    Gson gson = new Gson();
                    final List<CloudContactVo> list = new ArrayList<>();
                    for (ContactEntry entry : contacts) {
                        CloudContactVo vo = new CloudContactVo();
                        try {
                            // If the bytes fail to parse as UTF-8 JSON, every field below is
                            // skipped. The vo is still added with default values, including its
                            // contactId.
                            JSONObject jsonObj = new JSONObject(new String(entry.getData(), "UTF-8"));
                            vo.contactId = entry.getIndex();
                            // Each key is read in its own try block, so a missing key leaves only
                            // that one field unset.
                            try {
                                vo.name = jsonObj.getString("username");
                            } catch (JSONException e) {
                            }
                            try {
                                vo.location = jsonObj.getString("location");
                            } catch (JSONException e) {
                            }
                            try {
                                vo.company = jsonObj.getString("companyname");
                            } catch (JSONException e) {
                            }
                            try {
                                vo.job = jsonObj.getString("jobtitle");
                            } catch (JSONException e) {
                            }
                            try {
                                vo.sortKey = jsonObj.getString("sortkey");
                            } catch (JSONException e) {
                            }
                            try {
                                // The stored value is itself a JSON string written by
                                // setUserPhoneData, so it is decoded again into List<String>.
                                vo.number = gson.fromJson(jsonObj.getString("phonesary"), new TypeToken<List<String>>() {
                                }.getType());
                            } catch (JSONException e) {
                            }
                            try {
                                vo.email = gson.fromJson(jsonObj.getString("emailsaddress"), new TypeToken<List<String>>() {
                                }.getType());
                            } catch (JSONException e) {
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        list.add(vo);
                    }
                    // The list is written to the local cloud contact table before sortContacts is
                    // called on it. The same list object is then handed to the callback.
                    DatabaseManager.getInstance().getCloudContactManager().refresh(list, null);
                    CloudContactRepository.sortContacts(list);
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(list);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void delAllUserPhoneData(final ApiCallback<Void> callback) {
        PhoneContactsClient.getInstance().delUserAllPhoneDataAsync(new DelAllUserPhoneDataCallback() {
            @Override
            protected void process(int error) {
                if (ApiErrorHandler.checkContactsError(error, callback)) {
                    // The local table is cleared only after checkContactsError accepts the
                    // server's result, so a failed server delete leaves local rows in place.
                    DatabaseManager.getInstance().getCloudContactManager().delAll(null);
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void delUserPhoneData(final ArrayList<Long> list, final ApiCallback<Void> callback) {
        PhoneContactsClient.getInstance().delUserPhoneDataAsync(list, new DelUserPhoneDataCallback() {
            @Override
            protected void process(int error) {
                if (ApiErrorHandler.checkContactsError(error, callback)) {
                    // The same id list sent to the server is passed to delById, so the local rows
                    // removed match the server request.
                    DatabaseManager.getInstance().getCloudContactManager().delById(list, null);
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }
}

/*
 * Identifies a mail by subject, account, uid and folder, and moves it between components either as
 * a Parcel or as JSON text via Gson.
 */
package com.belrebex.mail.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ScheduleAttach implements Parcelable {
    public String subject;
    public String mailAccount;
    public String uid;
    public String folder;


    public ScheduleAttach(String subject, String mailAccount, String uid, String folder) {
        this.mailAccount = mailAccount;
        this.subject = subject;
        this.uid = uid;
        this.folder = folder;

    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    protected ScheduleAttach(Parcel in) {
        subject = in.readString();
        mailAccount = in.readString();
        uid = in.readString();
        folder = in.readString();
    }

    public static final Creator<ScheduleAttach> CREATOR = new ScheduleAttachCreator();




    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static ScheduleAttach fromJson(String json) {
        Gson gson = new Gson();
        // The type token gives Gson the target type; fields match by name, so JSON written before
        // a rename no longer fills that field.
        return gson.fromJson(json, new ScheduleAttachTypeToken().getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(mailAccount);
        dest.writeString(uid);
        dest.writeString(folder);
    }

}

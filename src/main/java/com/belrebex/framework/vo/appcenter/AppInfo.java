/*
 * Holds one app-centre entry in three roles: the AppCenter constructor builds it from a database
 * row, getFromDb turns it back into a row, and setFromNet refreshes it from server data. compareTo
 * orders apps by ascending sequence, so sorting a list of them puts the lowest sequence first.
 */
package com.belrebex.framework.vo.appcenter;

import com.belrebex.framework.database.generator.AppCenter;

import java.io.Serializable;

/**
 * An app of the app centre, as the server lists it and the database keeps it; apps sort by
 * sequence.
 */
public class AppInfo implements Serializable, Comparable<AppInfo> {

    private String appId;
    private String appCode;
    private String name;
    private String icon;
    private String desc;
    private int type;
    private int sequence;
    private String packageName;
    private String ecid;
    private String backgroundColor;
    private String target;
    private String downloadUrl;
    private int appSrc;

    public AppInfo() {
    }

    public AppInfo(AppCenter app) {
        appId = app.getAppId();
        appCode = app.getAppCode();
        name = app.getName();
        icon = app.getIcon();
        desc = app.getDesc();
        // Null type, sequence and source columns become 0, so the values are never unboxed from
        // null.
        type = app.getType() != null ? app.getType() : 0;
        sequence = app.getSequence() != null ? app.getSequence() : 0;
        packageName = app.getPackageName();
        ecid = app.getEcid();
        backgroundColor = app.getBackgroundColor();
        target = app.getTarget();
        downloadUrl = app.getDownloadUrl();
        appSrc = app.getAppSrc() != null ? app.getAppSrc() : 0;
    }

    /**
     * Despite its name, this builds a new row from the fields. The arguments are positional, so
     * swapping two of the String fields here would store them in the wrong columns with no compile
     * error.
     */
    public AppCenter getFromDb() {
        return new AppCenter(appId, appCode, name, icon, desc, type, sequence, packageName, ecid,
                backgroundColor, target, downloadUrl, appSrc);
    }

    /**
     * Takes the server's data for this app; the sequence is the local order and stays.
     */
    public void setFromNet(AppInfo info) {
        // appId is not copied either, so the receiver keeps its own id.
        appCode = info.appCode;
        name = info.name;
        icon = info.icon;
        desc = info.desc;
        type = info.type;
        packageName = info.packageName;
        ecid = info.ecid;
        backgroundColor = info.backgroundColor;
        target = info.target;
        downloadUrl = info.downloadUrl;
        appSrc = info.appSrc;
    }

    @Override
    public int compareTo(AppInfo another) {
        // Integer.compare gives a negative, zero or positive result without the overflow that
        // subtracting extreme sequences could cause; for example, 2 against 5 is negative, so 2
        // sorts first.
        return Integer.compare(sequence, another.sequence);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * This setter is the only way to change the order, since setFromNet leaves the sequence alone.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getEcid() {
        return ecid;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTarget() {
        return target;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getAppSrc() {
        return appSrc;
    }
}

/*
 * Two AppInfo lists, subscibe and notSubscibe, which GetHWAppsRequest fills from JSON through
 * Gson.
 */
package com.belrebex.framework.service.appcenter.model;

import com.belrebex.framework.vo.appcenter.AppInfo;

import java.util.List;

public class HWApp {

    public List<AppInfo> subscibe;
    public List<AppInfo> notSubscibe;
}

// Stand-in for the app centre (appCenter/...), the splash page (loadpage/...) and the approval, announcement and contacts-manager pages.
package com.belrebex.stub.web;

import com.belrebex.stub.web.WebStubServer.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class PageApi {

    private static final long DAY = 24L * 3600 * 1000;

    /** The app's AppInfo: the apps that the code has screens for (AppCenterManager's ids). */
    static class App {
        String appId;
        String appCode;
        String name;
        int sequence;

        App(String appId, String name, int sequence) {
            this.appId = appId;
            this.appCode = appId;
            this.name = name;
            this.sequence = sequence;
        }
    }

    private final List<App> apps = new ArrayList<>();
    private final Map<String, Set<String>> subscribed = new HashMap<>();
    private final long started = System.currentTimeMillis();

    PageApi(WebStubServer server) {
        String[][] catalogue = {{"4", "Sign in"}, {"5", "Approvals"}, {"6", "Votes"}, {"7", "Pedometer"},
                {"8", "Business cards"}, {"15", "Red envelopes"}, {"16", "Mail"}};
        for (String[] app : catalogue) {
            apps.add(new App(app[0], app[1], apps.size()));
        }
        server.gzipRoute("GET", "/appCenter/appCenter/query/appsList", call -> apps);
        server.gzipRoute("GET", "/appCenter/appCenter/query/subscibeApps", this::subscriptions);
        server.route("GET", "/appCenter/appCenter/subscibe/addOrDel", this::subscribe);
        server.gzipRoute("GET", "/appCenter/appCenter/auth/ssoAuth",
                call -> Collections.singletonMap("ssoAuth", UUID.randomUUID().toString()));
        server.route("GET", "/loadpage/startpage/api/getPage", this::splash);
        server.route("GET", "/approve/approve/app/detail.html", call -> page("Approval " + call.query.get("applyId"),
                "Application " + call.query.get("applyId") + " (" + call.query.get("pageType") + ")"));
        server.route("GET", "/announce/view.html", call -> page("Announcement " + call.query.get("id"),
                "Announcement " + call.query.get("id") + " of organisation " + call.query.get("orgId")));
        server.route("GET", "/msign", call -> page("Contacts manager", "Organisation contacts"));
    }

    private synchronized Set<String> subscriptionsOf(Call call) {
        return subscribed.computeIfAbsent(call.user(), user -> new LinkedHashSet<>());
    }

    private synchronized Object subscriptions(Call call) {
        Map<String, List<App>> split = new HashMap<>();
        split.put("subscibe", new ArrayList<>());
        split.put("notSubscibe", new ArrayList<>());
        for (App app : apps) {
            split.get(subscriptionsOf(call).contains(app.appId) ? "subscibe" : "notSubscibe").add(app);
        }
        return split;
    }

    private synchronized Object subscribe(Call call) {
        if ("1".equals(call.header("subscibe"))) {
            subscriptionsOf(call).add(call.header("appCode"));
        } else {
            subscriptionsOf(call).remove(call.header("appCode"));
        }
        return "";
    }

    /** The splash page's time span: the day from the stand-in's start. */
    private Object splash(Call call) {
        Map<String, Long> page = new HashMap<>();
        page.put("beginValidtime", started);
        page.put("endValidtime", started + DAY);
        return page;
    }

    private static Object page(String title, String text) {
        title = title.replace("&", "&amp;").replace("<", "&lt;");
        text = text.replace("&", "&amp;").replace("<", "&lt;");
        return WebStubServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}

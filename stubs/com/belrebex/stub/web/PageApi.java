// Stand-in for the app centre (appCenter/...), the splash page (loadpage/...) and the approval, announcement and contacts-manager pages.
package com.belrebex.stub.web;

import com.belrebex.stub.web.WebStubServer.Call;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

class PageApi {

    private static final long DAY = 24L * 3600 * 1000;

    /** The app's AppInfo: the apps that the code has screens for (AppCenterManager's ids), and the tile of more apps. */
    static class App {
        String appId;
        String appCode;
        String name;
        String desc;
        int type;
        int sequence;
        String icon;
        String target;

        App(String appId, int type, String name, String desc, int sequence) {
            this.appId = appId;
            this.appCode = appId;
            this.type = type;
            this.name = name;
            this.desc = desc;
            this.sequence = sequence;
        }

        /** As served to a caller of base: its icon from the file store, a web app's target its page. */
        App at(String base) {
            App app = new App(appId, type, name, desc, sequence);
            app.icon = base + "sfs/file/app-" + appId + ".png";
            app.target = type == 2 ? base + "appCenter/app/" + appId + ".html" : null;
            return app;
        }
    }

    private final List<App> apps = new ArrayList<>();
    private final Map<String, Set<String>> subscribed = new HashMap<>();
    private final long started = System.currentTimeMillis();

    PageApi(WebStubServer server) {
        // type 1 opens the app's own screen by id, 2 a web page at its target, 4 the subscription screen
        String[][] catalogue = {{"1", "1", "Cloud disk", "Files kept and shared"}, {"2", "1", "Phone meetings", "Calls of many"},
                {"4", "2", "Sign in", "Daily check-in"}, {"5", "2", "Approvals", "Leave and trips"}, {"6", "1", "Votes", "Ask the team"},
                {"7", "1", "Pedometer", "Steps of the day"}, {"8", "1", "Business cards", "Cards read and kept"},
                {"15", "1", "Red envelopes", "Gifts in chats"}, {"16", "1", "Mail", "Your mail accounts"}, {"more", "4", "More", "All apps"}};
        for (String[] app : catalogue) {
            apps.add(new App(app[0], Integer.parseInt(app[1]), app[2], app[3], apps.size()));
            // its icon: a square of its own colour, kept in the file store
            int[] pixels = new int[48 * 48];
            Arrays.fill(pixels, app[0].hashCode() * 0x9E3779);
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            icon.setRGB(0, 0, 48, 48, pixels, 0, 48);
            try {
                ImageIO.write(icon, "png", server.file("file", "app-" + app[0] + ".png"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        server.gzipRoute("GET", "/appCenter/appCenter/query/appsList", this::appsList);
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
        server.route("GET", "/appCenter/app/(\\w+)\\.html", this::appPage);
    }

    /** A user's subscribed apps: at first all but the tile of more apps. */
    private synchronized Set<String> subscriptionsOf(Call call) {
        return subscribed.computeIfAbsent(call.user(), user -> {
            Set<String> ids = new LinkedHashSet<>();
            for (App app : apps) {
                if (app.type != 4) {
                    ids.add(app.appId);
                }
            }
            return ids;
        });
    }

    /** The centre's apps: the subscribed ones and the tile of more apps. */
    private synchronized Object appsList(Call call) {
        List<App> list = new ArrayList<>();
        for (App app : apps) {
            if (app.type == 4 || subscriptionsOf(call).contains(app.appId)) {
                list.add(app.at(call.base));
            }
        }
        return list;
    }

    private synchronized Object subscriptions(Call call) {
        Map<String, List<App>> split = new HashMap<>();
        split.put("subscibe", new ArrayList<>());
        split.put("notSubscibe", new ArrayList<>());
        for (App app : apps) {
            if (app.type != 4) {
                split.get(subscriptionsOf(call).contains(app.appId) ? "subscibe" : "notSubscibe").add(app.at(call.base));
            }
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

    /** A web app's page. */
    private Object appPage(Call call) {
        for (App app : apps) {
            if (app.appId.equals(call.group(1)) && app.type == 2) {
                return page(app.name, app.desc);
            }
        }
        return WebStubServer.Reply.error(404, 404, "no such app");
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

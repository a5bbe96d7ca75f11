// Stand-in for the cloud disk API (udisk/...) and for the Qiniu upload host that the disk's UploadManager is set to.
package com.belrebex.stub.web;

import com.belrebex.stub.web.WebStubServer.Call;
import com.belrebex.stub.web.WebStubServer.Reply;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

class DiskApi {

    static final int LIVE = 0;
    static final int TRASHED = 1;

    /** A folder or file, in the fields of the app's DiskFileModel; the transient ones stay here. */
    static class Node {
        String id;
        String type;
        String name;
        String namespace;
        long fileSize;
        String mimeType;
        String parentDirId;
        String path;
        int fileLifecycle = LIVE;
        String createdTime = WebStubServer.now();
        String updatedTime = createdTime;
        transient String key;
        transient boolean uploaded;
    }

    /** A share by the user, in the fields of the app's DiskUserShareModel. */
    static class Share {
        String objectId;
        String shareId;
        String objectType;
        String objectName;
        long objectSize;
        String fromUserId;
        List<String> toUsers = new ArrayList<>();
        String sharedTime = WebStubServer.now();
        String namespace;
    }

    private final Map<String, Node> nodes = new LinkedHashMap<>();
    private final Map<String, String> homes = new HashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final WebStubServer server;

    DiskApi(WebStubServer server) {
        this.server = server;
        String dirs = "/udisk/udisk/directories";
        String files = "/udisk/udisk/files";
        server.route("GET", dirs + "/topdirid", this::home);
        server.route("PUT", dirs, this::makeDir);
        server.route("GET", dirs + "/trash", call -> children(call.header("namespace"), null, TRASHED));
        server.route("GET", dirs + "/(\\d+)/listchildren", call -> children(null, call.group(1), LIVE));
        server.route("POST", dirs + "/(\\d+)", call -> rename(call, call.group(1)));
        server.route("POST", files + "/(\\d+)", call -> rename(call, call.group(1)));
        server.route("POST", dirs + "/(\\d+)/moveto", call -> move(call, call.group(1)));
        server.route("POST", files + "/(\\d+)/moveto", call -> move(call, call.group(1)));
        server.route("DELETE", dirs + "/(\\d+)/ignoretrash", call -> delete(call.group(1)));
        server.route("DELETE", files + "/(\\d+)/ignoretrash", call -> delete(call.group(1)));
        server.route("POST", dirs + "/(\\d+)/reuse", call -> setLifecycle(call.group(1), LIVE));
        server.route("PUT", files + "/thirdstorage", this::makeFile);
        server.route("PUT", files + "/(\\d+)/uploaded", this::uploaded);
        server.route("GET", "/udisk/udisk/(?:orgshare/)?files/(\\d+)/auth", this::signedUrl);
        server.route("GET", "/udisk/udisk/imshare/files/charge/signedurl", call -> signedUrl(call, call.header("fileId")));
        server.route("GET", "/udisk/download/(\\d+)", this::download);
        server.route("POST", dirs + "/(\\d+)/share", call -> share(call, call.group(1), Arrays.asList(call.params().get("sharedToUser"))));
        server.route("POST", files + "/(\\d+)/multipleshare", call -> share(call, call.group(1),
                WebStubServer.GSON.<List<String>>fromJson(call.params().get("sharedToUsers"), new TypeToken<List<String>>() {}.getType())));
        server.route("POST", dirs + "/(\\d+)/cancelshare", call -> cancelShare(call.group(1), null, call.params().get("sharedToUser")));
        server.route("POST", "/udisk/udisk/psnshare/cancelshare", call -> cancelShare(call.params().get("objectId"), call.params().get("sharedTime"), null));
        server.route("GET", "/udisk/udisk/psnshare/all", this::myShares);
        server.route("PUT", "/udisk/udisk/(?:directories|files|orgshare/dirs|orgshare/files)/shared/(\\d+)/mystorage", this::saveCopy);
        server.route("PUT", "/udisk/udisk/(?:orgshare/dirs|orgshare/files|imshare/files)/(\\d+)/mystorage", this::saveCopy);
        server.route("GET", "/udisk/udisk/orgshare/dirs/(\\d+)/listchildren", call -> children(null, call.group(1), LIVE));
        server.route("GET", "/udisk/udisk/introduction/myudisk", call -> new ArrayList<>());
        server.route("POST", "/udisk/up", this::formUpload);
    }

    /** The user's home folder and namespace, made on the first call. */
    private synchronized Object home(Call call) {
        String user = call.user();
        String id = homes.get(user);
        if (id == null) {
            Node home = add("directory", "", "ns" + ids.incrementAndGet(), null, "/");
            homes.put(user, home.id);
            id = home.id;
        }
        Map<String, String> model = new HashMap<>();
        model.put("topDirId", id);
        model.put("namespaceName", nodes.get(id).namespace);
        return model;
    }

    private synchronized Node add(String type, String name, String namespace, String parentId, String path) {
        Node node = new Node();
        node.id = Long.toString(ids.incrementAndGet());
        node.type = type;
        node.name = name;
        node.namespace = namespace;
        node.parentDirId = parentId;
        node.path = path;
        nodes.put(node.id, node);
        return node;
    }

    /** The folder at an absolute path of a namespace ("/" is the home); with no namespace, the caller's own. */
    private synchronized Node dirAt(Call call, String namespace, String path) {
        if (namespace == null || namespace.isEmpty()) {
            namespace = (String) ((Map<?, ?>) home(call)).get("namespaceName");
        }
        for (Node node : nodes.values()) {
            if ("directory".equals(node.type) && node.namespace.equals(namespace) && node.fileLifecycle == LIVE
                    && node.path.equals(normal(path))) {
                return node;
            }
        }
        return null;
    }

    /** A path with single slashes, a leading one and no trailing one ("//a/" is "/a"). */
    private static String normal(String path) {
        String single = ("/" + path).replaceAll("/+", "/");
        return single.length() > 1 ? single.replaceAll("/$", "") : single;
    }

    private static String parentPath(String path) {
        path = normal(path);
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private static String lastName(String path) {
        path = normal(path);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private synchronized Object makeDir(Call call) {
        Map<String, String> params = call.params();
        String path = params.get("path");
        Node parent = dirAt(call, params.get("namespace"), parentPath(path));
        if (parent == null) {
            return Reply.error(404, 404, "no folder " + parentPath(path));
        }
        Node dir = add("directory", lastName(path), parent.namespace, parent.id, normal(path));
        Map<String, String> model = new HashMap<>();
        model.put("dirId", dir.id);
        model.put("dirName", dir.name);
        return model;
    }

    private synchronized Object makeFile(Call call) {
        Map<String, String> params = call.params();
        String path = params.get("filePath");
        Node parent = dirAt(call, params.get("namespace"), parentPath(path));
        if (parent == null) {
            return Reply.error(404, 404, "no folder " + parentPath(path));
        }
        Node file = add("file", lastName(path), parent.namespace, parent.id, normal(path));
        file.fileSize = Long.parseLong(params.getOrDefault("fileSize", "0"));
        file.mimeType = params.get("mimeType");
        file.key = "disk-" + file.id;
        Map<String, Object> storage = new HashMap<>();
        storage.put("key", file.key);
        storage.put("uploadToken", uploadToken(file.key));
        Map<String, Object> model = new HashMap<>();
        model.put("fileId", file.id);
        model.put("fileName", file.name);
        model.put("objectId", file.key);
        model.put("thirdStorageInfo", storage);
        return model;
    }

    /** A token in the form the Qiniu SDK reads (access key, sign, url-safe base64 of the policy with scope and deadline). */
    private static String uploadToken(String key) {
        // Unlike a Qiniu upload token, whose middle part is the url-safe base64 HMAC-SHA1 of the
        // encoded policy under a secret key, the middle part here is the plain object key and
        // nothing is signed.
        String policy = "{\"scope\":\"udisk:" + key + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        return "stub:" + key + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized List<Node> children(String namespace, String dirId, int lifecycle) {
        List<Node> list = new ArrayList<>();
        for (Node node : nodes.values()) {
            boolean place = dirId != null ? dirId.equals(node.parentDirId) : node.namespace.equals(namespace) && node.parentDirId != null;
            if (place && node.fileLifecycle == lifecycle && (!"file".equals(node.type) || node.uploaded)) {
                list.add(node);
            }
        }
        return list;
    }

    private synchronized Object rename(Call call, String id) {
        Node node = nodes.get(id);
        if (node == null) {
            return Reply.error(404, 404, "no such object");
        }
        String oldPath = node.path;
        node.name = call.params().get("newName");
        node.path = normal(parentPath(oldPath) + "/" + node.name);
        node.updatedTime = WebStubServer.now();
        for (Node other : nodes.values()) {
            if (other.path.startsWith(oldPath + "/") && other.namespace.equals(node.namespace)) {
                other.path = node.path + other.path.substring(oldPath.length());
            }
        }
        return "";
    }

    private synchronized Object move(Call call, String id) {
        Node node = nodes.get(id);
        Node target = nodes.get(call.params().get("moveToDirId"));
        if (node == null || target == null) {
            return Reply.error(404, 404, "no such object");
        }
        node.parentDirId = target.id;
        node.path = normal(target.path + "/" + node.name);
        return "";
    }

    private synchronized Object delete(String id) {
        Node node = nodes.remove(id);
        if (node == null) {
            return Reply.error(404, 404, "no such object");
        }
        for (Node child : new ArrayList<>(nodes.values())) {
            if (id.equals(child.parentDirId)) {
                delete(child.id);
            }
        }
        server.file("disk", id).delete();
        return "";
    }

    private synchronized Object setLifecycle(String id, int lifecycle) {
        Node node = nodes.get(id);
        if (node == null) {
            return Reply.error(404, 404, "no such object");
        }
        node.fileLifecycle = lifecycle;
        return "";
    }

    /** The Qiniu form upload: a multipart post with the token, the key and the file. */
    private synchronized Object formUpload(Call call) throws Exception {
        // Qiniu checks the token field and refuses a bad or expired one. Here the token part is
        // never read: the node is picked by the key part alone, so a post with any token is
        // accepted.
        Map<String, byte[]> parts = multipart(call);
        String key = new String(parts.get("key"), StandardCharsets.UTF_8);
        Node node = null;
        for (Node each : nodes.values()) {
            if (key.equals(each.key)) {
                node = each;
            }
        }
        if (node == null || parts.get("file") == null) {
            return Reply.error(401, 401, "bad token or key");
        }
        Files.write(server.file("disk", node.id).toPath(), parts.get("file"));
        node.fileSize = parts.get("file").length;
        Map<String, String> reply = new HashMap<>();
        reply.put("key", key);
        // Qiniu answers with the file's etag, a url-safe base64 digest built on SHA-1. This hash
        // is instead the hex of Arrays.hashCode over the bytes, so it will not equal an etag
        // worked out from the same data.
        reply.put("hash", Integer.toHexString(Arrays.hashCode(parts.get("file"))));
        return reply;
    }

    private synchronized Object uploaded(Call call) {
        Node node = nodes.get(call.group(1));
        if (node == null || !server.file("disk", node.id).exists()) {
            return Reply.error(404, 404, "not uploaded");
        }
        node.uploaded = true;
        return "";
    }

    private Object signedUrl(Call call) {
        return signedUrl(call, call.group(1));
    }

    private synchronized Object signedUrl(Call call, String id) {
        Node node = id == null ? null : nodes.get(id);
        if (node == null || !node.uploaded) {
            return Reply.error(404, 404, "no such file");
        }
        Map<String, String> model = new HashMap<>();
        model.put("objectId", node.key);
        model.put("signedUrl", call.base + "udisk/download/" + node.id);
        return model;
    }

    private Object download(Call call) throws Exception {
        File file = server.file("disk", call.group(1));
        return file.exists() ? Files.readAllBytes(file.toPath()) : Reply.error(404, 404, "no such file");
    }

    private synchronized Object share(Call call, String id, List<String> users) {
        Node node = nodes.get(id);
        if (node == null) {
            return Reply.error(404, 404, "no such object");
        }
        Share share = new Share();
        share.objectId = node.id;
        share.shareId = Long.toString(ids.incrementAndGet());
        share.objectType = node.type;
        share.objectName = node.name;
        share.objectSize = node.fileSize;
        share.fromUserId = call.user();
        share.toUsers.addAll(users);
        share.namespace = node.namespace;
        shares.add(share);
        return "";
    }

    private synchronized Object cancelShare(String objectId, String sharedTime, String user) {
        boolean found = false;
        for (Share share : new ArrayList<>(shares)) {
            if (share.objectId.equals(objectId) && (sharedTime == null || sharedTime.equals(share.sharedTime))) {
                found = true;
                if (user != null) {
                    share.toUsers.remove(user);
                }
                if (user == null || share.toUsers.isEmpty()) {
                    shares.remove(share);
                }
            }
        }
        return found ? "" : Reply.error(404, 404, "no such share");
    }

    private synchronized Object myShares(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Share share : shares) {
            if (share.fromUserId.equals(call.user())) {
                Map<String, Object> model = new HashMap<>();
                model.put("objectId", share.objectId);
                model.put("shareId", share.shareId);
                model.put("objectType", share.objectType);
                model.put("objectName", share.objectName);
                model.put("objectSize", share.objectSize);
                model.put("fromUserId", share.fromUserId);
                List<Map<String, String>> toUser = new ArrayList<>();
                for (String user : share.toUsers) {
                    toUser.add(Collections.singletonMap("id", user));
                }
                model.put("toUser", toUser);
                model.put("sharedTime", share.sharedTime);
                model.put("namespace", share.namespace);
                list.add(model);
            }
        }
        return list;
    }

    /** Saves a copy of a shared folder or file into the caller's own disk at the path it names. */
    private synchronized Object saveCopy(Call call) throws Exception {
        Map<String, String> params = call.params();
        Node source = nodes.get(call.group(1));
        String path = params.containsKey("filePath") ? params.get("filePath") : params.get("path");
        Node parent = dirAt(call, params.get("namespace"), parentPath(path));
        if (source == null || parent == null) {
            return Reply.error(404, 404, "no such object");
        }
        copy(source, parent, lastName(path));
        return "";
    }

    private void copy(Node source, Node parent, String name) throws Exception {
        Node copy = add(source.type, name, parent.namespace, parent.id, normal(parent.path + "/" + name));
        copy.fileSize = source.fileSize;
        copy.mimeType = source.mimeType;
        copy.uploaded = source.uploaded;
        copy.key = "disk-" + copy.id;
        File data = server.file("disk", source.id);
        if (data.exists()) {
            Files.copy(data.toPath(), server.file("disk", copy.id).toPath());
        }
        for (Node child : new ArrayList<>(nodes.values())) {
            if (source.id.equals(child.parentDirId)) {
                copy(child, copy, child.name);
            }
        }
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(Call call) {
        String type = call.header("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        byte[] body = call.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                parts.put(head.substring(name + 6, head.indexOf('"', name + 6)), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

// Stand-in for the file store (sfs/...: avatars and chat files) and the analytics upload (data/sfs/upload/dotfile).
package com.belrebex.stub.web;

import com.belrebex.stub.web.WebStubServer.Call;
import com.belrebex.stub.web.WebStubServer.Reply;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

class FileApi {

    private final WebStubServer server;

    FileApi(WebStubServer server) {
        this.server = server;
        server.route("POST", "/sfs/sfs/upload/avatar", call -> keep(call, "avatar", call.query.get("uid")));
        server.route("GET", "/sfs/sfs/avatar", call -> give("avatar", call.query.get("uid")));
        server.route("DELETE", "/sfs/sfs/delete/avatar", call -> drop("avatar", call.query.get("uid")));
        server.route("POST", "/sfs/sfs/upload/file", this::uploadFile);
        server.route("GET", "/sfs/file/([\\w.-]+)", call -> give("file", call.group(1)));
        server.route("POST", "/data/sfs/upload/dotfile", call -> keep(call, "data", call.query.get("uid") + "-" + System.currentTimeMillis()));
    }

    private Object keep(Call call, String folder, String name) throws Exception {
        if (name == null || call.body.length == 0) {
            return Reply.error(400, 400, "no user or no data");
        }
        Files.write(server.file(folder, name).toPath(), call.body);
        return "";
    }

    private Object give(String folder, String name) throws Exception {
        File file = name == null ? null : server.file(folder, name);
        return file != null && file.exists() ? Files.readAllBytes(file.toPath()) : Reply.error(404, 404, "no such file");
    }

    private Object drop(String folder, String name) {
        return name != null && server.file(folder, name).delete() ? "" : Reply.error(404, 404, "no such file");
    }

    /** A chat file or picture: kept under a new name, answered with the address it downloads from. */
    private Object uploadFile(Call call) throws Exception {
        String name = UUID.randomUUID().toString();
        Object kept = keep(call, "file", name);
        return kept instanceof Reply ? kept : Collections.singletonMap("fileUrl", call.base + "sfs/file/" + name);
    }
}

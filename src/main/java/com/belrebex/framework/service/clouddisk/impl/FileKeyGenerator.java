/*
 * Builds an upload key by joining the given key and the file's reversed absolute path with _._, so
 * key k and /a/b.txt give k_._txt.b/a/.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.qiniu.android.storage.KeyGenerator;

import java.io.File;

class FileKeyGenerator implements KeyGenerator {

    final CloudDiskManager manager;

    FileKeyGenerator(CloudDiskManager manager) {
        this.manager = manager;
    }

    @Override
    public String gen(String key, File file) {
        return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
    }
}

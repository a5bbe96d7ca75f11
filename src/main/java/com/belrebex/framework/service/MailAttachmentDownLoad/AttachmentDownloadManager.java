/*
 * Tracks which attachment ids are marked as downloading in a map where only the presence of a key
 * matters. downloadAtt adds an id, clearDownloadFlag drops it, isDownloading checks it, and
 * recycle forgets all ids.
 */
package com.belrebex.framework.service.MailAttachmentDownLoad;

import java.util.HashMap;
import java.util.Map;

public class AttachmentDownloadManager {
    private Map<String, Boolean> mCacheMap;

    public AttachmentDownloadManager() {
        mCacheMap = new HashMap<String, Boolean>();
    }

    public void downloadAtt(String aid) {
        mCacheMap.put(aid, true);
    }

    public void clearDownloadFlag(String aid) {
        if (mCacheMap.containsKey(aid)) {
            mCacheMap.remove(aid);
        }
    }


    public boolean isDownloading(String aid) {
        return mCacheMap.containsKey(aid);
    }


    public void recycle() {
        mCacheMap.clear();
    }
}

package com.belrebex.framework.event;

import com.belrebex.qoffice.biz.clouddisk.fragment.UploadSelectDirFragment;

/**
 * A directory was entered in the upload selector.
 */
public class FragmentEvent {
    /**
     * There is no constructor, so type stays 0 and fragment null until assigned.
     */
    public int type;
    public UploadSelectDirFragment fragment;
}

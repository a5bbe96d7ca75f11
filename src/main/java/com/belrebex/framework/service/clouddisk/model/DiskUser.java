package com.belrebex.framework.service.clouddisk.model;

import java.io.Serializable;

/**
 * A user a cloud disk file is shared with.
 */
public class DiskUser implements Serializable {
    /**
     * There are no setters; id and name are only read through the getters.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.belrebex.framework.service.clouddisk.model;

import java.io.Serializable;

/**
 * The introduction video of a share.
 */
public class DiskVideoModel implements Serializable {
}

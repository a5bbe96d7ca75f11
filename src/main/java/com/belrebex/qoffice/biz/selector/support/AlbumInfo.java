/*
 * Holds one album's values as plain public fields, with no behavior.
 */
package com.belrebex.qoffice.biz.selector.support;

public class AlbumInfo {
  public long dateAdded;
  public long bucketId;
  public String coverPath;
  public String name;
  public int imageCount;
  public boolean checked;
}

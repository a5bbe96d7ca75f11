/*
 * Lists the upload and recognition states whose names are stored as card status strings.
 */
package com.belrebex.qoffice.biz.rolodex.model;

public enum CardStatus {
   upload,upload_failed,upload_succeed,
    identified,identified_succeed,identified_failed
}

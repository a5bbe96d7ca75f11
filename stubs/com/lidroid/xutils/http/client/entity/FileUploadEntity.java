// Stand-in for xUtils 2's FileUploadEntity: a request body that sends a file's bytes with the given content type.
package com.lidroid.xutils.http.client.entity;

import org.apache.http.entity.FileEntity;

import java.io.File;

public class FileUploadEntity extends FileEntity {

	public FileUploadEntity(File file, String contentType) {
		super(file, contentType);
	}
}

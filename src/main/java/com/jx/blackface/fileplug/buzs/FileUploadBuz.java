/*
 * Stores an upload's stream in object storage, records the bucket and returned object key on the
 * entity, then inserts it through the file service and sets the generated id. Any exception in
 * these steps is logged and null returned; the stream is not closed here.
 */
package com.jx.blackface.fileplug.buzs;

import com.jx.blackface.fileplug.frame.RSBLL;
import com.jx.blackface.fileplug.utils.AliOSSUtils;
import com.jx.service.dic.contract.ILvFileService;
import com.jx.service.dic.entity.DicFileEntity;

import java.io.InputStream;

public class FileUploadBuz {

	public static ILvFileService iLvFileService = RSBLL.getInstance()
			.getLvFileService();

	private static FileUploadBuz instance = null;
	private static Object lock = new Object();

	public static FileUploadBuz getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new FileUploadBuz();
				}
			}
		}
		return instance;
	}

	public DicFileEntity uploadFile(DicFileEntity entity, InputStream in) {
		try {
			String objectKey = AliOSSUtils.pubObject(in);
			entity.setAliyunBucket(AliOSSUtils.bucketName);
			entity.setAliyunFileKey(objectKey);
			long fileId = iLvFileService.insert(entity);
			entity.setId(fileId);
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}

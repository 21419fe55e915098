// Stand-in for the dic file service's file record.
package com.jx.service.dic.entity;

public class DicFileEntity {

	private long id;
	private String fileName;
	private byte[] fileData;
	private String aliyunBucket;
	private String aliyunFileKey;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getFileData() {
		return fileData;
	}

	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}

	public String getAliyunBucket() {
		return aliyunBucket;
	}

	public void setAliyunBucket(String aliyunBucket) {
		this.aliyunBucket = aliyunBucket;
	}

	public String getAliyunFileKey() {
		return aliyunFileKey;
	}

	public void setAliyunFileKey(String aliyunFileKey) {
		this.aliyunFileKey = aliyunFileKey;
	}
}

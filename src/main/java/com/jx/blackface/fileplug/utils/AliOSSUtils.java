/*
 * Uploads streams to one OSS bucket and reads them back by key. The endpoint, credentials and
 * bucket name come from the oss resource bundle when the class loads.
 */
package com.jx.blackface.fileplug.utils;

import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.UUID;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

public class AliOSSUtils {

	private static final ResourceBundle config = ResourceBundle.getBundle("oss");

	public static String bucketName = config.getString("bucketName");

	private static final OSS client = new OSSClientBuilder().build(config.getString("endpoint"),
			config.getString("accessKeyId"), config.getString("accessKeySecret"));

	/**
	 * Each upload gets a new random UUID as its key, and the caller must keep that key to fetch
	 * the object later.
	 */
	public static String pubObject(InputStream in) {
		String key = UUID.randomUUID().toString();
		client.putObject(bucketName, key, in);
		return key;
	}

	public static InputStream getObject(String key) {
		// An absent key gives null instead of an OSS error.
		return client.doesObjectExist(bucketName, key) ? client.getObject(bucketName, key).getObjectContent() : null;
	}
}

/*
 * Loads file records by id, fills in their bytes from object storage, and returns either a single
 * file or an in-memory zip of several files. getLvFileEntity parses a semicolon-separated id list
 * and picks the path: one valid id goes to the single-file overload, which can pass the bytes
 * through ImageUtil.resize, and two or more go to the zip overload, which never resizes. Both
 * overloads fetch each file through getDefaultLvFileEntity, which loads the record without data
 * and then reads the bytes from the stream for its stored key. The class is reached as a lazily
 * created singleton through getInstance.
 */
package com.jx.blackface.fileplug.buzs;

import com.jx.blackface.fileplug.frame.RSBLL;
import com.jx.blackface.fileplug.utils.AliOSSUtils;
import com.jx.blackface.fileplug.utils.ImageUtil;
import com.jx.service.dic.contract.ILvFileService;
import com.jx.service.dic.entity.DicFileEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class FileDownloadBuz {

	public static ILvFileService iLvFileService = RSBLL.getInstance()
			.getLvFileService();

	private static FileDownloadBuz instance = null;
	private static Object lock = new Object();

	public static FileDownloadBuz getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new FileDownloadBuz();
				}
			}
		}
		return instance;
	}

	public DicFileEntity getLvFileEntity(String fileIds, String maxLength) {
		List<Long> fileList = new ArrayList<Long>();

		// StringUtils.split drops empty tokens, so "12;;34" yields two ids; null or empty input
		// returns null before any parsing.
		String[] fileIdArray = StringUtils.split(fileIds, ";");
		if (fileIdArray == null || fileIdArray.length <= 0)
			return null;
		for (String fileId : fileIdArray) {
			if (StringUtils.isBlank(fileId))
				continue;
			// Ids that fail to parse are logged and skipped, so "12;x" takes the single-file path.
			try {
				fileList.add(Long.parseLong(fileId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (fileList != null && fileList.size() == 1)
			return getCompressLvFileEntity(fileList.get(0), maxLength);// 单文件直接下载
		else if (fileList.size() > 1)
			return getCompressLvFileEntity(fileList);// 压缩包下载
		return null;
	}

	// 打包的不做缩放处理
	public DicFileEntity getCompressLvFileEntity(List<Long> fileList) {
		ByteArrayOutputStream outImgStream = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(outImgStream);
		List<String> fileNameList = new ArrayList<String>();
		for (long fileId : fileList) {
			DicFileEntity fileEntity = getDefaultLvFileEntity(fileId);
			if (fileEntity == null)
				continue;

			String fileName = fileEntity.getFileName();
			// Repeated names get "1" prefixed until unique: a second and third "a.jpg" become
			// "1a.jpg" and "11a.jpg".
			while (fileNameList.contains(fileName)) {
				fileName = "1" + fileName;
			}
			fileNameList.add(fileName);

			try {
				ZipEntry e = new ZipEntry(fileName);
				e.setTime(System.currentTimeMillis());
				zos.putNextEntry(e);
				zos.write(fileEntity.getFileData());
			} catch (IOException e) {
				e.printStackTrace();
				// Any write failure abandons the whole archive rather than returning a partial
				// one.
				return null;
			}
		}
		if (zos != null) {
			try {
				// finish writes the zip's closing records, so the buffer holds a complete archive
				// only after this block.
				zos.finish();
				zos.flush();
				zos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		Date date = new Date();
		DicFileEntity newEntity = new DicFileEntity();
		newEntity.setFileName("file" + date.getTime() + ".zip");
		newEntity.setFileData(outImgStream.toByteArray());

		return newEntity;
	}

	// 可能存在缩略图要下载
	public DicFileEntity getCompressLvFileEntity(long fileId, String maxLength) {
		if (fileId == 0L)
			return null;
		DicFileEntity fileEntity = getDefaultLvFileEntity(fileId);
		if (fileEntity != null) {
			byte[] byteArray = fileEntity.getFileData();
			// A blank maxLength returns the stored bytes unchanged; otherwise it must parse as an
			// integer or Integer.valueOf throws NumberFormatException.
			if (StringUtils.isNotBlank(maxLength)) {
				ByteArrayOutputStream outImgStream = new ByteArrayOutputStream();
				ByteArrayInputStream input = new ByteArrayInputStream(byteArray);
				ImageUtil.resize(input, outImgStream,
						Integer.valueOf(maxLength));
				if (outImgStream != null)
					byteArray = outImgStream.toByteArray();
				fileEntity.setFileData(byteArray);
			}
		}
		return fileEntity;
	}

	public DicFileEntity getDefaultLvFileEntity(long fileId) {
		if (fileId == 0L)
			return null;

		DicFileEntity lvFileEntity = null;
		try {
			lvFileEntity = RSBLL.getInstance().getLvFileService()
					.loadByIdNoData(fileId);
		} catch (Exception e) {
			// Lookup failures propagate unchecked, unlike storage read failures below, which
			// return null.
			throw new RuntimeException(e);
		}
		
		if (lvFileEntity != null){
			InputStream input = null;
			try {
				input = AliOSSUtils.getObject(lvFileEntity.getAliyunFileKey());
				if (input == null)
					return null;
				lvFileEntity.setFileData(IOUtils.toByteArray(input));
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return lvFileEntity;
	}

}

/*
 * Runs uploads and downloads through FileUploadBuz and FileDownloadBuz against a local in-memory
 * OSS server, which is started once before the tests. It covers single files, image scaling,
 * several ids zipped together, and bad ids.
 */
package com.jx.blackface.fileplug.buzs;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jx.service.dic.entity.DicFileEntity;

import oss.OssServer;

public class FileBuzTest {

	@BeforeClass
	public static void startOss() throws Exception {
		// Starts the server on the port given in oss.properties, and it stays up for every test in
		// the class.
		OssServer.main(new String[0]);
	}

	private static String upload(String fileName, byte[] data) {
		DicFileEntity entity = new DicFileEntity();
		entity.setFileName(fileName);
		// The id is turned into a string because download takes a semicolon-separated list of ids.
		return "" + FileUploadBuz.getInstance().uploadFile(entity, new ByteArrayInputStream(data)).getId();
	}

	/**
	 * A null maxLength leaves the data unscaled, as the text tests show by getting their bytes
	 * back unchanged.
	 */
	private static DicFileEntity download(String fileIds, String maxLength) {
		return FileDownloadBuz.getInstance().getLvFileEntity(fileIds, maxLength);
	}

	@Test
	public void uploadThenDownloadEachById() {
		String first = upload("a.txt", "first".getBytes()), second = upload("b.txt", "second".getBytes());
		assertEquals("a.txt", download(first, null).getFileName());
		assertArrayEquals("first".getBytes(), download(first, null).getFileData());
		assertEquals("b.txt", download(second, null).getFileName());
		assertArrayEquals("second".getBytes(), download(second, null).getFileData());
	}

	@Test
	public void downloadsImageScaledToMaxLength() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
		// The 200x100 image with limit 50 should be scaled by 0.25, giving 50x25.
		byte[] data = download(upload("a.png", png.toByteArray()), "50").getFileData();
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
		assertEquals("50x25", image.getWidth() + "x" + image.getHeight());
		// Bytes 1 to 3 of a PNG file spell PNG, which shows the original format was kept.
		assertEquals("PNG", new String(data, 1, 3));
	}

	@Test
	public void downloadsIdsAsZipRenamingRepeatedNames() throws Exception {
		// Joining two ids with ';' makes download return a zip of both files.
		String ids = upload("same.txt", "one".getBytes()) + ";" + upload("same.txt", "two".getBytes());
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(download(ids, null).getFileData()));
		assertEquals("same.txt", zip.getNextEntry().getName());
		assertArrayEquals("one".getBytes(), zip.readAllBytes());
		// The second file with the same name gets the prefix 1, so the two zip entries keep
		// distinct names.
		assertEquals("1same.txt", zip.getNextEntry().getName());
		assertArrayEquals("two".getBytes(), zip.readAllBytes());
		assertNull(zip.getNextEntry());
	}

	@Test
	public void badOrUnknownIdsGiveNullAndAreSkipped() {
		// An empty list, a non-numeric id and an unknown id each give null. A bad id beside a good
		// one is skipped, and the single good file comes back plain rather than zipped.
		assertNull(download(";", null));
		assertNull(download("x", null));
		assertNull(download("999999", null));
		assertArrayEquals("third".getBytes(), download(upload("c.txt", "third".getBytes()) + ";x", null).getFileData());
	}
}

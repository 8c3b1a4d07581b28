/*
 * Reads and writes whole files as byte arrays. The path-based variants go through getFile, which
 * creates the directory and an empty file when they are missing. Failures are logged and returned
 * as null or false.
 */
package cn.melvono.vip.feng.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileOperation {
	public Object readBytes(File file) {
		Object result = null;
		try (InputStream is = new FileInputStream(file)) {
			BufferedInputStream bis = new BufferedInputStream(is, 1024);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Copies the file in 1024-byte chunks until read returns -1. The result is a byte[]
			// returned as Object.
			for (int k = -1; (k = bis.read(buffer)) != -1;) {
				bos.write(buffer, 0, k);
			}
			bos.flush();
			result = bos.toByteArray();
			bos.close();
			bis.close();
			is.close();
		} catch (Exception e) {
			Logger2.errorWithTag("DevFileBaseOpreation", e.getMessage());
			result = null;
		}
		return result;

	}

	public Object readBytesFrom(String path, String file) {
		Object result = null;

		File f = getFile(path, file);
		// getFile creates an empty file when none exists, so a missing file leaves an empty file
		// behind and returns null without reading.
		if ((f != null) && (f.length() > 0L)) {
			result = readBytes(f);
		}
		return result;
	}

	public boolean writeBytes(File file, byte[] bytes) {
		boolean status = false;
		FileOutputStream fos = null;
		try {
			// FileOutputStream without append truncates, so any earlier content is replaced.
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			status = true;
		} catch (Exception e) {
			status = false;
			Logger2.errorWithTag("DevFileBaseOpreation", e.getMessage());

		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				Logger2.errorWithTag("DevFileBaseOpreation", e.getMessage());

			}
		}
		return status;
	}

	public boolean writeBytesTo(String path, String file, byte[] bytes) {
		File f = getFile(path, file);
		if (f != null) {
			return writeBytes(f, bytes);
		}
		return false;
	}

	protected File getFile(String path, String file) {
		File directory = new File(path);
		if(!directory.exists()){
			directory.mkdirs();
		}
		File toFile = new File(directory, file);
		try {
			// If the name points at a directory, isFile is false and createNewFile returns false,
			// so null is returned.
			if (((toFile.isFile()) && (toFile.exists()))
					|| (toFile.createNewFile())) {
				return toFile;
			}
		} catch (Exception e) {
			Logger2.errorWithTag("DevFileBaseOpreation", e.getMessage());
		}
		return null;
	}
}

/*
 * Reads and writes byte files of the image cache by name within a directory, through one shared
 * instance that delegates to the inherited helpers.
 */
package cn.melvono.vip.feng.util;

/**
 * 文件读写 of the image cache, through FileOperation's helpers.
 */
public class DevFileUtil extends FileOperationHelper {
	private static DevFileUtil instance = null;

	public static synchronized DevFileUtil getInstance() {
		if (instance == null) {
			instance = new DevFileUtil();
		}
		return instance;
	}

	public byte[] readFileAt(String dir, String name) {
		// The cast assumes the helper returns a byte array or null; any other type would throw
		// ClassCastException.
		return (byte[]) readBytesFrom(dir, name);
	}

	public boolean saveFile(String dir, String name, byte[] data) {
		return writeBytesTo(dir, name, data);
	}
}

/*
 * Stores and reads Serializable objects by file name in the app's private files directory, using
 * Java object streams. Reading yields null when the file is absent or cannot be deserialized.
 * Saving replaces any earlier file of that name and only prints failures.
 */
package com.jalbedor.wyb2bclient.utils;

import android.content.Context;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件工具类：按名称把对象保存在应用的files目录中
 */
public class FileUtil {

	/** 读取保存的对象，没有或读不出时为null */
	public static Object getFile(Context context, String name) {
		// Checks the same files directory that openFileInput reads from, so a missing file returns
		// null without an exception.
		if (!new File(context.getFilesDir(), name).exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	/** 保存对象 */
	public static void saveFile(Context context, String name, Serializable obj) {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除保存的对象 */
	public static void clearFile(String dirPath, String name, Context context) {
		// Deletes from the given dirPath, which need not be the files directory used by saveFile.
		new File(dirPath, name).delete();
	}
}

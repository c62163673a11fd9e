/*
 * Logging facade: debug, info and error messages go to Android Log only when the app is a debug
 * build. Debug and info messages are also appended to a per-day text file under external storage
 * whenever AppConfig.logToFile is set. The file name comes from DateUtils.getCurrentDateString,
 * and each line is stamped with DateUtils.formatDateTime.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import config.AppConfig;

/**
 * 日志工具类
 */
public class LogUtils2 {
	// 调试模式开关
	private static boolean debugEnabled = com.blankj.utilcode.util.AppUtils.isAppDebug();

	// 输出debug消息
	public static void logDebug(String LOG_TAG, String LOG_CONTENT) {
		// The tag gets a marker suffix for Log, while the file copy uses the bare tag.
		String content = LOG_TAG + "-->:";
		if (debugEnabled) {
			Log.d(content, LOG_CONTENT);
		}

		// File output does not depend on debugEnabled, so it also runs in release builds when
		// enabled.
		if(AppConfig.logToFile) {
			writeLogToFile(LOG_TAG, LOG_CONTENT);
		}
	}

	public static void logConsole(String LOG_TAG, String LOG_CONTENT) {
		// Writes to standard output regardless of build type.
		System.out.println(LOG_TAG + "-->:" + LOG_CONTENT);
	}

	// 输出错误消息
	public static void logError(String LOG_TAG, String LOG_CONTENT) {
		String content = LOG_TAG + "-->";
		if (debugEnabled) {
			Log.e(content, LOG_CONTENT);
		}
	}

	// 输出错误消息
	public static void logErrorWithException(String LOG_TAG, String LOG_CONTENT, Throwable e) {
		// Error messages, with or without a Throwable, go only to Log and never to the file.
		String content = LOG_TAG + "-->";
		if (debugEnabled) {
			Log.e(content, LOG_CONTENT, e);
		}
	}

	// 输出info消息
	public static void logInfo(String LOG_TAG, String LOG_CONTENT) {
		String content = LOG_TAG + "-->:";
		if (debugEnabled) {
			Log.i(content, LOG_CONTENT);
		}
		if(AppConfig.logToFile) {
			writeLogToFile(LOG_TAG, LOG_CONTENT);
		}
	}

	/**
	 * 写日志到文件
	 */
	public static void writeLogToFile(String LOG_TAG, String LOG_CONTENT) {
		try {
			String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String folderPath = rootPath + "/sktq/log/";
			// One file per day, named from the yyyyMMdd date, so all entries of a day share a
			// file.
			String fileName = "sktq_" + DateUtils.getCurrentDateString() + ".txt";

			File folder = new File(folderPath);
			// Creates the folder chain on first write. A failure here shows up as an IOException
			// from FileWriter, which is caught and printed.
			if (!folder.exists()) {
				folder.mkdirs();
			}

			File file = new File(folder.toString(), fileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
				}
			}

			String text = DateUtils.formatDateTime(new Date().getTime()) + " " + LOG_TAG + " " + LOG_CONTENT;

			// Append mode keeps earlier lines of the same day.
			FileWriter filerWriter = new FileWriter(file, true);
			BufferedWriter bufWriter = new BufferedWriter(filerWriter);
			bufWriter.write(text);
			bufWriter.newLine();
			// Closing the buffered writer flushes the line into the file.
			bufWriter.close();
			filerWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

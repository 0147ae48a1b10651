/*
 * Keeps a daily log file under the app's files directory in static state shared by all callers.
 * createNewLog must run first: it builds the formatters, the cipher helper and the append stream
 * that writeLog needs. Each entry is encrypted on its own and written as a Base64 block.
 * clearLogsOlderThan and getFiles read the same logs directory.
 */
package com.alvenex.nexptgmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

public class LogManager {
    public static SimpleDateFormat timestampFormat;
    public static FileOutputStream logStream;

    public static CryptLib cryptLib;

    public static void clearLogsOlderThan(Context context, int days) {
        File logsDir = new File(context.getFilesDir(), "logs");

        if (logsDir.exists()) {
            File[] files = logsDir.listFiles();
            if (files == null) return;
            for (File file : files) {
                // The cutoff is days in milliseconds: days=7 removes files modified 604,800,000 ms
                // ago or earlier, and days=0 removes every file; delete results are ignored.
                if (file.lastModified() <= (System.currentTimeMillis() - 86400 * days * 1000L)) {
                    file.delete();
                }
            }
        }
    }

    public static void printLog(String log) {
        // Prints at error level only while NexPTGService.debugEnabled is set.
        if (NexPTGService.debugEnabled)
            Log.e("LogManager", log);
    }

    public static void writeLog(String log) {
        LogManager.printLog(log);
        // Before createNewLog, or if it could not open the file, entries only reach printLog.
        if (logStream != null) {
            try {
                String logData = LogManager.timestampFormat.format(System.currentTimeMillis()) + "    " + log + "\n";

                // A null cryptLib or any encryption or write error ends in the catch below, and
                // that entry is dropped.
                String encryptedData = cryptLib.encrypt(logData, "YOUR_LOG_KEY", "YOUR_LOG_IV");

                logStream.write(encryptedData.getBytes());
                logStream.flush();
            }
            catch (Exception e) {
                // logging failures are ignored
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static void createNewLog(Context context) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

        try {
            cryptLib = new CryptLib();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            File logsDir = new File(context.getFilesDir(), "logs");
            if (!logsDir.exists()) {
                logsDir.mkdirs();
            }
            File logFile = new File(logsDir, "log_" + dateFormat.format(new Date()) + ".log");
            // Named by the current date and opened in append mode, so calls on the same day add to
            // one file.
            logStream = new FileOutputStream(logFile, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File[] getFiles(Context context) {
        File logsDir = new File(context.getFilesDir(), "logs");

        if (logsDir.exists()) {
            // Returns null when the directory is missing, and listFiles can also return null.
            return logsDir.listFiles();
        }

        return null;
    }

    public static void close() {
        if (logStream != null) {
            try {
                // logStream keeps its reference, so later writeLog calls fail inside its catch and
                // are dropped.
                logStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Downloads a per-serial-number configuration file over HTTP in the background, then reports the
 * outcome to the service's registered callbacks. doInBackground streams the response body into a
 * temporary file in the app's files directory and renames it to the final name. It returns 200 on
 * success, the server's non-OK status otherwise, and 404 on any exception. onPostExecute reloads
 * the config on success. A failed primary attempt starts a second task against the backup server,
 * and a failed backup attempt tells callbacks whether an older local copy exists. The shared
 * service supplies the callbacks list and callbackHandler, and its fileMissing flag is cleared
 * here.
 */
package com.alvenex.nexptgmodule;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.alvenex.Config;
import app.bluetooth.ConfigEndedTask;

public final class FileDownloadTask extends AsyncTask {

    /**
     * Picks the backup server URL and marks the last attempt: when true, a failure is reported to
     * callbacks instead of retried.
     */
    public final boolean backup;
    public final long serialNumber;
    public final NexPTGService service;

    public FileDownloadTask(NexPTGService service, long serialNumber, boolean backup) {
        this.service = service;
        this.serialNumber = serialNumber;
        this.backup = backup;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(final Object[] param) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        int result;
        // The service serves as the Context whose files directory holds both the temporary and the
        // final file.
        final Context context = (Context) service;
        try {
            // For serial 1234 on the primary server this is Config.serverUrl(...) +
            // "/char/1234.dat"; backup only changes the base passed to Config.serverUrl.
            String url = (backup ? Config.serverUrl("https://backup-server.example") + "/char" : Config.serverUrl("https://www.main-server.example") + "/char") + "/"+serialNumber+".dat";
            LogManager.printLog(url);
            // Writing under the temporary name first means an interrupted or failed download does
            // not touch the existing <serial>.dat; only a fully read stream reaches the rename.
            File tempFile = new File(context.getFilesDir(), serialNumber+"_temp.dat"), fileName = new File(context.getFilesDir(), serialNumber+".dat");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.connect();
            // Non-200 codes such as 404 or 500 become the task result, which onPostExecute treats
            // as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return connection.getResponseCode();
            // This is -1 when the server sends no length, which turns off progress reporting
            // below.
            int lenghtOfFile = connection.getContentLength();
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(tempFile);
            long total = 0;
            byte[] data = new byte[4096];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                // On cancellation the partly written temp file is left in place and null is
                // returned; AsyncTask then calls onCancelled rather than onPostExecute.
                if (isCancelled()) {
                    inputStream.close();
                    return null;
                }
                total += count;
                if (lenghtOfFile > 0) {
                    // Percent done: 2048 of 8192 bytes gives 25. Because total is a long, the
                    // multiplication by 100 does not overflow on large files.
                    publishProgress((int) (total * 100 / lenghtOfFile));
                }
                outputStream.write(data, 0, count);
            }
            if (tempFile.renameTo(fileName)) {
                LogManager.printLog("File renamed");
            }
            result = 200;
        } catch (Exception e) {
            if (NexPTGService.debugEnabled) {
                e.printStackTrace();
            }
            LogManager.writeLog("SN: " + serialNumber + " not exists on server backup = " + backup);
            // Every exception, including connect timeouts and mid-stream I/O errors, is reported
            // as 404, so onPostExecute cannot tell it apart from a missing file.
            result = 404;
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);
        Handler handler = service.callbackHandler;
        int i;
        // Only exactly 200 counts as success; any other code from doInBackground takes the failure
        // branch.
        if ((int) result == 200) {
            LogManager.writeLog("DOWNLOAD SUCCESS backup = " + backup + " --> SN: " + serialNumber);
            try {
                service.fileMissing = false;
                // Loads the freshly renamed file before any callback is notified. If loading
                // throws, the exception is swallowed and no callback is posted.
                service.loadConfigFile(serialNumber, false);
                for (i = 0; i < service.callbacks.size(); i++) {
                    NexPTGService.NexPTGServiceCallback callback = (NexPTGService.NexPTGServiceCallback) service.callbacks.get(i);
                    // Each callback gets its own posted task on callbackHandler with code 0.
                    handler.post(new ConfigEndedTask(this, callback, 0));
                }
            } catch (Exception e) {

            }
        } else {
            if (backup) {
                File file = new File(service.getFilesDir(), serialNumber+".dat");
                LogManager.writeLog("DOWNLOAD ERROR backup = " + true + " --> SN: " + serialNumber);
                // After both servers fail, callbacks get 2 if a previously downloaded file is on
                // disk and 1 if none is.
                if (file.exists()) {
                    for (i = 0; i < service.callbacks.size(); i++) {
                        NexPTGService.NexPTGServiceCallback callbacks = (NexPTGService.NexPTGServiceCallback) service.callbacks.get(i);
                        handler.post(new ConfigEndedTask(this, callbacks, 2));
                    }
                } else {
                    for (i = 0; i < service.callbacks.size(); i++) {
                        NexPTGService.NexPTGServiceCallback callbacks = (NexPTGService.NexPTGServiceCallback) service.callbacks.get(i);
                        handler.post(new ConfigEndedTask(this, callbacks, 1));
                    }
                }
            } else {
                // A primary failure chains exactly one retry against the backup server; that task
                // has backup set, so it cannot chain further.
                FileDownloadTask fileDownloadTask = new FileDownloadTask(service, serialNumber, true);
                fileDownloadTask.execute(new String[0]);
            }
        }
    }

}

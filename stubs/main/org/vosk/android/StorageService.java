// Stand-in for StorageService of vosk-android (org.vosk.android), written from the app's calls:
// unpack copies an asset folder into the app's files dir on a background thread and hands the
// loaded Model (or the IOException) to the callbacks on the main thread.
package org.vosk.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import org.vosk.Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageService {
    public interface Callback<R> {
        void onComplete(R result);
    }

    /** Copies assets/sourcePath to filesDir/targetPath and loads the model from there. */
    public static void unpack(Context context, String sourcePath, String targetPath,
                              Callback<Model> completeCallback, Callback<IOException> errorCallback) {
        AssetManager assets = context.getAssets();
        File target = new File(context.getFilesDir(), targetPath);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                copyAssets(assets, sourcePath, target);
                Model model = new Model(target.getAbsolutePath());
                main.post(() -> completeCallback.onComplete(model));
            } catch (IOException e) {
                main.post(() -> errorCallback.onComplete(e));
            } catch (RuntimeException | LinkageError e) {
                // e.g. no native vosk library for this platform
                main.post(() -> errorCallback.onComplete(new IOException(e)));
            }
        }, "StorageService").start();
    }

    /** Copies a file, or a folder and everything in it; an asset with no entries is a file. */
    private static void copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            return;
        }
        target.mkdirs();
        for (String name : names) {
            copyAssets(assets, path + "/" + name, new File(target, name));
        }
    }
}

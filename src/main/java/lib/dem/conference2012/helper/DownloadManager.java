package lib.dem.conference2012.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into the app's data folder (pref dataPath). The download runs on the caller's thread;
 * callers poll downloadComplete(), which turns true when the download has ended, whether it worked or not.
 * The file is written beside its target and moved over it only when whole, so open databases never see it half
 * written, and a failed download leaves the old file.
 */
public class DownloadManager {

    private volatile boolean complete = false;

    public void DownloadFromUrl(String url, String fileName, Context ctx) throws Exception {
        try {
            SharedPreferences settings = ctx.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
            File file = new File(settings.getString("dataPath", "") + fileName);
            File part = new File(file.getPath() + ".part");
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot move " + part + " to " + file);
            }
        } finally {
            complete = true;
        }
    }

    public boolean downloadComplete() {
        return complete;
    }
}

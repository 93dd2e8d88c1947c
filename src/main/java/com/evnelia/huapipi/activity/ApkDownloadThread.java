/*
 * Downloads an update package on a background thread into the app's fixed package path and reports
 * progress through the launcher's handler. Before each message it writes the total length and the
 * running byte count into shared launcher fields, and the main-thread handler turns them into a
 * percentage. Messages go 0 once, then 1 after each chunk, then 2 when the stream ends, or -1 on
 * any exception.
 */
package com.evnelia.huapipi.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.evnelia.huapipi.common.AppState;

class ApkDownloadThread extends Thread {

    final Launcher launcher;
    private final String url;

    ApkDownloadThread(Launcher launcher, String url) {
        this.launcher = launcher;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = conn.getInputStream();
            // The content length from the response becomes the denominator that the handler uses
            // for the progress percentage.
            launcher.attempts = conn.getContentLength();
            File file = new File(AppState.apkFilePath);
            File dir = new File(AppState.apkDir);

            if (!dir.exists())
                dir.mkdirs();

            // An existing file is deleted and recreated, so bytes from an earlier download never
            // remain in the new file.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            // The counter is reset before message 0 so progress starts from zero. For example, a
            // 2048-byte file read in two full chunks reports 1024 and then 2048.
            launcher.pendingCount = 0;
            // 0: set progress maximum, 1: update progress, 2: install, -1: error
            launcher.handler.sendEmptyMessage(0);
            do {
                int rev = is.read(buf);
                if (rev == -1)
                    break;
                fos.write(buf, 0, rev);
                launcher.pendingCount = rev + launcher.pendingCount;
                launcher.handler.sendEmptyMessage(1);
            } while (true);
            is.close();
            fos.close();
            launcher.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            launcher.handler.sendEmptyMessage(-1);
        }
    }
}

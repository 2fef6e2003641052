/*
 * Each start command that carries downurl queues one GET on HttpManager, saved to path/title.
 * running counts the downloads still outstanding, and the service stops itself once the last one
 * completes. HttpManager delivers onComplete on the main thread, where onStartCommand also runs,
 * so running is only changed from one thread.
 */
package com.fenneLin.activityComm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.fenneLin.c.HttpCallback;
import com.fenneLin.c.HttpManager;
import com.fenneLin.c.HttpRequest;

import java.io.File;

/** Downloads a file (extras downurl, title, path) into path/title and tells the user the outcome. */
public class DownloadService extends Service {

    private int running = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without downurl stops the service only if no download is outstanding.
        if (intent == null || intent.getStringExtra("downurl") == null) {
            stopSelfIfIdle();
            return START_NOT_STICKY;
        }
        final String title = intent.getStringExtra("title");
        // startId serves as the request id.
        HttpRequest request = new HttpRequest(startId, intent.getStringExtra("downurl"), HttpRequest.HttpMethod.METHOD_GET, new HttpCallback() {
            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
            }

            @Override
            public void onComplete(int requestId, int status, Object result, Object attach) {
                running--;
                // Only status 200 counts as success, so -1 from a failed call reads as a failure.
                Toast.makeText(DownloadService.this, title + (status == 200 ? " 下载完成" : " 下载失败"), Toast.LENGTH_SHORT).show();
                stopSelfIfIdle();
            }
        });
        // title names both the saved file and the toast.
        request.setSavePath(new File(intent.getStringExtra("path"), title).getAbsolutePath());
        // The counter rises before submit, and the matching decrement comes in onComplete.
        running++;
        HttpManager.getInstance().submit(request);
        return START_NOT_STICKY;
    }

    private void stopSelfIfIdle() {
        // Stops only when no download is outstanding.
        if (running <= 0) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

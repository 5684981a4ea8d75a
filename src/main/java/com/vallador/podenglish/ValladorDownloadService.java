package com.vallador.podenglish;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the queued "job_download" rows of download_job one after another, oldest first:
 * col01 is the source URL, col02 the local path, col03 the episode data. Progress goes out as
 * ACTION_DOWNLOAD_BROADCAST; key_down_progress -100 marks a finished file, -101 a failed or
 * cancelled one. ACTION_CANCEL drops the job whose local path is key_cancle_file_name.
 */
public class ValladorDownloadService extends Service {
    static final String TAG = "ValladorDownloadService";
    static final String ACTION_DOWN_START = "com.vallador.podenglish.ACTION_DOWN_START";
    static final String ACTION_CANCEL = "com.vallador.podenglish.ACTION_CANCEL";
    static final String ACTION_DOWNLOAD_BROADCAST = "com.vallador.podenglish.ACTION_DOWNLOAD_BROADCAST";
    static final long PROGRESS_DONE = -100L;
    static final long PROGRESS_FAILED = -101L;

    Thread worker;
    /** Local path of the file being downloaded, null between files. */
    volatile String currentPath;
    volatile String cancelPath;
    int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        synchronized (this) {
            lastStartId = startId;
        }
        if (ACTION_DOWN_START.equals(action)) {
            synchronized (this) {
                if (worker == null) {
                    worker = new Thread(this::downloadJobs);
                    worker.start();
                }
            }
        } else if (ACTION_CANCEL.equals(action)) {
            String path = intent.getStringExtra("key_cancle_file_name");
            if (path != null) {
                // A running download (also one the worker is just taking up) stops at its next
                // read, and the worker ends that job itself.
                synchronized (this) {
                    if (worker != null) {
                        cancelPath = path;
                    }
                }
                if (!path.equals(currentPath)) {
                    deleteJob(path);
                    broadcast(path, PROGRESS_FAILED, -1);
                }
            }
        }
        return START_NOT_STICKY;
    }

    private ArrayList<DownloadJob> loadJobs() {
        DbMaster db = new DbMaster(this);
        db.openDb();
        ArrayList<DownloadJob> jobs = db.loadDownloadJobs("job_download");
        db.closeDb();
        return jobs;
    }

    private void deleteJob(String path) {
        DbMaster db = new DbMaster(this);
        db.openDb();
        db.deleteDownloadJob(path);
        db.closeDb();
    }

    /**
     * Runs on the worker thread until the queue is empty, then stops the service.
     */
    void downloadJobs() {
        ArrayList<DownloadJob> jobs;
        while (!(jobs = nextJobs()).isEmpty()) {
            DownloadJob job = jobs.get(0);
            currentPath = job.path;
            boolean done = download(job.url, job.path, jobs) && !job.path.equals(cancelPath);
            deleteJob(job.path);
            if (done) {
                addToMediaStore(job.path, job.episodeJson);
            } else {
                new File(job.path).delete();
            }
            currentPath = null;
            cancelPath = null;
            broadcast(job.path, done ? PROGRESS_DONE : PROGRESS_FAILED, -1);
        }
    }

    /**
     * The queue; when it is empty, the worker ends and the service stops unless a newer command
     * came in (it starts the next worker).
     */
    private synchronized ArrayList<DownloadJob> nextJobs() {
        ArrayList<DownloadJob> jobs = loadJobs();
        if (jobs.isEmpty()) {
            worker = null;
            cancelPath = null;
            stopSelf(lastStartId);
        }
        return jobs;
    }

    private boolean download(String url, String path, ArrayList<DownloadJob> jobs) {
        ArrayList<String> waitFiles = new ArrayList<>();
        for (DownloadJob job : jobs) {
            waitFiles.add(job.url);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                Log.d(TAG, "download failed " + response.code() + " " + url);
                return false;
            }
            long length = body.contentLength();
            // The receivers divide by the size: an unknown length goes out as -1.
            int size = length > 0 ? (int) length : -1;
            File file = new File(path);
            file.getParentFile().mkdirs();
            byte[] buffer = new byte[8192];
            long total = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (path.equals(cancelPath)) {
                        return false;
                    }
                    out.write(buffer, 0, count);
                    total += count;
                    int percent = size > 0 ? (int) (100 * total / size) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        broadcast(path, total, size, waitFiles);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file browser finds a file's episode data in the MediaStore ARTIST column.
     */
    private void addToMediaStore(String path, String data) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, new File(path).getName());
        values.put(MediaStore.Audio.Media.ARTIST, data);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        try {
            getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.d(TAG, "no media store entry for " + path + ": " + e.getMessage());
        }
    }

    private void broadcast(String path, long progress, int size) {
        ArrayList<String> waitFiles = new ArrayList<>();
        for (DownloadJob job : loadJobs()) {
            waitFiles.add(job.url);
        }
        broadcast(path, progress, size, waitFiles);
    }

    private void broadcast(String path, long progress, int size, ArrayList<String> waitFiles) {
        Intent intent = new Intent(ACTION_DOWNLOAD_BROADCAST);
        // Only this app's receivers get it.
        intent.setPackage(getPackageName());
        intent.putExtra("key_file_name", path);
        intent.putExtra("key_file_size", size);
        intent.putExtra("key_down_progress", progress);
        intent.putStringArrayListExtra("key_wait_files", waitFiles);
        sendBroadcast(intent);
    }
}

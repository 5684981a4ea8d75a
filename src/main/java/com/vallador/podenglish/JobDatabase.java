package com.vallador.podenglish;

import android.content.Context;

/**
 * The download queue: rows of download_job that ValladorDownloadService works through.
 */
final class JobDatabase {
    private final DbMaster db;

    JobDatabase(Context context) {
        db = new DbMaster(context);
    }

    void open() {
        db.openDb();
    }

    /**
     * Queues a job: its type (e.g. "job_download"), the source URL, the local path and its data.
     */
    void addJob(String jobType, String sourceUrl, String localPath, String data) {
        db.insertDownloadJob(jobType, sourceUrl, localPath, data);
    }

    void close() {
        db.closeDb();
    }
}

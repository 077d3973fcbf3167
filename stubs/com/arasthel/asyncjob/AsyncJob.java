// Stand-in for com.arasthel AsyncJob (not served by any registry), written from its callers:
// EthernetManager and OptoProgManager.
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/** Runs jobs on a background thread or an executor, and posts jobs to the main thread. */
public final class AsyncJob {

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public interface OnMainThreadJob {
        void doInUIThread();
    }

    private AsyncJob() {
    }

    /** Runs the job on a new background thread. */
    public static void doInBackground(final OnBackgroundJob job) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                job.doOnBackground();
            }
        }).start();
    }

    /** Runs the job on the given executor. */
    public static void doInBackground(final OnBackgroundJob job, ExecutorService executor) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                job.doOnBackground();
            }
        });
    }

    /** Posts the job to the main thread's looper. */
    public static void doOnMainThread(final OnMainThreadJob job) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                job.doInUIThread();
            }
        });
    }
}

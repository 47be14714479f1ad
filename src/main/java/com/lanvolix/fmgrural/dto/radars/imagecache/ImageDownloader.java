package com.lanvolix.fmgrural.dto.radars.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanvolix.fmgrural.R;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads bitmaps into ImageViews on background tasks, using a two-level memory cache. The first
 * level is a small LRU of strong references. Entries evicted from it spill into a soft-reference
 * map that the VM can reclaim under memory pressure. The soft map is static, so all instances
 * share it, and clearCache on any instance empties it.
 */
public class ImageDownloader {
    private static final String LOG_TAG = "ImageDownloader";

    /**
     * Hard cache, with a fixed maximum capacity and a life duration
     */
    private final static int HARD_CACHE_CAPACITY = 2;

    private final static int DELAY_BEFORE_PURGE = 2 * 60 * 1000; // 2 minutes

    /**
     * The initial capacity is 2 / 2 = 1; the map grows as needed.
     */
    private static final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache
            = new ConcurrentHashMap<>(HARD_CACHE_CAPACITY / 2);

    /**
     * This hash map will be used to provide an LRU cache in memory.
     */
    private final HashMap<String, Bitmap> sHardBitmapCache = new LinkedHashMap<String, Bitmap>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
        private static final long serialVersionUID = -7190622541619388252L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Access-order mode (third constructor argument true) moves an entry to the end on
            // get, so the eldest entry is the least recently used. When a put takes the size to 3,
            // that eldest entry moves to the soft map.
            if (size() > HARD_CACHE_CAPACITY) {
                /**
                 * When the LRU cache is full, let's put the least recently
                 * used entry in the soft reference cache. Entries in this
                 * cache will be removed when the VM needs more memory
                 */
                sSoftBitmapCache.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
                return true;
            } else

                return false;
        }
    };
    /**
     * This handler and its task ensure that the cache will be cleaned over time
     */
    private final Handler purgeHandler = new Handler();
    /**
     * Runs on the thread whose Looper the Handler was created on.
     */
    private final Runnable purger = new Runnable() {
        public void run() {
            Log.d(LOG_TAG, "Purging Cache auto");
            ImageDownloader.this.clearCache();
        }
    };

    public void download(String url, ImageView imageView, View progressView) {
        download(url, imageView, null, progressView);
    }

    /**
     * Every call restarts the two-minute purge countdown, whether or not the bitmap is cached.
     */
    private void download(String url, ImageView imageView, String headerValue, View progressView) {
        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            Log.d(LOG_TAG, "Getting a new bitmap");
            forceDownload(url, imageView, headerValue, progressView);
        } else {
            Log.d(LOG_TAG, "Using cached bitmap");
            // Even on a cache hit, any in-flight download of a different URL is cancelled, so a
            // late result cannot replace this bitmap. A cancelled task never reaches
            // onPostExecute, so its progress view is hidden here.
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(bitmap);
            progressView.setVisibility(View.GONE);
        }
    }

    private void forceDownload(String url, ImageView imageView, String headerValue, View progressView) {
        // A null URL clears the image and hides the progress view without touching the cache or
        // any running task.
        if (url == null) {
            // display empty drawable, because we set the background for ImageView, not the drawable itself
            progressView.setVisibility(View.GONE);
            imageView.setImageDrawable(null);
            return;
        }

        // A task starts only when no download of this same URL is bound to the view; a task for
        // any other URL has just been cancelled.
        if (cancelPotentialDownload(url, imageView)) {
            progressView.setVisibility(View.VISIBLE);
            BitmapDownloaderTask task = new BitmapDownloaderTask(imageView, progressView);
            DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
            // The task is tracked through the background rather than the image drawable, so later
            // calls can find and cancel it while the current image stays in place.
            imageView.setBackgroundDrawable(downloadedDrawable);
            // params[0] is the URL and params[1] the optional cookie header; the public download
            // method always passes null for the cookie.
            task.execute(url, headerValue);
        }
    }

    /**
     * Clears the image cache used internally to improve performance. Note that for memory
     * efficiency reasons, the cache will automatically be cleared after a certain inactivity delay.
     */
    public void clearCache() {
        sHardBitmapCache.clear();
        sSoftBitmapCache.clear();
    }

    /**
     * Reset the timer each time loading a bitmap
     */
    private void resetPurgeTimer() {
        purgeHandler.removeCallbacks(purger);
        // Removing first keeps at most one purge pending.
        purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
    }

    /**
     * Returns true if the current download has been canceled or if there was no download in progress on this image
     * view.
     * Returns false if the download in progress deals with the same url. The download is not stopped in that case.
     */
    private static boolean cancelPotentialDownload(String url, ImageView imageView) {
        BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

        if (bitmapDownloaderTask != null) {
            String bitmapUrl = bitmapDownloaderTask.url;
            // url is set only once doInBackground runs, so a queued task for the same URL is still
            // cancelled and replaced.
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                bitmapDownloaderTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active download task (if any) associated with this imageView. null if there is
     * no such task.
     */
    private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getBackground();
            // Any other background, including none, means no task is bound.
            if (drawable instanceof DownloadedDrawable) {
                DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                // May be null if the task has been collected, since the drawable holds it only
                // weakly.
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }
        return null;
    }

    /**
     * @param url The URL of the image that will be retrieved from the cache.
     * @return The cached bitmap or null if it was not found.
     */
    private Bitmap getBitmapFromCache(String url) {
        // First try the hard reference cache
        synchronized (sHardBitmapCache) {
            Bitmap bitmap = sHardBitmapCache.get(url);
            if (bitmap != null) {
                // Bitmap found in hard cache
                // Move element to first position, so that it is removed last
                sHardBitmapCache.remove(url);
                sHardBitmapCache.put(url, bitmap);
                return bitmap;
            }
        }

        // Then try the soft reference cache
        SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
        if (bitmapReference != null) {
            Bitmap bitmap = bitmapReference.get();
            if (bitmap != null) {
                // Bitmap found in soft cache
                return bitmap;
            } else {
                // Soft reference has been Garbage Collected
                sSoftBitmapCache.remove(url);
            }
        }

        return null;
    }

    /**
     * The actual AsyncTask that will asynchronously download the image.
     */
    private class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private static final int TIMEOUT_CONNECTION = 5000; //5sec
        private static final int TIMEOUT_DATA = 30000; //30sec

        private String url;
        /**
         * Weak references let the views be collected if the screen goes away before the download
         * ends.
         */
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<View> progressRef;

        BitmapDownloaderTask(ImageView imageView, View progressView) {
            imageViewReference = new WeakReference<>(imageView);
            progressRef = new WeakReference<>(progressView);
        }


        /**
         * Actual download method.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            // A new client is built for each download, with 5 s to connect and 30 s allowed per
            // read.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_DATA, TimeUnit.MILLISECONDS)
                    .build();
            String headerValue = params[1];

            // Stored on the task so that cancelPotentialDownload can compare URLs while the task
            // runs.
            url = params[0];
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (headerValue != null) {
                requestBuilder.header("cookie", headerValue);
            }
            Request request = requestBuilder.build();
            try (Response response = client.newCall(request).execute()) {

                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // decodeStream returns null for data it cannot decode, which is then
                        // handled like a failed download.
                        return BitmapFactory.decodeStream(responseBody.byteStream());
                    }
                } else {
                    Log.d(LOG_TAG, "Error " + response.code() + " while retrieving bitmap from " + url);
                    return null;
                }
            } catch (IOException ex) {
                Log.d(LOG_TAG, "I/O error while retrieving bitmap from " + url, ex);
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task's result is dropped before it can be cached or shown.
            if (isCancelled()) {
                bitmap = null;
            }
            if (bitmap == null) {
                Log.d(LOG_TAG, "bitmap was null");
            }
            if (bitmap != null) {
                // Failures are never cached, so the next request for the URL downloads it again.
                synchronized (sHardBitmapCache) {
                    sHardBitmapCache.put(url, bitmap);
                }
            }

            ImageView imageView = imageViewReference.get();
            BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
            // Change bitmap only if this process is still associated with it
            if (this == bitmapDownloaderTask) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.icon_red_x);
                }
            }
            final View progress = progressRef.get();
            // The progress view is hidden by whichever task finishes, even one no longer bound to
            // the view.
            if (progress != null)
                progress.setVisibility(View.GONE);
        }
    }

    /**
     * A fake Drawable that will be attached to the imageView while the download is in progress.
     * <p/>
     * <p>Contains a reference to the actual download task, so that a download task can be stopped if a new binding is
     * required, and makes sure that only the last started download process can bind its result, independently of the
     * download finish order.</p>
     */
    private static class DownloadedDrawable extends ColorDrawable {
        /**
         * Held weakly so the drawable does not keep a finished task alive.
         */
        private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

        DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
            super(Color.TRANSPARENT);
            bitmapDownloaderTaskReference = new WeakReference<>(bitmapDownloaderTask);
        }

        BitmapDownloaderTask getBitmapDownloaderTask() {
            return bitmapDownloaderTaskReference.get();
        }
    }

}

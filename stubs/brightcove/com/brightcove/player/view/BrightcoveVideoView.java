/*
 * Stand-in for the video player SDK's view. The player is a renderer that is not rebuilt here:
 * this plain view holds the videos added, shows the current one's name, and on start emits
 * DID_PLAY, then COMPLETED once the video's "duration" (milliseconds) has passed.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the first video added ever counts: start times it and onDraw shows its name, so playback
 * moves on only when a caller removes index 0. A missing or non-numeric "duration" gives a
 * one-second completion.
 */
public class BrightcoveVideoView extends View {

    private static final long DEFAULT_DURATION_MS = 1000;

    private final EventEmitter eventEmitter = new EventEmitter();
    private final List<Video> videos = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            eventEmitter.emit(EventType.COMPLETED);
        }
    };

    public BrightcoveVideoView(Context context) {
        super(context);
    }

    public BrightcoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void add(Video video) {
        videos.add(video);
        invalidate();
    }

    public void remove(int index) {
        handler.removeCallbacks(completion);
        videos.remove(index);
        invalidate();
    }

    public void start() {
        if (videos.isEmpty()) {
            return;
        }
        eventEmitter.emit(EventType.DID_PLAY);
        Object duration = videos.get(0).getProperties().get("duration");
        handler.removeCallbacks(completion);
        handler.postDelayed(completion,
                duration instanceof Number ? ((Number) duration).longValue() : DEFAULT_DURATION_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (!videos.isEmpty()) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(videos.get(0).getStringProperty("name")), getWidth() / 2f,
                    getHeight() / 2f, paint);
        }
    }
}

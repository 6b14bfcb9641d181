package lib.dem.conference2012.helper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * A slideshow drawable: shows each frame for a while, then cross-fades it into the next one, and
 * starts over after the last frame. Null frames are left out. Every frame is drawn into this
 * drawable's bounds, so frames of different sizes fill the same area.
 */
public class Animation extends Drawable implements Runnable {

    /** Time between redraws while a fade runs. */
    private static final long FRAME_DELAY = 16;

    private final Drawable[] frames;
    private int fadeMs = 0;
    private int holdMs = 0;
    private long startTime = 0;
    private boolean running = false;
    private int alpha = 255;

    public Animation(Drawable[] frames) {
        List<Drawable> list = new ArrayList<>();
        if (frames != null) {
            for (Drawable frame : frames) {
                if (frame != null) {
                    // Own copies of the state, as each frame's alpha changes while it fades.
                    list.add(frame.mutate());
                }
            }
        }
        this.frames = list.toArray(new Drawable[0]);
    }

    /**
     * Starts the loop from the first frame: each frame stays holdMs, then fades into the next one
     * over fadeMs.
     */
    public void startTransition(int fadeMs, int holdMs) {
        this.fadeMs = Math.max(0, fadeMs);
        this.holdMs = Math.max(0, holdMs);
        startTime = SystemClock.uptimeMillis();
        running = frames.length > 1 && this.fadeMs + this.holdMs > 0;
        unscheduleSelf(this);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames.length == 0) {
            return;
        }
        if (!running) {
            drawFrame(canvas, frames[0], alpha);
            return;
        }
        long now = SystemClock.uptimeMillis();
        long cycle = fadeMs + holdMs;
        long elapsed = (now - startTime) % (cycle * frames.length);
        int index = (int) (elapsed / cycle);
        long inCycle = elapsed % cycle;
        Drawable current = frames[index];
        Drawable next = frames[(index + 1) % frames.length];

        long nextRedraw;
        if (inCycle < holdMs) {
            drawFrame(canvas, current, alpha);
            nextRedraw = now + (holdMs - inCycle);
        } else {
            // The next frame fades in over the current one, so nothing behind shows through.
            float progress = (inCycle - holdMs) / (float) fadeMs;
            drawFrame(canvas, current, alpha);
            drawFrame(canvas, next, (int) (alpha * progress));
            nextRedraw = now + FRAME_DELAY;
        }
        scheduleSelf(this, nextRedraw);
    }

    private void drawFrame(Canvas canvas, Drawable frame, int frameAlpha) {
        if (frameAlpha <= 0) {
            return;
        }
        frame.setBounds(getBounds());
        frame.setAlpha(frameAlpha);
        frame.draw(canvas);
    }

    /** Called when a scheduled redraw is due. */
    @Override
    public void run() {
        invalidateSelf();
    }

    /** Stops scheduling redraws while hidden (for example when the view leaves the window). */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            unscheduleSelf(this);
        } else if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        for (Drawable frame : frames) {
            frame.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        int width = -1;
        for (Drawable frame : frames) {
            width = Math.max(width, frame.getIntrinsicWidth());
        }
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        int height = -1;
        for (Drawable frame : frames) {
            height = Math.max(height, frame.getIntrinsicHeight());
        }
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable frame : frames) {
            frame.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Keeps one Matrix that maps the image onto the view. fitImage rebuilds it from scratch whenever
 * the drawable or the view size changes, and gestures then change it in place. Each touch goes to
 * the scale detector first, whose listener scales about the pinch centre, and then to a drag step
 * that moves the image while it is zoomed in. zoom tracks the total pinch scale on top of the fit:
 * 1 is the fitted view, and a pinch that reaches 1 snaps back to the fit.
 */
package lib.dem.conference2012.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted to the view and lets the user zoom it with two
 * fingers (1x to 5x) and drag it with one. Used for floor plans and sponsor graphics.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    // Scale of the fitted image (1 = the whole image fits the view)
    private float zoom = 1f;
    /**
     * Last finger position, updated on every down and move, so each move shifts the image only by
     * the change since the previous event.
     */
    private float lastX;
    private float lastY;
    private boolean dragging = false;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type the view draws through the matrix set here and does no
        // fitting of its own.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts at the fit with zoom 1. Before the view has a size, fitImage
        // leaves the identity matrix, and onSizeChanged fits the image later.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // Centre the whole image in the view and reset the zoom
    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        imageMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Example: a 2000x1000 image in a 1000x800 view gives min(0.5, 0.8) = 0.5. It is drawn
            // as 1000x500 and moved down by (800 - 500) / 2 = 150, with no sideways shift.
            float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Move the zoomed image with one finger; two fingers are a pinch
                if (dragging && zoom > MIN_SCALE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                // The position updates even when no move is applied, so the first drag after a
                // pinch or after zooming in does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            // Lifting one finger of a pinch also ends dragging, so the remaining finger does not
            // pan until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Clamps the total zoom to 1..5, then works out the factor actually applied. Example:
            // zoom 4 with a detector factor of 1.5 gives 6, which is clamped to 5, so the matrix
            // is scaled by 5 / 4 = 1.25.
            float newZoom = Math.max(MIN_SCALE, Math.min(MAX_SCALE, zoom * factor));
            factor = newZoom / zoom;
            zoom = newZoom;
            // The clamp sets zoom to exactly MIN_SCALE, so this float comparison is reliable;
            // rebuilding the fit here also undoes any pan.
            if (zoom == MIN_SCALE) {
                fitImage();
            } else {
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
            }
            return true;
        }
    }
}

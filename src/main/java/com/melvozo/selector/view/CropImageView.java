/*
 * Keeps one Matrix that maps bitmap pixels to view pixels and drives all movement through it.
 * initMatrix rebuilds the matrix whenever the size, bitmap or frame changes, which discards any
 * pan or zoom. Drags and pinches in onTouchEvent post translations and scales onto the matrix.
 * constrainAndApply then pulls the image back over the frame and installs the matrix. onDraw
 * paints a mask with a hole over the image. getCropBitmap inverts the matrix to find the frame in
 * bitmap pixels and redraws that region.
 */
package com.melvozo.selector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap under a crop frame (rectangle or circle) in the middle of the view, the area
 * outside the frame darkened. The image can be moved and zoomed but always covers the frame;
 * {@link #getCropBitmap(int, int)} returns the framed part.
 */
public class CropImageView extends ImageView {

    /** Shape of the crop frame */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private static final float MAX_ZOOM = 4f;

    private Style mStyle = Style.RECTANGLE;
    /**
     * Requested frame size in pixels; initMatrix clamps it to the view only when computing
     * mFocusRect, and keeps the stored value.
     */
    private int mFocusWidth = 250;
    private int mFocusHeight = 250;
    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFocusRect = new RectF();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * Tracks one finger for panning, so a second finger only zooms and does not also drag.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Smallest scale at which the bitmap still covers the frame. Pinch zoom is limited to the
     * range from this value to MAX_ZOOM times it.
     */
    private float mMinScale = 1f;
    /**
     * Stays false until the constructor ends. The super constructor and field initialisers can
     * then call overridden methods without initMatrix touching the Matrix, which is not yet
     * assigned at that point.
     */
    private boolean ready;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0xAA000000);
        mMaskPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(0xAAFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                // Clamps the resulting scale, not the gesture factor. The matrix is then scaled by
                // target/scale around the fingers' focus, so at the limit the ratio is 1 and
                // nothing moves.
                float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                constrainAndApply();
                return true;
            }
        });
        ready = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // always MATRIX: moving and zooming are done with the image matrix
    }

    public void setFocusStyle(Style style) {
        mStyle = style == null ? Style.RECTANGLE : style;
        invalidate();
    }

    /** Width in pixels of the crop frame (reduced to the view width if larger) */
    public void setFocusWidth(int width) {
        mFocusWidth = width;
        initMatrix();
    }

    /** Height in pixels of the crop frame (reduced to the view height if larger) */
    public void setFocusHeight(int height) {
        mFocusHeight = height;
        initMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        initMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initMatrix();
    }

    /** Centres the frame and scales the image to fit the view while covering the frame. */
    private void initMatrix() {
        // Each path below recomputes the frame and, with a bitmap, resets any user pan or zoom.
        if (!ready) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float focusWidth = Math.min(mFocusWidth, viewWidth);
        float focusHeight = Math.min(mFocusHeight, viewHeight);
        float left = (viewWidth - focusWidth) / 2f;
        float top = (viewHeight - focusHeight) / 2f;
        // The frame is set even without a bitmap, so onDraw can show the mask on an empty view.
        mFocusRect.set(left, top, left + focusWidth, top + focusHeight);
        if (mBitmap == null) {
            invalidate();
            return;
        }
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        // Example: a 1000x500 bitmap with a 250x250 frame gives max(0.25, 0.5) = 0.5, so the image
        // is at least 500x250 and its short side fills the frame.
        mMinScale = Math.max(focusWidth / bw, focusHeight / bh);
        float fitScale = Math.min(viewWidth / bw, viewHeight / bh);
        // With that bitmap in a 1080x1920 view, fitScale = min(1.08, 3.84) = 1.08 beats 0.5. The
        // image becomes 1080x540 and is translated by (0, 690) to centre it.
        float scale = Math.max(mMinScale, fitScale);
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((viewWidth - bw * scale) / 2f, (viewHeight - bh * scale) / 2f);
        constrainAndApply();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reading only the X scale is enough because the matrix only ever gets uniform scales and
        // translations, never rotation or skew.
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /** Moves the image back so that it covers the frame, then shows the new matrix. */
    private void constrainAndApply() {
        if (mBitmap == null) {
            return;
        }
        RectF rect = getImageRect();
        float dx = 0;
        float dy = 0;
        if (rect.left > mFocusRect.left) {
            dx = mFocusRect.left - rect.left;
        } else if (rect.right < mFocusRect.right) {
            dx = mFocusRect.right - rect.right;
        }
        if (rect.top > mFocusRect.top) {
            dy = mFocusRect.top - rect.top;
        } else if (rect.bottom < mFocusRect.bottom) {
            dy = mFocusRect.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event, including those handled by the switch below, so it
        // can track pinches.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // While a pinch runs the pan is skipped. The last point is still updated, so the
                // image does not jump when the pinch ends.
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    constrainAndApply();
                }
                mLastX = x;
                mLastY = y;
                break;
            }
            // When the tracked finger lifts, tracking moves to the other pointer, index 1 if the
            // lifted one was 0, otherwise 0. Its position becomes the new reference so the next
            // move adds no jump.
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                if (event.getPointerId(pointerIndex) == mActivePointerId) {
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFocusRect.isEmpty()) {
            return;
        }
        mMaskPath.reset();
        // Even-odd filling makes the frame shape, added inside the full-view rectangle, a hole, so
        // only the area outside the frame is darkened.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mStyle == Style.CIRCLE) {
            // The circle uses the shorter frame side, so a non-square frame shows the largest
            // circle that fits inside it.
            float radius = Math.min(mFocusRect.width(), mFocusRect.height()) / 2f;
            mMaskPath.addCircle(mFocusRect.centerX(), mFocusRect.centerY(), radius, Path.Direction.CW);
            canvas.drawPath(mMaskPath, mMaskPaint);
            canvas.drawCircle(mFocusRect.centerX(), mFocusRect.centerY(), radius, mBorderPaint);
        } else {
            mMaskPath.addRect(mFocusRect, Path.Direction.CW);
            canvas.drawPath(mMaskPath, mMaskPaint);
            canvas.drawRect(mFocusRect, mBorderPaint);
        }
    }

    /**
     * @return the part of the image inside the frame, scaled to expectWidth x expectHeight (for
     * the circle style transparent outside the circle); null without an image
     */
    public Bitmap getCropBitmap(int expectWidth, int expectHeight) {
        if (mBitmap == null || mFocusRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        // The inverse matrix maps the frame from view pixels into bitmap pixels. With scale 1.08,
        // translation (0, 690) and frame 415..665 x 835..1085, this gives about 384..616 x
        // 134..366 after rounding.
        RectF src = new RectF(mFocusRect);
        inverse.mapRect(src);
        Rect srcRect = new Rect(Math.max(0, Math.round(src.left)), Math.max(0, Math.round(src.top)),
                Math.min(mBitmap.getWidth(), Math.round(src.right)), Math.min(mBitmap.getHeight(), Math.round(src.bottom)));
        if (srcRect.width() <= 0 || srcRect.height() <= 0) {
            return null;
        }
        // An expected size of zero or less falls back to the source region's size, so the output
        // stays at bitmap resolution.
        int outWidth = expectWidth > 0 ? expectWidth : srcRect.width();
        int outHeight = expectHeight > 0 ? expectHeight : srcRect.height();
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight,
                mStyle == Style.CIRCLE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect dst = new Rect(0, 0, outWidth, outHeight);
        if (mStyle == Style.CIRCLE) {
            float radius = Math.min(outWidth, outHeight) / 2f;
            // The circle is drawn first on the transparent bitmap. SRC_IN then keeps the bitmap's
            // pixels only where the circle left coverage, which clips it to the circle.
            canvas.drawCircle(outWidth / 2f, outHeight / 2f, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(mBitmap, srcRect, dst, paint);
        return result;
    }
}

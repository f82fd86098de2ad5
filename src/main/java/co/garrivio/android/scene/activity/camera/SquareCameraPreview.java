/*
 * Camera preview surface that sizes itself to 3:4 (4:3 in landscape), turns a single-finger tap
 * into a camera focus area with an animated square, and turns a pinch into zoom steps drawn as a
 * widening, rotatable line. Touch events and the autofocus callback mostly set shared flags and
 * coordinates (_touchPos, sx..ey, the line ends, thisAngle). onDraw reads those flags to pick
 * which marker to draw and sometimes triggers its own next redraw. setCamera must be given an open
 * camera before a second finger, a pinch or a ready tap, because those paths use mCamera without a
 * null check.
 */
package co.garrivio.android.scene.activity.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SquareCameraPreview extends SurfaceView {

    public static final String TAG = SquareCameraPreview.class.getSimpleName();
    private SurfaceHolder holder = null;
    private int lastAngle = 0;
    private int thisAngle = 0;
    private int angle = 0;
    private Camera mCamera;
    private boolean mIsZoomSupported;
    private int mMaxZoom;
    private ScaleGestureDetector mScaleDetector;
    private float mLastTouchX, mLastTouchY;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * The only focus area. setFocusBound changes its rect in place and mFocusAreas wraps this same
     * object, so the list handed to setFocusAreas carries the latest bound.
     */
    private Camera.Area mFocusArea;
    private ArrayList<Camera.Area> mFocusAreas;
    /**
     * The pinch scale cut down to an int: 1 for a factor from 1.0 to just under 2, and 0 below
     * 1.0. handleZoom reads it as the zoom direction.
     */
    private int mScaleFactor = 1;
    /**
     * mIsFocus marks a gesture that began with one finger and is cleared by a second finger.
     * mIsFocusReady is set from outside, and both must be true for a lift to start autofocus.
     */
    private boolean mIsFocus, mIsFocusReady;

    private Canvas canvas = null;
    private Paint pnt = null;
    private boolean mIsFront = false;

    private float mWidth = 0, mHeight = 0;
    /**
     * Corners of the focus square in view pixels, written by setFocusRect and by the green-square
     * branch of onDraw.
     */
    private float sx = 0, ex = 0, sy = 0, ey = 0;
    /**
     * Ends of the zoom line and the pivot it rotates about. onMeasure resets all of them to the
     * view centre, and handleZoom moves the line ends apart or together.
     */
    private float lineStartX = 0, lineStartY = 0, startX = 0, startY = 0;
    private float lineEndX = 0, lineEndY = 0;
    private Context context = null;
    /**
     * _startTime is the phase origin of the pulsing square and _timeGap is its period in
     * milliseconds. _touchPos is the square's centre.
     */
    long _startTime = 0;
    long _timeGap = 500;
    Point _touchPos = new Point();
    boolean twoTouchFlag = false;
    /**
     * Set when an autofocus result arrives or a two-finger gesture ends; onDraw consumes it on its
     * next pass.
     */
    boolean _autoFocusComplete = false;
    private MediaActionSound mActionSound;


    public SquareCameraPreview(Context context) {
        super(context);
        init(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Weight 1000 is the top of Camera.Area's 1..1000 weight range. The empty rect is filled
        // by setFocusBound before any focus request is sent.
        mFocusArea = new Camera.Area(new Rect(), 1000);
        mFocusAreas = new ArrayList<>();
        mFocusAreas.add(mFocusArea);

        pnt = new Paint();
        pnt.setColor(Color.MAGENTA);
        pnt.setStrokeWidth(3);

        // SurfaceView skips onDraw by default; clearing willNotDraw lets the focus square and the
        // zoom line be painted.
        this.setWillNotDraw(false);
        this.context = context;
    }

    public int getViewHeight() {
        return this.getHeight();
    }

    public int getViewWidth() {
        return this.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Autofocus has finished or a two-finger gesture has ended. A failure or the end of a
        // pinch clears the marker; a success draws a green square that stays until the redraw
        // posted 500 ms later takes the idle branch.
        if (_autoFocusComplete && !twoTouchFlag) {
            _autoFocusComplete = false;
            if (!_enableAutoFocus) {
                canvas.drawLine(0, 0, 0, 0, pnt);
                _enableAutoFocus = true;
            } else {
                int size = 80;

                mWidth = size;
                mHeight = size;

                // Example: a tap at x 300 with the pulse at 100 left sx at 250. Adding 10 gives
                // 260 and ex 340, an 80 px square centred on 300.
                sx = sx + 10;
                sy = sy + 10;
                ex = sx + mWidth;
                ey = sy + mHeight;

                pnt = new Paint();
                pnt.setColor(Color.GREEN);
                pnt.setStrokeWidth(3);


                canvas.drawLine(sx, sy, ex, sy, pnt);
                canvas.drawLine(ex, sy, ex, ey, pnt);

                canvas.drawLine(sx, sy, sx, ey, pnt);
                canvas.drawLine(sx, ey, ex, ey, pnt);
                postInvalidateDelayed(500);
            }
        } else if (!_autoFocusComplete && !twoTouchFlag && !_enableAutoFocus) {


            // While a tap is pending or focus is running, setFocusRect recomputes the pulsing
            // square around _touchPos and calls invalidate, so onDraw keeps repainting until a
            // flag changes.
            setFocusRect(_touchPos.x, _touchPos.y);
            canvas.drawLine(sx, sy, ex, sy, pnt);
            canvas.drawLine(ex, sy, ex, ey, pnt);

            canvas.drawLine(sx, sy, sx, ey, pnt);
            canvas.drawLine(sx, ey, ex, ey, pnt);


        } else if (twoTouchFlag) {
            pnt = new Paint();
            pnt.setColor(Color.LTGRAY);
            pnt.setStrokeWidth(8);
            // Turns the canvas about the view centre by thisAngle so the zoom line follows the
            // line between the two fingers.
            canvas.rotate(thisAngle, startX, startY);
            canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, pnt);
        } else {
            // Idle state: marking autofocus enabled keeps this branch selected, and only a
            // zero-length line is drawn.
            _enableAutoFocus = true;
            canvas.drawLine(0, 0, 0, 0, pnt);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int Y = View.MeasureSpec.getSize(heightMeasureSpec);
        int X = View.MeasureSpec.getSize(widthMeasureSpec);
        double Rate = 0.75;
        Boolean bJudgVert;

        bJudgVert = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? true : false;
        // Shrinks one side to keep the ratio. Example: portrait 1080 x 1920 fails X > 1440, so Y =
        // 1080 / 0.75 + 0.5 = 1440, giving 1080 x 1440. Landscape 1920 x 1080 gives X = 1440 the
        // same way.
        if (bJudgVert) {
            if (X > Y * Rate) {
                X = (int) (Y * Rate + 0.5);
            } else {
                Y = (int) (X / Rate + 0.5);
            }
        } else {
            if (Y > X * Rate) {
                Y = (int) (X * Rate + 0.5);
            } else {
                X = (int) (Y / Rate + 0.5);
            }
        }
        // These are integer halves, so for 1080 x 1440 the pivot and both line ends start at (540,
        // 720), which makes a zero-length zoom line.
        startX = X / 2;
        startY = Y / 2;
        lineStartX = X / 2;
        lineStartY = Y / 2;
        lineEndX = lineStartX;
        lineEndY = lineStartY;

        this.setMeasuredDimension(X, Y);
    }

    /**
     * False while a tap focus is pending or running; true in the idle state and after a successful
     * focus.
     */
    boolean _enableAutoFocus = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The scale detector sees every event before the front-camera check, so pinch zoom still
        // works on the front camera while tap focus and the angle line are skipped.
        mScaleDetector.onTouchEvent(event);
        final int action = event.getAction();
        if (mIsFront) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mIsFocus = true;
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                mActivePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (!twoTouchFlag) {
                    // Dragging one finger moves the square's centre and restarts its pulse phase.
                    _startTime = System.currentTimeMillis();
                    _touchPos.set((int) event.getX(), (int) event.getY());
                    invalidate();
                } else {
                    // angle of the line from the first pointer to the second, y axis pointing up
                    int centerx = (int) event.getX(0);
                    int centery = (int) event.getY(0);
                    int cx = (int) event.getX(1);
                    int cy = (int) event.getY(1);
                    thisAngle = -((int) Math.toDegrees(Math.atan2(-(cy - centery), cx - centerx)));
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger aborts any running autofocus and clears mIsFocus, so lifting the
                // fingers does not start a tap focus.
                mCamera.cancelAutoFocus();
                twoTouchFlag = true;
                mIsFocus = false;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                twoTouchFlag = false;
                _enableAutoFocus = false;
                // Ending the pinch sends the next onDraw into the marker-clearing path and resets
                // the line angle.
                _autoFocusComplete = true;
                thisAngle = 0;
                lastAngle = 0;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                if (twoTouchFlag) {
                    twoTouchFlag = false;
                } else {
                    // A cancelled single-finger gesture redraws the square at the last down
                    // position.
                    setFocusRect(mLastTouchX, mLastTouchY);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Focus runs only for a gesture that stayed single-finger since ACTION_DOWN, and
                // only after setIsFocusReady(true).
                if (mIsFocus && mIsFocusReady) {
                    handleFocus(mCamera.getParameters());
                }
                if (twoTouchFlag) {
                    twoTouchFlag = false;
                    _enableAutoFocus = false;
                    _autoFocusComplete = true;
                }
                // The square's centre and phase move to the lift point. When handleFocus ran it
                // has already cleared _enableAutoFocus, so the pulsing branch of onDraw can take
                // over.
                _startTime = System.currentTimeMillis();
                _touchPos.set((int) event.getX(), (int) event.getY());

                invalidate();

                mActivePointerId = MotionEvent.INVALID_POINTER_ID;

                break;
            }
        }
        return true;
    }

    private void handleFocus(Camera.Parameters params) {
        // The tap is turned from view pixels into Camera.Area's -1000..1000 sensor range. The
        // sensor sees the preview a quarter turn back from CameraActivity's display orientation
        // of 90, so its x runs down the view and its y from right to left.
        float x = mLastTouchY * 2000 / getHeight() - 1000;
        // Example: on a 1080 x 1440 view, a tap at (540, 720) maps to (0, 0), the sensor centre. A
        // tap at (0, 0) maps to (-1000, 1000), whose square overflows, so no focus is requested.
        float y = 1000 - mLastTouchX * 2000 / getWidth();
        // Cleared before the bound check so onDraw shows the pulsing square while focus is
        // pending.
        _enableAutoFocus = false;
        if (!setFocusBound(x, y)) {
            return;
        }

        List<String> supportedFocusModes = params.getSupportedFocusModes();
        // The focus areas and mode are applied only when the supported focus modes include the
        // mode string used below; otherwise nothing is sent to the camera.
        if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            Log.d(TAG, "" + mFocusAreas.size());
            params.setFocusAreas(mFocusAreas);
            params.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
            mCamera.setParameters(params);
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The result reaches onDraw only through these flags, and nothing here calls
                    // invalidate. Success leaves _enableAutoFocus true for the green square;
                    // failure leaves it false so the marker is cleared. The pulsing branch's
                    // repeated invalidate brings the next onDraw.
                    _autoFocusComplete = true;
                    _enableAutoFocus = success;

                    // The sound player is created on the first result and released in
                    // onDetachedFromWindow.
                    if (mActionSound == null) {
                        mActionSound = new MediaActionSound();
                    }
                    if (success) {
                        mActionSound.play(MediaActionSound.FOCUS_COMPLETE);
                    } else {
                        mActionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
                    }
                }
            });
        }
    }

    private boolean setFocusBound(float centerX, float centerY) {
        // Builds a 100x100 square centred on the point, in sensor coordinates. It is accepted only if every edge lies
        // within -1000..1000, the Camera.Area coordinate range; otherwise the rect keeps its old
        // value and false is returned.
        int left = (int) (centerX - 50);
        int right = (int) (centerX + 50);
        int top = (int) (centerY - 50);
        int bottom = (int) (centerY + 50);
        if (-1000 <= left && left <= 1000 && -1000 <= right && right <= 1000 &&
                -1000 <= top && top <= 1000 && -1000 <= bottom && bottom <= 1000) {
            // Changing the shared rect updates the entry in mFocusAreas. Example: centre (960, 0)
            // gives right 1010 and is rejected.
            mFocusArea.rect.set(left, top, right, bottom);
        } else {
            return false;
        }

        return true;
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            // When zoom is unsupported, mMaxZoom stays 0, so handleZoom can never step in.
            mIsZoomSupported = params.isZoomSupported();
            if (mIsZoomSupported) {
                mMaxZoom = params.getMaxZoom();
            }
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: a per-event factor of 1.05 becomes 1 (one step in), 0.95 becomes 0 (one
            // step out), and 2.3 becomes 2, which changes nothing.
            mScaleFactor = (int)detector.getScaleFactor();
            handleZoom(mCamera.getParameters());

            return true;
        }
    }

    private void handleZoom(Camera.Parameters params) {

        int zoom = params.getZoom();
        // Each scale event moves the zoom at most one step within 0..mMaxZoom. It widens or
        // narrows the drawn line by 8 px, 4 at each end.
        if (mScaleFactor == 1) {

            if (zoom < mMaxZoom) {
                ++zoom;
                lineStartX = lineStartX - 4;
                lineEndX = lineEndX + 4;
                invalidate();
            }
        } else if (mScaleFactor == 0) {

            if (zoom > 0) {
                --zoom;
                lineStartX = lineStartX + 4;
                lineEndX = lineEndX - 4;
                invalidate();
            }
        }
        params.setZoom(zoom);
        mCamera.setParameters(params);
    }

    public void setFocusRect(float x, float y) {
        // the focus square pulses between 100 and 130 px over each time gap
        float progress = System.currentTimeMillis() - _startTime;
        progress = progress / _timeGap;
        float value = (progress - (int) progress);
        float size = 100 + 30 * (float) Math.sin(value * Math.PI);
        mWidth = size;
        mHeight = size;
        sx = x - mWidth / 2;
        sy = y - mHeight / 2;
        if (x != 0) {
            ex = sx + mWidth;
            ey = sy + mHeight;
        }
        // A new magenta paint replaces the green or grey one left by onDraw.
        pnt = new Paint();
        pnt.setColor(Color.MAGENTA);
        pnt.setStrokeWidth(3);
        invalidate();
    }

    public void setIsFocusReady(boolean isFocusReady) {
        mIsFocusReady = isFocusReady;
    }

    public void setIsFront(boolean front) {
        mIsFront = front;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player created on demand; a later focus result creates a new one.
        if (mActionSound != null) {
            mActionSound.release();
            mActionSound = null;
        }
    }
}

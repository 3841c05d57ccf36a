/*
 * Turns Android touch events on a HereMapView into map moves and MapGesture callbacks. onTouch
 * passes single-pointer events to a GestureDetector whose GestureListener handles single tap
 * (reported after an 800 ms timer unless cancelled), double tap and long press, while onTouch
 * itself drives one-finger panning with a flick velocity, two-finger pinch and pan, and two-finger
 * taps. Most callbacks are offered to gestureListeners in order until one returns true; for double
 * tap, two-finger tap and pinch, an unhandled event falls back to zooming or moving the map. Flags
 * such as gestureInProgress, kineticActive, longPressed, doubleTapHandled and multiTouch carry
 * state from ACTION_DOWN through ACTION_MOVE to ACTION_UP. Rotation, tilt and auto snap to north
 * report false and their setters throw.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class GestureHandler extends KineticGestureBase implements MapGesture, View.OnTouchListener {

    /**
     * Receives tap, double-tap and long-press callbacks from the GestureDetector, which onTouch
     * feeds only with single-pointer events; it reads and writes the handler's flags and listener
     * list directly.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Timers for single taps waiting out their 800 ms delay; copy-on-write because
         * TapTimerTask removes entries from Timer threads while the touch path iterates and clears
         * the list.
         */
        public List<Timer> pendingTimers = new CopyOnWriteArrayList<>();

        public GestureListener(GestureStartRunnable touchStart) {
            super();
        }

        /**
         * Cancels every waiting single tap so it is never reported; onTouch calls this when a
         * two-finger tap or two-finger gesture ends.
         */
        public void cancelPendingTimers() {
            for (Timer pendingTimer : pendingTimers) {
                pendingTimer.cancel();
            }
            pendingTimers.clear();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapEnabled) {
                // The first tap of the pair already scheduled a delayed single tap; cancelling it
                // here keeps a double tap from also being reported as a tap.
                for (Timer pendingTimer : pendingTimers) {
                    pendingTimer.cancel();
                }
                pendingTimers.clear();

                PointF pointF = new PointF(e.getX(), e.getY());
                boolean callbackHandled = false;
                // Listeners are asked in registration order and the first one returning true ends
                // the search.
                for (OnGestureListener onGestureListener : gestureListeners) {
                    callbackHandled = onGestureListener.onDoubleTapEvent(pointF);
                    if (callbackHandled) {
                        break;
                    }
                }

                if (! callbackHandled) {
                    // Marks this touch so ACTION_UP skips the kinetic flick after the default
                    // zoom.
                    doubleTapHandled = true;

                    BoundsCalculator calculator = map.boundsCalculator;
                    if (calculator != null && calculator.isReady()) {
                        double zoom = map.state.zoom;
                        map.getMaxZoom();

                        // Zooms in one level, clamped to 2..20, about the tapped point: delta is
                        // the scale ratio, and moving the centre to (centre - tap) / delta + tap
                        // keeps the tapped world point under the finger. Example: zoom 10, centerX
                        // 100, tap at world x 60 gives newZoom 11, delta 2 and newX 80; from zoom
                        // 19.5 the clamp gives 20 and delta about 1.414.
                        if (zoom < 20) {
                            double newZoom;
                            newZoom = AppUtils.clamp(zoom + 1, 2, 20);
                            double delta = Math.pow(2, newZoom) / Math.pow(2, zoom);
                            GeoCoordinate worldCoordinate  = calculator.screenToGeo(e.getX(), e.getY());
                            double x = AppUtils.longitudeToWorldX(worldCoordinate);
                            double y = AppUtils.latitudeToWorldY(worldCoordinate);

                            double newX = (map.centerX - x) / delta + x;
                            double newY = (map.centerY - y) / delta + y;

                            map.animateTo(newX, newY, newZoom, Map.Animation.LINEAR, true);
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Skipped once a move with more than one finger has happened in this touch.
            // longPressed is set even when no listener handles the press, so ACTION_UP suppresses
            // the flick and sends onLongPressRelease.
            if (longPressEnabled && ! multiTouch) {
                PointF pointF = new PointF(e.getX(), e.getY());
                boolean callbackHandled = false;
                for (OnGestureListener onGestureListener : gestureListeners) {
                    callbackHandled = onGestureListener.onLongPressEvent(pointF);
                    if (callbackHandled) {
                        break;
                    }
                }

                longPressed = true;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (singleTapEnabled) {
                // Each tap gets its own Timer; the tap is reported after 800 ms unless a double
                // tap or onTouch cancels it first, and the Timer stays in pendingTimers until
                // then.
                final Timer timer = new Timer();
                timer.schedule(new TapTimerTask(new PointF(e.getX(), e.getY()), timer), 800);
                pendingTimers.add(timer);
            }
            return true;
        }

        /**
         * Delayed single-tap dispatch, holding its own copy of the tap point and the Timer that
         * runs it so that Timer can be removed and cancelled once the task fires.
         */
        public class TapTimerTask extends TimerTask {

            public final PointF point;

            public final Timer timer;

            public TapTimerTask(PointF pointF, Timer timer) {
                point = new PointF(pointF.x, pointF.y);
                this.timer = timer;
            }

            @Override
            public void run() {
                // Runs on the Timer's thread, so the listener work is wrapped in a Runnable and
                // posted to MainThread.handler.
                Runnable r = new Runnable() {

                    @Override
                    public void run() {
                        GestureListener gestureListener = outerListener();
                        GestureHandler gestureHandler = gestureListener.outerHandler();
                        PointF point = TapTimerTask.this.point;
                        boolean callbackHandled = false;

                        // Starts from the objects inside the touch rectangle around the point and
                        // adds objects at the exact point that are not already present, so each
                        // object appears once.
                        List<ViewObject> result = gestureHandler.map.getViewObjectsAt(
                                gestureHandler.map.getTouchRect(point));
                        List<ViewObject> objects = gestureHandler.map.getViewObjectsAt(point);

                        // With a null rectangle result, object selection is skipped and the tap
                        // goes straight to onTapEvent.
                        if (result != null){
                            if (objects != null && objects.size() > 0){
                                for (ViewObject object : objects) {
                                    if (!result.contains(object)){
                                       result.add(object);
                                    }
                                }
                            }

                            // A non-empty selection is offered first; only if no listener takes it
                            // does the tap fall through to onTapEvent.
                            if (result.size() > 0){
                                for (OnGestureListener onGestureListener : gestureHandler.gestureListeners) {
                                    callbackHandled = onGestureListener.onMapObjectsSelected(result);
                                    if (callbackHandled){
                                        break;
                                    }
                                }
                            }
                        }

                        if (! callbackHandled) {
                            for (OnGestureListener onGestureListener : gestureHandler.gestureListeners) {
                                callbackHandled = onGestureListener.onTapEvent(point);
                                if (callbackHandled) {
                                    break;
                                }
                            }
                        }

                        // Neither callback was taken, so the tap is only logged.
                        if (!callbackHandled) {
                            Logger.log(3, "GestureListener", "no handler to tap event", new Object[0]);
                        }
                    }
                };

                MainThread.handler.post(r);

                // Removal happens right after posting, before the posted work runs; cancelling
                // ends this single-use Timer's thread.
                pendingTimers.remove(timer);
                timer.cancel();
            }

            /*package*/ final GestureListener outerListener() {
                return GestureListener.this;
            }
        }

        /*package*/ final GestureHandler outerHandler() {
            return GestureHandler.this;
        }
    }

    /**
     * The map every gesture moves; its boundsCalculator, state, centre and renderer are read on
     * each event.
     */
    public HereMapView map;

    public GestureDetector gestureDetector;

    public GestureListener gestureDetectorListener;

    /**
     * Raw screen coordinates captured at ACTION_DOWN when a new one-finger touch starts.
     */
    public float downRawX, downRawY;//Down touchpoint
    /**
     * View coordinates of the first pointer at ACTION_DOWN; one-finger panning starts only after
     * the finger moves more than 10 px from here on either axis.
     */
    public int lastTouchX, lastTouchY;
    /**
     * Set from raw coordinates at ACTION_DOWN but from view coordinates during moves, where it
     * feeds the pan threshold and the flick velocity.
     */
    public int screenX, screenY;//Latest Touchpoint
    /**
     * Copy taken with MotionEvent.obtain at ACTION_DOWN; a move stores the live event only when
     * this is still null.
     */
    public MotionEvent lastEvent;
    public boolean longPressed = false;

    /**
     * True after any move with more than one pointer until an ACTION_UP with one pointer; it
     * blocks long press.
     */
    public boolean multiTouch = false;

    /**
     * Positions of both fingers when the second one lands; kept only while the pair is still a
     * two-finger tap candidate, null otherwise.
     */
    public Pair<TouchPoint, TouchPoint> initialTouchPair = null;
    public boolean twoFingerActive = false;

    /**
     * Pointer 0 and 1 positions on the current and on the last applied move; the ratio of their
     * spacings gives the pinch scale and the shift of their midpoint the two-finger pan.
     */
    public double currentX0, currentX1;
    public double currentY0, currentY1;
    public double previousX0, previousX1;
    public double previousY0, previousY1;
    /**
     * Milliseconds after lastEventTime within which a two-finger touch can still count as a tap.
     */
    public long doubleTapTimeout = 1000;
    /**
     * Pixels either finger may drift from where it landed before the two-finger tap candidate is
     * dropped.
     */
    public double tapSlop = 5;

    /**
     * Set while two fingers drive the map; it keeps the one-finger pan branch off and is cleared
     * at every ACTION_UP.
     */
    public boolean gestureInProgress = false;
    /**
     * Set when a double tap fell back to the default zoom, so the following ACTION_UP does not
     * start a flick.
     */
    public boolean doubleTapHandled = false;

    /**
     * Registered callbacks without duplicates; copy-on-write so iteration from posted runnables is
     * not disturbed by adds and removes.
     */
    public List<OnGestureListener> gestureListeners = new CopyOnWriteArrayList<>();

    // gesture enabled flags
    public boolean panningEnabled = true,
                    kineticFlickEnabled = true,
                    pinchEnabled = true,
                    singleTapEnabled = true,
                    doubleTapEnabled = true,
                    longPressEnabled = true,
                    twoFingerTapEnabled = true,
                    twoFingerPanningEnabled = true;

    /**
     * When true, pinch zoom pivots on the view centre, the map centre is not moved and two-finger
     * panning is ignored.
     */
    public boolean fixedMapCenterOnMapRotateZoom = false;


    public GestureHandler(HereMapView mapView) {
        super();

        this.map = mapView;
        // Starts at (-1, -1) with id -1 until ACTION_DOWN updates it.
        touchPoint = new TouchPoint(-1, -1, -1);

        gestureDetectorListener = new GestureListener(null);
        gestureDetector = new GestureDetector(map.context, gestureDetectorListener);

        // prepare spline values
        PointF p0 = new PointF(0, 0);
        PointF p1 = new PointF(0, 0);
        PointF p2 = new PointF(1, 0);
        PointF p3 = new PointF(1, 1);

        final PointF CurvePoints[] = new PointF[200];

        float t = 0;
        int index = 0;
        PointF point;

        // Expands the cubic Bezier with controls (0,0), (0,0), (1,0), (1,1) into polynomial form:
        // cx 0, bx 3, ax -2 and cy 0, by 0, ay 1, so x(t) = 3t² - 2t³ and y(t) = t³; at t = 0.5
        // that gives x 0.5, y 0.125.
        float cx = (p1.x - p0.x) * 3;
        float bx = (p2.x - p1.x) * 3 - cx;
        float ax = p3.x - p0.x - cx - bx;

        float cy = (p1.y - p0.y) * 3;
        float by = (p2.y - p1.y) * 3 - cy;
        float ay = p3.y - p0.y - cy - by;

        // 200 samples at steps of 0.005 cover t from 0 to about 0.995.
        while (index < 200) {
            point = new PointF();
            point.x = (ax * (t * t * t)) + (bx * (t * t)) + (cx * t) + p0.x;
            point.y = (ay * (t * t * t)) + (by * (t * t)) + (cy * t) + p0.y;

            CurvePoints[index] = point;
            t += 0.005f;
            index++;
        }
    }

    @Override
    public void cancelKineticPanning() {
        stopKineticPanning();
    }

    @Override
    public boolean isTwoFingerPanningEnabled() {
        return twoFingerPanningEnabled;
    }

    @Override
    public boolean isTwoFingerTapEnabled() {
        return twoFingerTapEnabled;
    }

    public final void notifyPanEnd() {
        // On the main thread the PanEndRunnable is queued on MainThread.handler instead of running
        // inline; on any other thread it runs at once on that thread.
        Runnable r = new PanEndRunnable(this);
        if (ThreadUtils.isMainThread()) {
            MainThread.handler.post(r);
        }
        else {
            r.run();
        }
    }

    @Override
    public synchronized void stopKineticPanning() {
        // kineticActive is read before the base stop runs, so onPanEnd is sent only when a kinetic
        // pan was active on entry; synchronized so concurrent stops on this handler run one at a
        // time.
        boolean needNotifyPanEnd = kineticActive;
        super.stopKineticPanning();
        if (needNotifyPanEnd) {
            notifyPanEnd();
        }
    }

    @Override
    public void addOnGestureListener(MapGesture.OnGestureListener gestureListener) {
        // Ignores null and listeners already registered, so each listener is asked once per event.
        if (gestureListener != null && ! gestureListeners.contains(gestureListener)) {
            gestureListeners.add(gestureListener);
        }
    }

    @Override
    public boolean isAutoSnapToNorthEnabled() {
        // Always false; the matching setter throws UnsupportedOperationException.
        return false;
    }

    @Override
    public boolean isDoubleTapEnabled() {
        return doubleTapEnabled;
    }

    @Override
    public boolean isFixedMapCenterOnMapRotateZoom() {
        return fixedMapCenterOnMapRotateZoom;
    }

    @Override
    public boolean isKineticFlickEnabled() {
        return kineticFlickEnabled;
    }

    @Override
    public boolean isLongPressEnabled() {
        return longPressEnabled;
    }

    @Override
    public boolean isPanningEnabled() {
        return panningEnabled;
    }

    @Override
    public boolean isPinchEnabled() {
        return pinchEnabled;
    }

    @Override
    public boolean isRotateEnabled() {
        return false;
    }

    @Override
    public boolean isSingleTapEnabled() {
        return singleTapEnabled;
    }

    @Override
    public boolean isTiltEnabled() {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int count = event.getPointerCount();
        // Only single-pointer events reach the GestureDetector, so its taps, double taps and long
        // presses are seen only while one finger is down.
        if (event.getPointerCount() == 1){
            gestureDetector.onTouchEvent(event);
        }

        float[] location = new float[] {event.getX(), event.getY()};
        PointF touchLocation = new PointF(location[0], location[1]);
        map.toGeoCoordinate(touchLocation);

        event.setLocation(location[0], location[1]);

        // When the renderer consumes the event, the DOWN, MOVE and UP branches skip their map
        // work, but lastTouch, multiTouch and gestureInProgress bookkeeping still runs.
        boolean consumed = map.renderer.handleTouch(event);

        // ACTION_MASK strips the pointer index so POINTER_DOWN and POINTER_UP match for any
        // finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                // Only the second finger of a pair seeds both positions, so the first two-finger
                // move measures spacing and midpoint change from here; a new tap candidate starts
                // only if none is pending.
                if (pointerIndex == 1) {
                    previousX0 = currentX0 = event.getX(0);
                    previousY0 = currentY0 = event.getY(0);
                    previousX1 = currentX1 = event.getX(1);
                    previousY1 = currentY1 = event.getY(1);

                    if (twoFingerTapEnabled && initialTouchPair == null) {
                        twoFingerActive = true;
                        initialTouchPair = new Pair<>(
                                new TouchPoint(event.getX(0), event.getY(0), 0),
                                new TouchPoint(event.getX(1), event.getY(1), 1));
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                // Lifting either of the first two fingers ends the renderer's pinch.
                if (pointerIndex == 0 || pointerIndex == 1) {
                    map.renderer.onPinchEnd();
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (count == 1) {
                    previousX0 = event.getX(0);
                    previousY0 = event.getY(0);
                } else if (count > 1) {
                    previousX0 = event.getX(0);
                    previousY0 = event.getY(0);
                    previousX1 = event.getX(1);
                    previousY1 = event.getY(1);
                }

                map.setPaused(false);

                // A new gesture starts only if the renderer did not take the event and no
                // two-finger gesture is still marked; gesture state is reset first.
                if (!consumed && ! gestureInProgress) {
                    resetGestureState();

                    // kineticActive marks a one-finger touch in progress; ACTION_UP clears it and
                    // decides between a flick and onPanEnd.
                    if (! kineticActive) {
                        kineticActive = true;

                        GestureStartRunnable touchStart = new GestureStartRunnable(this);

                        // Same thread rule as notifyPanEnd: queued when already on the main
                        // thread, run inline otherwise.
                        if (ThreadUtils.isMainThread()) {
                            MainThread.handler.post(touchStart);
                        }
                        else {
                            touchStart.run();
                        }

                        // touchPoint and lastEventTime are the reference for the first velocity
                        // sample in ACTION_MOVE.
                        touchPoint.update(event.getX(), event.getY(), event.getPointerId(0));
                        lastEventTime = System.currentTimeMillis();
                        downRawX = event.getRawX();
                        screenX = (int)downRawX;
                        downRawY = event.getRawY();
                        screenY = (int)downRawY;

                        event.getEventTime();
                        // obtain makes a copy, since the system may recycle the event after this
                        // call.
                        lastEvent = MotionEvent.obtain(event);

                        map.setPaused(false);

                        double X = AppUtils.longitudeToWorldX(map.state.center);
                        double Y = AppUtils.latitudeToWorldY(map.state.center);
                        map.animateTo(X, Y, map.state.zoom, Map.Animation.NONE, true);
                    }
                }

                // Recorded even for consumed events; the 10 px pan threshold is measured from
                // here.
                lastTouchX = (int)event.getX(0);
                lastTouchY = (int)event.getY(0);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (count > 1) {
                    multiTouch = true;
                }

                if (!consumed) {
                    // Entering a two-finger move without an active gesture reseeds both previous
                    // positions so the first pinch step does not jump.
                    if (!gestureInProgress && count > 1) {
                        previousX0 = event.getX(0);
                        previousY0 = event.getY(0);
                        previousX1 = event.getX(1);
                        previousY1 = event.getY(1);

                        gestureInProgress = true;
                    }

                    // Back to one finger after a two-finger gesture: the remaining finger becomes
                    // the pan reference, any kinetic pan is stopped, and gestureInProgress is
                    // cleared so the one-finger branch below takes over on this same event.
                    if (gestureInProgress && count == 1 ) {
                        previousX0 = event.getX(0);
                        previousY0 = event.getY(0);
                        stopKineticPanning();

                        touchPoint.update(event.getX(), event.getY(), event.getPointerId(0));
                        lastEventTime = System.currentTimeMillis();
                        gestureInProgress = false;
                    }

                    map.setPaused(true);
                    count = event.getPointerCount();
                    if (count == 2) {
                        // A two-finger tap candidate survives only while within doubleTapTimeout
                        // of lastEventTime and with both fingers inside tapSlop of where they
                        // landed; with tapSlop 5 a finger 6 px away drops it, and so does a touch
                        // held over 1000 ms.
                        if(twoFingerTapEnabled && twoFingerActive && initialTouchPair != null) {
                            TouchPoint S0 = new TouchPoint(event.getX(0), event.getY(0), 0);
                            TouchPoint S1 = new TouchPoint(event.getX(1), event.getY(1), 0);
                            double d0 = initialTouchPair.first.distanceTo(S0);
                            double d1 = initialTouchPair.second.distanceTo(S1);

                            if (System.currentTimeMillis() - lastEventTime <= doubleTapTimeout) {
                                if (d0 > tapSlop || d1 > tapSlop) {
                                    initialTouchPair = null;
                                    twoFingerActive = false;
                                }
                            } else {
                                initialTouchPair = null;
                                twoFingerActive = false;
                            }
                        }

                        if (twoFingerPanningEnabled || pinchEnabled) {
                            currentX0 = event.getX(0);
                            currentY0 = event.getY(0);
                            currentX1 = event.getX(1);
                            currentY1 = event.getY(1);

                            // X, Y is the midpoint of the two fingers now; d0 and d1 are the
                            // finger spacings now and at the last applied move.
                            double X = (currentX0 + currentX1) / 2D;
                            double Y = (currentY0 + currentY1) / 2D;

                            double d0 = Math.pow(currentX0 - currentX1, 2d);
                            d0 = Math.sqrt(d0 + Math.pow(currentY0 - currentY1, 2d));

                            double d1 = Math.pow(previousX0 - previousX1, 2d);
                            d1 = Math.sqrt(d1 + Math.pow(previousY0 - previousY1, 2d));

                            // scale is the spacing ratio and is added to zoom linearly: fingers
                            // going from 200 px to 220 px apart give scale 1.1 and zoom + 0.1.
                            double scale = d0 / d1;
                            double zoom = map.state.zoom;
                            if (pinchEnabled) {
                                zoom = zoom + (scale - 1);
                            }

                            if (pinchEnabled) {
                                // zoomFactor is old zoom over new zoom, about 0.990 for 10 going
                                // to 10.1.
                                float zoomFactor = (float)(map.state.zoom / zoom);
                                PointF pinchCenter = new PointF((float)X, (float)Y);

                                boolean callbackHandled = false;
                                for (OnGestureListener onGestureListener : gestureListeners) {
                                    callbackHandled = onGestureListener.onPinchZoomEvent(zoomFactor, pinchCenter);
                                    if(callbackHandled){
                                        break;
                                    }
                                }

                                // A listener that takes the pinch stops the map from moving, and
                                // the previous positions stay, so the next move measures scale
                                // from those older positions.
                                if(callbackHandled){
                                    gestureInProgress = true;
                                    return true;
                                }
                            }

                            screenX = (int) currentX0;
                            screenY = (int) currentY0;

                            double x = map.centerX;
                            double y = map.centerY;

                            // The geo point at the view centre shifted by the midpoint's motion
                            // becomes the new centre, so the map follows the fingers; if the
                            // midpoint moves 30 px right, the point 30 px left of centre becomes
                            // the centre.
                            if (twoFingerPanningEnabled && ! fixedMapCenterOnMapRotateZoom) {
                                double px = (previousX0 + previousX1) / 2D;
                                double py = (previousY0 + previousY1) / 2D;

                                GeoCoordinate coordinate = map.boundsCalculator.screenToGeo(
                                        (float) ((double) map.getViewWidth() / 2D + px - X),
                                        (float) ((double) map.getViewHeight() / 2D + py - Y));
                                x = AppUtils.longitudeToWorldX(coordinate);
                                y = AppUtils.latitudeToWorldY(coordinate);
                            }

                            // poi is the world point under the current midpoint; dividing its
                            // offset from the centre by scale keeps it under the fingers while
                            // zooming, e.g. centre x 100, poi x 89 and scale 1.1 give newX 99.
                            GeoCoordinate poi = map.boundsCalculator.screenToGeo((float) X, (float) Y);
                            double poiX = AppUtils.longitudeToWorldX(poi);
                            double poiY = AppUtils.latitudeToWorldY(poi);

                            double newY = (y - poiY) / scale + poiY;
                            double newX = (x - poiX) / scale + poiX;

                            // Fixed-centre mode keeps the centre as it was, since the pan block
                            // above is skipped too.
                            if (fixedMapCenterOnMapRotateZoom) {
                                newX = x;
                                newY = y;
                            }

                            // copy original pixel center
                            PointF originalPixelCenter = map.getPixelCenter();

                            // change map pixel center to last zoom location
                            float pivotX = fixedMapCenterOnMapRotateZoom ? (float)((double)map.getViewWidth() / 2D) : (float)X;
                            float pivotY = fixedMapCenterOnMapRotateZoom ? (float)((double)map.getViewHeight() / 2D) : (float)Y;
                            // The pivot is the finger midpoint, or the view centre in fixed-centre
                            // mode; it stays set only for the single animateTo below.
                            map.setPixelCenter(new PointF(pivotX, pivotY));

                            // animate to the new zooms location
                            map.animateTo(newX, newY, zoom, Map.Animation.NONE, true);

                            // restore original pixel center
                            map.setPixelCenter(originalPixelCenter);

                            // Advancing the previous positions makes each move apply only the
                            // change since the last one.
                            previousX0 = currentX0;
                            previousY0 = currentY0;
                            previousX1 = currentX1;
                            previousY1 = currentY1;

                            map.setPaused(true);
                        }
                        // Set even when pinch and two-finger pan are both off, which still keeps
                        // one-finger panning off until ACTION_UP or a return to one finger.
                        gestureInProgress = true;
                    }
                    else if (count == 1 && !gestureInProgress) {
                        if (panningEnabled) {
                            currentX0 = event.getX(0);
                            currentY0 = event.getY(0);
                            screenX = (int) currentX0;
                            screenY = (int) currentY0;

                            // Movement is applied only once the finger is more than 10 px from the
                            // ACTION_DOWN point on either axis; previousX0 still advances inside
                            // that zone, so those first pixels never move the map.
                            if ((Math.abs(screenX - lastTouchX) > 10) || (Math.abs(screenY - lastTouchY) > 10)) {
                                double scale = map.getZoomScale();

                                double x = map.centerX;
                                double y = map.centerY;

                                // Pixel motion divided by getZoomScale gives world units,
                                // subtracted so the content follows the finger; 20 px right at
                                // scale 4 moves centerX 5 units left.
                                double X = x - ((double) (currentX0 - previousX0)) / scale;
                                double Y = y - ((double) (currentY0 - previousY0)) / scale;

                                map.animateTo(X, Y, map.state.zoom, Map.Animation.NONE, true);
                                map.setPaused(true);
                            }

                            previousX0 = currentX0;
                            previousY0 = currentY0;

                            if (lastEvent == null) {
                                lastEvent = event;
                            }

                            // Velocity in pixels per millisecond since the last sample, e.g. 30 px
                            // in 15 ms gives 2, handed to setKineticVelocity for a possible flick
                            // at ACTION_UP.
                            long deltaT = System.currentTimeMillis() - lastEventTime;
                            float Vx = (screenX - touchPoint.position.x) / (float) deltaT;
                            float Vy = (screenY - touchPoint.position.y) / (float) deltaT;

                            setKineticVelocity(Vx, Vy);

                            touchPoint.update(event.getX(), event.getY(), event.getPointerId(0));
                            lastEventTime = System.currentTimeMillis();
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stream stops any kinetic pan without running the ACTION_UP logic, so
                // flags such as gestureInProgress are left as they are.
                stopKineticPanning();
                break;
            case MotionEvent.ACTION_UP:
                if (count == 1) {
                    multiTouch = false;
                }

                if (!consumed) {
                    boolean rendererShouldPause = false;
                    count = event.getPointerCount();

                    // A two-finger tap that survived the time and slop checks ends here: waiting
                    // single taps are dropped, listeners get the point of the last finger up, and
                    // with no taker the map zooms out one level around its current centre.
                    if (twoFingerTapEnabled && twoFingerActive) {
                        gestureDetectorListener.cancelPendingTimers();

                        if (twoFingerTapEnabled) {
                            PointF point = new PointF(event.getX(), event.getY());

                            boolean callbackHandled = false;
                            for (OnGestureListener onGestureListener : gestureListeners) {
                                callbackHandled = onGestureListener.onTwoFingerTapEvent(point);
                                if (callbackHandled){
                                    break;
                                }
                            }

                            if (! callbackHandled) {
                                GeoCoordinate worldCoordinate = map.state.center;

                                double zoom = map.state.zoom;
                                double newZoom = zoom - 1d;
                                double x = AppUtils.longitudeToWorldX(worldCoordinate);
                                double y = AppUtils.latitudeToWorldY(worldCoordinate);
                                map.animateTo(x, y, newZoom, Map.Animation.LINEAR, true);
                            }
                        }

                        // The candidate is cleared whether or not a listener took the tap.
                        initialTouchPair = null;
                        twoFingerActive = false;
                        rendererShouldPause = true;
                    } else if (twoFingerPanningEnabled && gestureInProgress) {
                        // After a pinch or two-finger pan, waiting single taps are dropped and
                        // gesture state reset, and no flick follows.
                        gestureDetectorListener.cancelPendingTimers();
                        resetGestureState();
                        rendererShouldPause = true;
                    }
                    else if (count == 1) {
                        // kineticActive was set at ACTION_DOWN; it is cleared, a flick may start
                        // unless a double tap or long press took this touch, and if kineticActive
                        // is still false afterwards onPanEnd is sent now, otherwise
                        // stopKineticPanning sends it when the flick stops.
                        if (kineticActive) {
                            kineticActive = false;
                            if (kineticFlickEnabled && ! doubleTapHandled && ! longPressed) {
                                startKineticPanning();
                            }
                            if (! kineticActive) {
                                notifyPanEnd();
                            }
                        }

                        if (longPressed) {
                            // onLongPressRelease goes to every listener, with no early stop on a
                            // true result.
                            for (OnGestureListener onGestureListener : gestureListeners) {
                                onGestureListener.onLongPressRelease();
                            }
                            longPressed = false;
                        }

                        doubleTapHandled = false;
                        rendererShouldPause = true;
                    }

                    if (rendererShouldPause) {
                        // Called only when one of the three branches above ran.
                        map.renderer.onTouchEnd();
                    }
                }
                // Cleared on every ACTION_UP, consumed or not, so the next touch starts with
                // one-finger panning available.
                gestureInProgress = false;
                break;

        }

        // Every event is reported as consumed, so the view's own onTouchEvent does not receive it.
        return true;
    }

    @Override
    public void removeOnGestureListener(MapGesture.OnGestureListener gestureListener) {
        if (gestureListener != null) {
            // Null is ignored, and removing a listener that is not registered changes nothing.
            gestureListeners.remove(gestureListener);
        }
    }

    @Override
    public MapGesture setAllGesturesEnabled(boolean b) {
        // Sets double tap directly and the rest through the chained setters; rotate, tilt and
        // auto-snap are left alone because their setters throw, and fixed-centre mode is
        // unchanged.
        doubleTapEnabled = b;
        return setKineticFlickEnabled(b).setLongPressEnabled(b).
                setPanningEnabled(b).setPinchEnabled(b).
                setSingleTapEnabled(b).
                setTwoFingerPanningEnabled(b).
                setTwoFingerTapEnabled(b);
    }

    @Override
    public MapGesture setAutoSnapToNorthEnabled(boolean b) {
        throw new UnsupportedOperationException("AutoSnapToNorth is not supported in this SDK");
    }

    @Override
    public MapGesture setDoubleTapEnabled(boolean b) {
        doubleTapEnabled = b;
        return this;
    }

    @Override
    public MapGesture setFixedMapCenterOnMapRotateZoom(boolean b) {
        fixedMapCenterOnMapRotateZoom = b;
        return this;
    }

    @Override
    public MapGesture setKineticFlickEnabled(boolean b) {
        kineticFlickEnabled = b;
        return this;
    }

    @Override
    public MapGesture setLongPressEnabled(boolean b) {
        longPressEnabled = b;
        return this;
    }

    @Override
    public MapGesture setPanningEnabled(boolean b) {
        panningEnabled = b;
        return this;
    }

    @Override
    public MapGesture setPinchEnabled(boolean b) {
        pinchEnabled = b;
        return this;
    }

    @Override
    public MapGesture setRotateEnabled(boolean b) {
        throw new UnsupportedOperationException("Rotation is not supported in this SDK");
    }

    @Override
    public MapGesture setSingleTapEnabled(boolean b) {
        singleTapEnabled = b;
        return this;
    }

    @Override
    public MapGesture setTiltEnabled(boolean b) {
        throw new UnsupportedOperationException("Tilt is not supported in this SDK");
    }

    @Override
    public MapGesture setTwoFingerPanningEnabled(boolean b) {
        twoFingerPanningEnabled = b;
        return this;
    }

    @Override
    public MapGesture setTwoFingerTapEnabled(boolean b) {
        twoFingerTapEnabled = b;
        return this;
    }
}

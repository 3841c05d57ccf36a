/*
 * A map view that ties map data, a layer renderer and a group of map objects to touch input and
 * listeners. The anonymous mapEventListener is the callback surface for the map layers. It adds
 * and removes objects, routes and render items, and passes move, state and animation changes on to
 * the registered MapEvents listeners. Transform start and end are paired through the
 * transformNotified flag, so transform listeners get one start per move. Touches go to the gesture
 * handler and detector, or, once a long press picks a draggable marker, to the drag listeners
 * until the finger lifts or the gesture is cancelled. Layout and size changes push the view size
 * into the map data and its bounds calculator.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.MapState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapOverlayView extends BaseMapView implements SettingsListener {
    public FollowMode followMode = FollowMode.NONE;
    public boolean transforming = false;
    /**
     * Shared drag state. onLongPress fills in draggedMarker, and onTouchEvent reads it and its
     * dragListeners while a drag is running.
     */
    public MarkerDragState selectionState = new MarkerDragState();
    public MapLayerController mapRenderer;
    public MapObjectGroup mapObjects;
    public PositioningManager positioningManager;
    public Rect compassBounds;
    public Integer transformId;
    /**
     * addListener and the state, move and animation dispatches all lock on this list. addListener
     * drops null and duplicate entries.
     */
    public ArrayList<MapEvents> listeners;
    public HereMapView mapData;
    public MapTouchHandler touchHandler;
    public ImageView compassView;
    public NavteqCopyrightView compassOffset;
    public GestureHandler touchListener;
    public GestureDetector gestureDetector;
    /**
     * True from the first notifyTransformStart until the next notifyTransformEnd, so repeated move
     * starts reach transform listeners only once.
     */
    public Boolean transformNotified = false;
    public ArrayList<MapScheme> overlays;
    public MapScheme colorScheme = new MapScheme("normal.day.grey");
    public int animationState;
    /**
     * True while a marker drag is running. onTouchEvent uses it to choose between the gesture path
     * and the drag path.
     */
    public boolean gestureActive = false;

    public MapOverlayView(Context context) {
        super(context);
    }

    /**
     * Callback object handed to the map layers. Most methods forward to the outer view, and the
     * event methods pass each event on to every MapEvents listener.
     */
    public MapRenderer mapEventListener = new MapRenderer() {

        @Override
        public int getAnimationState() {
            return animationState;
        }

        @Override
        public void addRoute(MapRoute mapRoute) {
            MapOverlayView.this.addRoute(mapRoute);
        }

        @Override
        public void removeRoute(MapRoute mapRoute) {
            MapOverlayView.this.removeRoute(mapRoute);
        }

        // Returns true only when the group exists, does not already hold the object, and accepts
        // it; only then do listeners hear onObjectAdded. The object is attached to this view
        // before it is added.
        @Override
        public boolean addMapObject(MapObject object) {
            boolean hasAdded = false;
            if (mapObjects != null && !mapObjects.getObjects().contains(object)) {
                BaseMapGroup.from(object).attachTo(MapOverlayView.this);
                if (mapObjects.addObject(object)) {
                    hasAdded = true;
                    for (MapEvents event : listeners) {
                        event.onObjectAdded(MapOverlayView.this, object);
                    }

                }
            }
            return hasAdded;
        }

        // Removes the object from the group and detaches it by attaching it to null. It then frees
        // the object's render handle in the layer controller and tells each listener.
        @Override
        public void removeMapObject(MapObject object) {
            mapObjects.removeObject(object);
            BaseMapGroup mapGroup = BaseMapGroup.from(object);
            mapGroup.attachTo((MapOverlayView) null);
            mapRenderer.release(mapGroup.getRenderHandle());
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                listeners.get(i).onObjectRemoved(MapOverlayView.this, object);
            }
        }

        @Override
        public List<ViewObject> getViewObjectsIn(RectF rectF) {
            return MapOverlayView.this.getViewObjectsIn(rectF);
        }

        @Override
        public List<ViewObject> getViewObjectsAt(PointF pointF) {
            return MapOverlayView.this.getViewObjectsAt(pointF);
        }

        @Override
        public void onStateChanged(boolean state) {
            if (listeners == null) {
                return;
            }

            synchronized (listeners) {
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    MapEvents event = (MapEvents) iterator.next();
                    event.onStateChanged(MapOverlayView.this, state);
                }
            }
        }

        // Transform listeners are told first, even when no MapEvents list exists.
        @Override
        public void onMapMoveStart() {
            notifyTransformStart();
            if (listeners == null) {
                return;
            }
            synchronized (listeners) {
                for (int i = 0, count = listeners.size(); i < count; i++) {
                    listeners.get(i).onMapMoveStart(MapOverlayView.this);
                }
            }
        }

        @Override
        public void onAnimationChanged(Map.Animation animation, boolean state) {
            if (listeners == null) {
                return;
            }

            synchronized (listeners) {
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    MapEvents event = (MapEvents) iterator.next();
                    event.onAnimationChanged(MapOverlayView.this, animation, state);
                }

            }
        }

        @Override
        public void stopAnimation() {
            clearAnimation();
        }

        // Refreshes the renderer's layers, then requests a new frame.
        @Override
        public void refreshLayers() {
            mapRenderer.refresh();
            redraw();
        }

        @Override
        public void requestRedraw() {
            invalidate();
        }

        @Override
        public void onMapMoveEnd() {
            notifyTransformEnd();

            if (listeners == null) {
                return;
            }
            synchronized (listeners) {
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    MapEvents event = (MapEvents) iterator.next();
                    event.onMapMoveEnd(MapOverlayView.this);
                }

            }
        }

        @Override
        public boolean addRenderItem(RenderItem renderItem) {
            return mapRenderer.addRenderItem(renderItem);
        }

        // Matches by reference, not equals. Example: with bindings A(X), B(Y), C(X) and item X, C
        // is released and removed while A stays. The controller is rebuilt and a render is
        // requested only when a match is found. The return value is the result of the list
        // removal.
        @Override
        public boolean removeRenderItem(RenderItem renderItem) {
            MapLayerController controller = mapRenderer;
            RenderBinding match = null;
            // the last binding that holds the item is the one removed
            for (RenderBinding binding : controller.bindings) {
                if (renderItem == binding.item) {
                    match = binding;
                }
            }
            boolean removed;
            if (match != null) {
                match.release();
                removed = controller.bindings.remove(match);
                controller.rebuild();
                controller.mapView.requestRender();
            } else {
                removed = false;
            }
            return removed;
        }

        @Override
        public boolean handleTouch(MotionEvent motionEvent) {
            MapTouchHandler handler = MapOverlayView.this.touchHandler;
            return false;
        }
    };

    public MarkerDragListener markerListener = new MarkerDragListener() {
        @Override
        public void onMarkerDragStart(MapMarker mapMarker, PointF pointF) {
        }

        @Override
        public void onMarkerDragEnd(MapMarker mapMarker, PointF pointf) {
            // Clearing the flag sends later touches back to the gesture path in onTouchEvent.
            gestureActive = false;
        }

        @Override
        public void onMarkerDrag(MapMarker mapMarker, PointF pointF) {
        }
    };

    /**
     * Null is ignored. Unlike addMapObject on mapEventListener, nothing is attached here and no
     * listener is notified.
     */
    public void addRoute(MapRoute route) {
        if (route != null) {
            mapObjects.addObject(route);
        }

    }

    public void removeRoute(MapRoute route) {
        if (route != null) {
            mapObjects.removeRoute(route);
        }
    }

    /**
     * Returns null when no marker is selected or the selected marker has no icon.
     */
    public Bitmap getSelectedMarkerBitmap() {
        MapMarker mapMarker = MarkerSelection.getSelectedMarker();
        return mapMarker != null ? createMarkerBitmap(mapMarker) : null;
    }
    /**
     * Sends each transform listener a MapState with zeros for its first two values, plus the
     * current zoom and center. If the state has no center yet, the center is first set from the
     * centerX and centerY tile position, at the same zoom and without animation. Clearing
     * transformNotified at the end lets the next move start be announced.
     */
    public void notifyTransformEnd() {
        CopyOnWriteArrayList<Map.OnTransformListener> transformListeners = mapData.transformListeners;
        if (transformListeners == null) {
            return;
        }
        synchronized (transformListeners) {
            for (int i = 0, count = transformListeners.size(); i < count; ++i) {
                Map.OnTransformListener listener = transformListeners.get(i);
                double zoomLevel = this.mapData.state.zoomLevel;
                if (mapData.state.center == null) {
                    mapData.setCenterAndZoom(AppUtils.tileToGeoCoordinate(mapData.centerX,mapData.centerY), Map.Animation.NONE, this.mapData.state.zoomLevel);
                }
                GeoCoordinate center = mapData.state.center;
                listener.onMapTransformEnd(new MapState(0.0F, 0.0F, zoomLevel, center));
            }
            transformNotified = false;
        }

    }

    public void notifyTransformStart() {
        CopyOnWriteArrayList<Map.OnTransformListener> transformListeners = mapData.transformListeners;
        if (transformListeners == null) {
            return;
        }
        synchronized (transformListeners) {
            // Checked under the list's lock, so two starts in a row notify only once.
            if (transformNotified) {
                return;
            }
            transformNotified = true;
            for (int i = 0, count = transformListeners.size(); i < count; ++i) {
                transformListeners.get(i).onMapTransformStart();
            }
        }
    }

    public void pauseRendering() {
        MapLayerController controller = this.mapRenderer;
        if (controller != null) {
            RenderSurface surface = controller.mapView;
            // Draining and then releasing once leaves exactly one permit, so one waiting acquire
            // can proceed after the paused flag is set.
            surface.paused.set(true);
            surface.renderPermits.drainPermits();
            surface.renderPermits.release();
            Object callback = surface.frameCallback;
            if (callback != null) {
                // The ticker's lock is released and the ticker is removed from its choreographer,
                // so no more frame callbacks run until resumeRendering posts it again.
                FrameTicker ticker = (FrameTicker) callback;
                ticker.frameLock.release();
                ticker.choreographer.removeFrameCallback(ticker);
            }
        }
    }

    /**
     * Does nothing until both mapData and mapRenderer exist. Reverses pauseRendering: it clears
     * paused, reposts the frame callback, adds one render permit, then rebinds this view to the
     * renderer.
     */
    public void resumeRendering() {
        if (mapData != null) {
            MapLayerController controller = this.mapRenderer;
            if (controller != null) {
                RenderSurface surface = controller.mapView;
                surface.paused.set(false);
                Object callback = surface.frameCallback;
                if (callback != null) {
                    FrameTicker ticker = (FrameTicker) callback;
                    ticker.choreographer.postFrameCallback(ticker);
                }
                surface.renderPermits.release();
                this.mapRenderer.setMap(this);
            }
        }
    }

    public void redraw() {
        mapRenderer.mapView.requestRender();
    }

    public final void updateViewport() {
        HereMapView map = mapData;

        float width = this.getWidth();
        float height = this.getHeight();
        boolean changed = false;


        // The update is skipped when there are no bounds yet and the view is still 0x0, so an
        // unmeasured view never creates empty bounds. Otherwise bounds are rewritten only if they
        // differ from (0, 0, width, height). For example, 800x600 bounds with an 800x480 view
        // become 800x480, followed by resize(800, 480).
        if (map.viewBounds != null || width != 0.0F || height != 0.0F) {
            if (map.viewBounds == null || map.viewBounds.left != 0.0F || map.viewBounds.top != 0.0F || map.viewBounds.right != width || map.viewBounds.bottom != height) {
                if (map.viewBounds == null) {
                    map.viewBounds = new RectF(0.0F, 0.0F, width, height);
                } else {
                    map.viewBounds.set(0.0F, 0.0F, width, height);
                }

                changed = true;
            }
        }

        if (changed) {
            this.mapData.resize(this.getWidth(), this.getHeight());
        }

        BoundsCalculator calculator = this.mapData.boundsCalculator;
        // The calculator takes height before width and is skipped until it reports ready.
        if (calculator != null && calculator.isReady()) {
            double zoomLevel = this.mapData.state.zoomLevel;
            calculator.updateViewSize(this.mapData.viewBounds.height(), this.mapData.viewBounds.width());
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Paints nothing itself. Each frame refreshes the gesture handler and then the viewport,
        // and the whole step is skipped until map data exists.
        if (mapData == null) {
            return;
        }
        touchListener.update();
        updateViewport();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The renderer is rebound and its surface laid out to the same box before the compass is
        // placed.
        mapRenderer.setMap(this);
        mapRenderer.mapView.layout(left, top, right, bottom);
        if (compassOffset != null) {
            // Computed once on first layout and reused afterwards, so later size changes keep the
            // old position. Example: right 1080, bottom 1920, a 100x100 compass and offset (-20,
            // -40) give Rect(960, 1780, 1080, 1880). The offset moves the left edge and both
            // vertical edges, but not the right edge.
            if (compassBounds == null) {
                compassBounds = new Rect(getRight() - compassView.getWidth() + compassOffset.screenSize.x,
                        getBottom() - compassView.getHeight() + compassOffset.screenSize.y,
                        getRight(),
                        getBottom() + compassOffset.screenSize.y);
            }
            this.compassView.layout(this.compassBounds.left, this.compassBounds.top, this.compassBounds.right, this.compassBounds.bottom);
            compassView.bringToFront();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is ignored, and so is any size that arrives before map data
        // exists.
        if (w != 0 && h != 0) {
            if (mapData == null) {
                return;
            }
            this.mapData.viewBounds = new RectF(0.0F, 0.0F, w, h);
            this.mapData.resize(w, h);
            BoundsCalculator calculator = this.mapData.boundsCalculator;
            double zoomLevel = this.mapData.state.zoomLevel;
            calculator.updateViewSize(this.mapData.viewBounds.height(), this.mapData.viewBounds.width());
            // Firing move end after the resize notifies transform and MapEvents listeners of the
            // new view state.
            this.mapEventListener.onMapMoveEnd();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Normal path: the gesture handler gets every event and counts it as handled. The
        // detector, which finds long presses, sees only single-pointer events.
        if (!this.gestureActive) {
            if (this.touchListener != null) {
                this.touchListener.onTouch(this, event);
                handled = true;
            }
            if (event.getPointerCount() == 1 && this.gestureDetector != null) {
                this.gestureDetector.onTouchEvent(event);
            }
        } else if (this.selectionState != null && event.getPointerCount() <= 2) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                PointF pointF = new PointF(event.getX(), event.getY());
                for (MarkerDragListener listener : this.selectionState.dragListeners) {
                    listener.onMarkerDrag(this.selectionState.draggedMarker, pointF);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                this.selectionState.finishDrag(event);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.selectionState.finishDrag(event);
            } else {
                Logger.log(3, "gb", "Unhandled event", new Object[0]);
                return handled;
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Creates the list on first use. A scheme already present by equals is skipped, so listeners
     * hear onSchemeAdded once per scheme.
     */
    public void addScheme(MapScheme colorScheme) {
        if (this.overlays == null) {
            this.overlays = new ArrayList();
        }

        if (!this.overlays.contains(colorScheme)) {

            this.overlays.add(colorScheme);
            for (int i = 0, count = this.listeners.size(); i < count; i++) {
                this.listeners.get(i).onSchemeAdded(this, colorScheme);
            }
        }

    }

    public Bitmap createMarkerBitmap(MapMarker mapMarker) {
        Bitmap bitmap = null;
        if (mapMarker != null) {
            Image imageIcon = mapMarker.getIcon();
            if (imageIcon != null) {
                bitmap = ImageConverter.wrap(imageIcon).toBitmap();
            }
        }

        return bitmap;
    }

    public ArrayList<com.here.android.mpa.common.ViewObject> getViewObjectsAt(PointF pointF) {
        // A point is treated as a zero-size rectangle at that point.
        return getViewObjectsIn(new RectF(pointF.x, pointF.y, pointF.x, pointF.y));
    }

    /**
     * Both rect corners are mapped to geo coordinates to form a box, and each object's group
     * decides visibility from the screen rect and that box. An object whose group is a
     * RouteMapObject with an overlay is swapped for the cached MapRoute when the cache has one.
     * Returns an empty list when no object group exists.
     */
    public ArrayList<com.here.android.mpa.common.ViewObject> getViewObjectsIn(RectF rect) {
        ArrayList<com.here.android.mpa.common.ViewObject> result = new ArrayList();
        BoundsCalculator calculator = this.mapData.boundsCalculator;
        GeoCoordinate topLeft = calculator.toGeoCoordinate(rect.left, rect.top);
        GeoCoordinate bottomRight = calculator.toGeoCoordinate(rect.right, rect.bottom);
        GeoBoundingBox box = new GeoBoundingBox(topLeft, bottomRight);
        MapObjectGroup group = this.mapObjects;
        Collection objects = group != null ? group.getObjects() : Collections.emptyList();
        Iterator iterator = objects.iterator();

        while (iterator.hasNext()) {
            MapObject mapObject = (MapObject) iterator.next();
            BaseMapGroup mapGroup = BaseMapGroup.from(mapObject);
            if (mapGroup.isVisibleIn(rect, box)) {
                MapRoute route = null;
                RouteOverlay overlay;
                if (mapGroup instanceof RouteMapObject && (overlay = ((RouteMapObject) mapGroup).routeOverlay) != null) {
                    route = RouteOverlay.routeCache.forRoute(overlay);
                }

                if (route != null) {
                    mapObject = route;
                }

                result.add(mapObject);
            }
        }

        return result;
    }

    public void addListener(MapEvents l) {
        synchronized (this.listeners) {
            if (l != null && !this.listeners.contains(l)) {
                this.listeners.add(l);
            }

        }
    }

    public class LongPressDetector extends GestureDetector.SimpleOnGestureListener {

        public LongPressDetector(PositionChangeListener positionChangeListener) {
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
            MarkerDragState selectionState = MapOverlayView.this.selectionState;
            if (selectionState.map != null) {
                for (ViewObject viewObject : selectionState.map.getViewObjects(selectionState.map.toHitArea(pointF))) {
                    if (viewObject.getBaseType() == ViewObject.Type.USER_OBJECT) {
                        MapObject mapObject = (MapObject) viewObject;
                        if ((mapObject instanceof MapMarker)) {
                            Iterator it = MarkerDragState.draggableMarkers.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                MapMarker mapMarker = (MapMarker) it.next();
                                if (mapMarker.equals(mapObject)) {
                                    selectionState.draggedMarker = mapMarker;
                                    Iterator<MarkerDragListener> it2 = selectionState.dragListeners.iterator();
                                    while (it2.hasNext()) {
                                        it2.next().onMarkerDragStart(selectionState.draggedMarker, pointF);
                                    }
                                    MapOverlayView.this.gestureActive = true;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            MapOverlayView.this.gestureActive = false;
        }
    }

    public enum FollowMode {
        NONE,
        FOLLOW,
        SENSOR
    }
}

/*
 * Implements a map camera and object registry over HERE SDK types, converting between screen
 * pixels and world coordinates and passing every visible change to a pluggable MapRenderer.
 * Centering and zoom requests from setCenter, zoomToBounds, panByOffset and animateZoom end in
 * animateTo. animateTo either applies the new center and zoom at once through applyCenterZoom, or
 * runs a 20-step linear animation on a Handler. View size, padding and pixel center are shared
 * state, and a padded center requested before the view has a size is applied again on the next
 * onSizeChanged. Scheme and language choices are stored in SettingsManager, and the renderer
 * reloads them.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapContainer;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.PositionIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class HereMapView implements MapViewApi {
    /**
     * Screen point the map centers on: NO_POINT (-1,-1) until a view size is known, then the
     * middle of the padded area.
     */
    public PointF pixelCenter;
    /**
     * View size in pixels. While null, width and height read as 0 and hasViewSize is false.
     */
    public RectF viewBounds;
    public MapState2 state;
    public HashSet<MapOptions> mapObjects;
    /**
     * Set by setCenter when padding exists but the view has no size yet, so that onSizeChanged
     * repeats the centering once the size is known.
     */
    public boolean pendingRecenter;
    /**
     * Touch target size in pixels, used by getTouchRect.
     */
    public int touchWidth;
    public int touchHeight;
    public GestureState gestureState;
    public Runnable notifyRunnable;
    public CopyOnWriteArrayList<Map.OnSchemeChangedListener> schemeListeners;
    public CopyOnWriteArrayList<Map.OnTransformListener> transformListeners;
    public MapRenderer renderer;
    public SchemeHandler schemeHandler;
    /**
     * Last center applied through applyCenterZoom, in the same world units as
     * AppUtils.longitudeToWorldX and latitudeToWorldY.
     */
    public double centerX;
    public double centerY;
    /**
     * Current position and zoom of a linear animation. Each tick applies the step values once and
     * counts animSteps down from 20.
     */
    public double animX;
    public double animY;
    public double stepX;
    public double stepY;
    public double animZoom;
    public double stepZoom;
    public int animSteps;
    public Handler handler;
    public Runnable animationRunnable;
    /**
     * Plain objects keyed by the hash code of their BaseMapGroup, so removeMapObject drops the
     * same entry.
     */
    public SparseArray<MapObject> objectMap;
    public Context context;
    public BoundsCalculator boundsCalculator;
    public Map.InfoBubbleAdapter infoBubbleAdapter;
    public PositionIndicator positionIndicator;
    /**
     * Default for MapState2.bounds. getVisibleBounds computes live bounds whenever the stored box
     * reports itself empty.
     */
    public static final GeoBoundingBox EMPTY_BOUNDS = new GeoBoundingBox(new GeoCoordinate(0.0D, 0.0D), new GeoCoordinate(0.0D, 0.0D));
    /**
     * Shared marker for no padding. onSizeChanged compares against it by identity, so only an
     * array set through setPadding triggers re-padding.
     */
    public static final int[] ZERO_PADDING = new int[]{0, 0, 0, 0};
    public static final PointF NO_POINT = new PointF(-1.0F, -1.0F);

    public HereMapView() {
        pixelCenter = NO_POINT;
        mapObjects = new HashSet<>();
        touchWidth = 51;
        touchHeight = 51;
        state = new MapState2();
        gestureState = new GestureState();
        // Posted to the main handler by applyCenterZoom, so each camera change asks the renderer
        // for a redraw.
        notifyRunnable = new Runnable() {
            public void run() {
                if(renderer != null) renderer.requestRedraw();
            }
        };
        schemeListeners = new CopyOnWriteArrayList<>();
        transformListeners = new CopyOnWriteArrayList<>();
        // Starts with the no-op renderer so every renderer call works before a real one is
        // assigned.
        renderer = new NullRenderer();
        schemeHandler = SchemeRegistry.defaultSchemeHandler;
        handler = new Handler();
        animationRunnable = new Runnable() {
            public void run() {
                synchronized(this) {
                    try {
                        // Reposts itself every 10 ms while stepAnimation reports steps left. An
                        // exception stops the reposting and is only logged.
                        if(stepAnimation(HereMapView.this)) {
                            handler.postDelayed(this, 10L);
                        }
                    } catch (Exception e) {
                        Log.e("MapDisplay", "Animation Interrupted: " + e.getMessage() + ": animation count: " + animSteps);
                    }

                }
            }
        };
        objectMap = new SparseArray<>();
        this.context = AppContextHolder.context;
        boundsCalculator = new BoundsCalculator(this);
    }

    public float getViewWidth() {
        return viewBounds == null ? 0.0F : viewBounds.width();
    }

    public float getViewHeight() {
        return viewBounds == null ? 0.0F : viewBounds.height();
    }

    /**
     * Offsets the center's world position by the pixel distance from the view middle, divided by
     * pixels per world unit. For example, with width 1000, x 600 and scale 1000, world X grows by
     * 0.1. Returns null while the center or view size is unknown; the padded pixel center is not
     * used here.
     */
    public GeoCoordinate toGeoCoordinate(PointF screen) {
        if(screen == null) {
            throw new NullPointerException("PointF is out of range.");
        } else if(state.center != null && viewBounds != null) {
            double xt = AppUtils.longitudeToWorldX(state.center);
            xt += ((double)screen.x - viewBounds.width() / 2.0D) / (double)getZoomScale();
            double yt = AppUtils.latitudeToWorldY(state.center);
            yt += ((double)screen.y - viewBounds.height() / 2.0D) / (double)getZoomScale();
            return new GeoCoordinate(AppUtils.tileYToLatitude(yt), AppUtils.tileXToLongitude(xt));
        } else {
            return null;
        }
    }

    /**
     * Keeps input order; an entry is null wherever toGeoCoordinate returned null.
     */
    public List<GeoCoordinate> toGeoCoordinates(List<PointF> screenPoints) {
        List<GeoCoordinate> points = new ArrayList<>();

        for(int i = 0; i < screenPoints.size(); ++i) {
            points.add(i, this.toGeoCoordinate(screenPoints.get(i)));
        }

        return points;
    }

    /**
     * Inverse of toGeoCoordinate: the world distance from the center times pixels per world unit,
     * measured from the view middle. Needs viewBounds to be set.
     */
    public PointF toScreenPoint(GeoCoordinate point) {
        double xt = (double)this.getZoomScale();
        xt *= AppUtils.longitudeToWorldX(point) - AppUtils.longitudeToWorldX(this.state.center);
        float x = (float)(this.viewBounds.width() / 2.0D + xt);
        double yt = (double)this.getZoomScale();
        yt *= AppUtils.latitudeToWorldY(point) - AppUtils.latitudeToWorldY(this.state.center);
        float y = (float)(this.viewBounds.height() / 2.0D + yt);
        return new PointF(x, y);
    }

    /**
     * Pixels per world unit for the current zoom and orientation; both screen conversions scale by
     * it.
     */
    public int getZoomScale() {
        return AppUtils.zoomToPixels(this.state.zoom, this.state.orientation);
    }

    public List<PointF> toScreenPoints(List<GeoCoordinate> geoCoordinates) {
        List<PointF> screenPoints = new ArrayList<>();

        for(int i = 0; i < geoCoordinates.size(); ++i) {
            screenPoints.add(i, this.toScreenPoint(geoCoordinates.get(i)));
        }

        return screenPoints;
    }

    /**
     * An unchanged zoom skips the renderer calls. Out-of-range values still bracket the renderer
     * calls, but MapState2.setZoom ignores them.
     */
    public void setZoomLevel(double zoomLevel) {
        if(this.state.zoom != zoomLevel) {
            this.renderer.onTransformStart();
            this.state.setZoom(zoomLevel);
            this.renderer.onTransformEnd();
        }
    }

    public void setCenter(GeoCoordinate geoCoordinate, Map.Animation animation) {
        this.setCenter(geoCoordinate, animation, this.state.zoom);
    }

    /**
     * A zoom of -1 keeps the current zoom, other values outside 2..20 throw, and a null coordinate
     * does nothing. The state is set at once without animation, or when the bounds calculator or
     * view size isn't ready; otherwise the camera animates to the target's world position.
     */
    public void setCenter(GeoCoordinate geoCoordinate, Map.Animation animation, double zoomLevel) {
        if(zoomLevel != -1.0D && (zoomLevel > 20.0D || zoomLevel < 2.0D)) {
            throw new IllegalArgumentException("New zoom level value is out of range.");
        } else if(geoCoordinate != null) {
            // -1 keeps the current zoom level
            if(zoomLevel == -1.0D) {
                zoomLevel = this.state.zoom;
            }

            // With padding, the requested point must sit in the middle of the padded area, so the
            // real center moves by half of each padding's share of the visible box. For example, a
            // box 0.2 degrees wide in a 1000 px view with left padding 100 gives w = 0.2 * 100 /
            // 1000 / 2 = 0.01.
            if(this.hasPadding()) {
                if(this.hasViewSize()) {
                    // The shift is skipped when the padding doesn't fit the view or orientation is
                    // 0.
                    if(this.hasViewSize() && this.hasPadding() && this.hasValidPadding() && this.state.orientation != 0) {
                        BoundsCalculator calc = this.boundsCalculator;
                        int tileSize = AppUtils.zoomToPixels(zoomLevel, this.state.orientation);
                        GeoBoundingBox curBox = calc.getBounds(geoCoordinate, 0.0F, 0.0F, calc.map.getViewWidth(), calc.map.getViewHeight(), tileSize);
                        double w = curBox.getWidth() * (double)this.state.padding[0] / (double)this.getViewWidth() / 2.0D;
                        double e = curBox.getWidth() * (double)this.state.padding[2] / (double)this.getViewWidth() / 2.0D;
                        double n = curBox.getHeight() * (double)this.state.padding[1] / (double)this.getViewHeight() / 2.0D;
                        double s = curBox.getHeight() * (double)this.state.padding[3] / (double)this.getViewHeight() / 2.0D;
                        double lat = geoCoordinate.getLatitude() + n - s;
                        double lng = geoCoordinate.getLongitude() - w + e;
                        // Latitude is clamped to the Web Mercator limit, and longitude wraps: -181
                        // becomes 179 and 181 becomes -179.
                        if(lat < -85.05112878D) {
                            lat = -85.05112878D;
                        } else if(lat > 85.05112878D) {
                            lat = 85.05112878D;
                        }

                        if(lng < -180.0D) {
                            lng = 360.0D - Math.abs(lng);
                        } else if(lng > 180.0D) {
                            lng = lng - 360.0D;
                        }

                        geoCoordinate = new GeoCoordinate(lat, lng);
                    }
                } else {
                    // Centering still goes ahead now without the padding shift; onSizeChanged
                    // applies the shift later.
                    this.pendingRecenter = true;
                }
            }

            if(animation == Map.Animation.NONE) {
                this.renderer.onTransformStart();
                this.state.setZoom(zoomLevel);
                this.state.center = geoCoordinate;
                this.renderer.onTransformEnd();
            } else if(this.boundsCalculator.isReady() && this.hasViewSize()) {
                double cx = AppUtils.longitudeToWorldX(geoCoordinate);
                double cy = AppUtils.latitudeToWorldY(geoCoordinate);
                this.animateTo(cx, cy, zoomLevel, animation, false);
            } else {
                this.renderer.onTransformStart();
                this.state.setZoom(zoomLevel);
                this.state.center = geoCoordinate;
                this.renderer.onTransformEnd();
                // Keeps centerX and centerY in step with the directly set center, since
                // applyCenterZoom doesn't run on this path.
                this.centerX = AppUtils.longitudeToWorldX(this.state.center);
                this.centerY = AppUtils.latitudeToWorldY(this.state.center);
            }

        }
    }

    public void setCenterX(double centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(double centerY) {
        this.centerY = centerY;
    }

    public double getMinZoom() {
        return 2.0D;
    }

    public double getMaxZoom() {
        return 20.0D;
    }

    public void setPaused(boolean b) {
    }

    /**
     * Negative values throw. A pair whose sum reaches the view size is logged, the padding is
     * still stored, and the pixel center stays at the plain view middle. Otherwise the pixel
     * center is the middle of the padded area: width 1000, left 100 and right 300 give (1000 - 300
     * + 100) / 2 = 400.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if(left < 0 || top < 0 || right < 0 || bottom < 0) {
            throw new IllegalArgumentException("Padding can not be less than 0.");
        }

        this.state.padding = new int[]{left, top, right, bottom};
        this.pixelCenter = this.getCenterPoint();
        if(this.hasViewSize()) {
            if(left + right >= this.getViewWidth()) {
                Log.e("HereMapView", String.format("Sum of left(%d) and right(%d) padding can not be higher than map width(%.1f)", left, right, this.getViewWidth()));
                return;
            }

            if(top + bottom >= this.getViewHeight()) {
                Log.e("HereMapView", String.format("Sum of top(%d) and bottom(%d) padding can not be higher than map height(%.1f)", top, bottom, this.getViewHeight()));
                return;
            }

            this.pixelCenter = new PointF((this.getViewWidth() - (float)right + (float)left) / 2.0F, (this.getViewHeight() - (float)bottom + (float)top) / 2.0F);
        }
    }

    /**
     * Re-applies padding against the current size and falls back to the view middle if the pixel
     * center lies outside width by height, then runs any pending recenter. The arguments serve
     * only this range check; the size itself comes from viewBounds.
     */
    public synchronized void onSizeChanged(int width, int height) {
        if(this.state.padding != ZERO_PADDING) {
            this.setPadding(this.state.padding[0], this.state.padding[1], this.state.padding[2], this.state.padding[3]);
        }

        PointF center = this.pixelCenter;
        if(center.x > width || center.x < 0.0F || center.y > height || center.y < 0.0F) {
            this.pixelCenter = this.getCenterPoint();
        }

        if(this.pendingRecenter && this.hasPadding() && this.hasViewSize()) {
            this.setCenter(this.state.center, Map.Animation.NONE);
        }

        // Cleared even when the recenter couldn't run, so each request fires at most once.
        this.pendingRecenter = false;
    }

    /**
     * Returns a copy, so callers can't change the stored point.
     */
    public PointF getPixelCenter() {
        return new PointF(this.pixelCenter.x, this.pixelCenter.y);
    }

    /**
     * Sets ZERO_PADDING, so a later onSizeChanged keeps this explicit point instead of recomputing
     * one from padding.
     */
    public void setPixelCenter(PointF pixelCenter) {
        if(pixelCenter == null) {
            return;
        }

        this.state.padding = ZERO_PADDING;
        this.pixelCenter = new PointF(pixelCenter.x, pixelCenter.y);
    }

    /**
     * Containers and routes remove their children recursively; a route's overlay objects go before
     * the route itself. A plain object has any open info bubble hidden, then leaves the renderer
     * and objectMap. Every path detaches the object and returns true.
     */
    public boolean removeMapObject(MapObject mapObject) {
        if(mapObject instanceof MapContainer) {
            this.removeMapObjects(((MapContainer)mapObject).getAllMapObjects());
        } else if(mapObject instanceof MapRoute) {
            this.removeMapObjects(RouteOverlay.forRoute((MapRoute)mapObject).getMapObjects());
            this.renderer.removeRoute((MapRoute)mapObject);
        } else {
            if(mapObject instanceof MapMarker && ((MapMarker)mapObject).isInfoBubbleVisible()) {
                ((MapMarker)mapObject).hideInfoBubble();
            }

            BaseMapGroup object = BaseMapGroup.forObject(mapObject);
            this.renderer.removeObject(mapObject);
            this.objectMap.remove(object.hashCode());
        }

        BaseMapGroup.forObject(mapObject).setMap((HereMapView)null);
        return true;
    }

    /**
     * Hands each stored MapOptions to the renderer again; the renderer's results are ignored.
     */
    public final void updateMapObjects() {
        for(MapOptions mapOptions : this.mapObjects) {
            this.renderer.addOptions(mapOptions);
        }

    }

    /**
     * Returns false only for a null or empty list; the results of single removals aren't checked.
     */
    public boolean removeMapObjects(List<MapObject> mapObjects) {
        if(mapObjects != null && !mapObjects.isEmpty()) {
            for(MapObject object : mapObjects) {
                this.removeMapObject(object);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * A container reports success whatever its children do. A route is drawn and attached only if
     * its overlay list was non-empty. A plain object is recorded and attached even when the
     * renderer refuses it, and false is then returned.
     */
    public boolean addMapObject(MapObject mapObject) {
        boolean success;
        if(mapObject instanceof MapContainer) {
            this.addMapObjects(((MapContainer)mapObject).getAllMapObjects());
            BaseMapGroup.forObject(mapObject).setMap(this);
            success = true;
        } else if(mapObject instanceof MapRoute) {
            success = this.addMapObjects(RouteOverlay.forRoute((MapRoute)mapObject).getMapObjects());
            if(success) {
                this.renderer.addRoute((MapRoute)mapObject);
                BaseMapGroup.forObject(mapObject).setMap(this);
            }
        } else {
            success = this.renderer.addObject(mapObject);
            BaseMapGroup object = BaseMapGroup.forObject(mapObject);
            this.objectMap.put(object.hashCode(), mapObject);
            BaseMapGroup.forObject(mapObject).setMap(this);
        }

        return success;
    }

    public boolean addMapObjects(List<MapObject> mapObjects) {
        if(mapObjects != null && !mapObjects.isEmpty()) {
            for(MapObject object : mapObjects) {
                this.addMapObject(object);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the primary label language to the default locale and always reports true.
     */
    public boolean recenter() {
        this.setPrimaryLanguage(LocaleUtil.getDefaultLocale());
        return true;
    }

    /**
     * Picks the pixels per world unit that fit the box's world extent into minNeW by maxSE pixels
     * and turns that into a zoom as log2 of its ratio to orientation. The zoom is then scaled by a
     * factor from 0.97 at zoom 2 to 0.99 at zoom 20. For example, zoom 11 gives 0.99 - 9 / 18 *
     * 0.02 = 0.98, so 10.78.
     */
    public void zoomToBounds(GeoBoundingBox boundingBox, int minNeW, int maxSE, Map.Animation animation) {
        double cx = AppUtils.longitudeToWorldX(boundingBox.getCenter());
        double cy = AppUtils.latitudeToWorldY(boundingBox.getCenter());
        float zoomWidth = (float)AppUtils.longitudeToWorldX(boundingBox.getTopLeft());
        float zoomHeight = (float)AppUtils.latitudeToWorldY(boundingBox.getTopLeft());
        float zoomWidth1 = (float)AppUtils.longitudeToWorldX(boundingBox.getBottomRight());
        float zoomHeight1 = (float)AppUtils.latitudeToWorldY(boundingBox.getBottomRight());
        RectF mapBounds = new RectF(zoomWidth, zoomHeight, zoomWidth1, zoomHeight1);
        double wtz;
        // A single point yields orientation * 2^20, which is zoom 20 before the factor when
        // orientation isn't 0. A box that is flat in one direction is fitted by the other
        // direction only.
        if(mapBounds.height() == 0.0D && mapBounds.width() == 0.0D) {
            wtz = this.state.orientation * 1048576;
        } else if(mapBounds.height() == 0.0D) {
            wtz = minNeW / mapBounds.width();
        } else if(mapBounds.width() == 0.0D) {
            wtz = maxSE / mapBounds.height();
        } else {
            wtz = Math.min((double)(maxSE / mapBounds.height()), (double)(minNeW / mapBounds.width()));
        }

        double zoom = Math.log(wtz / (double)this.state.orientation) / Math.log(2.0D);
        double interMax = 0.99D;
        double zoomStop = 20.0D;
        double newZoomWidth = interMax - (zoomStop - zoom) / (zoomStop - 2.0D) * 0.02D;
        zoom *= newZoomWidth;
        this.animateTo(cx, cy, zoom, animation, false);
        // Without animation, animateTo calls onTransformStart after applying, so this call closes
        // that pair.
        if(animation == Map.Animation.NONE) {
            this.renderer.onTransformEnd();
        }

    }

    /**
     * Adds the pixel distance offset minus dest, truncated to whole pixels and divided by pixels
     * per world unit, to the center's world position. For example, offset.x 300 and dest.x 200 add
     * 100 / scale to world X. Applied without animation.
     */
    public void panByOffset(PointF offset, PointF dest) {
        int pixPerUnit = this.getZoomScale();
        double cx = AppUtils.longitudeToWorldX(this.state.center);
        cx += (double)((int)(offset.x - dest.x) / (float)pixPerUnit);
        double cy = AppUtils.latitudeToWorldY(this.state.center);
        cy += (double)((int)(offset.y - dest.y) / (float)pixPerUnit);
        this.animateTo(cx, cy, this.state.zoom, Map.Animation.NONE, false);
    }

    /**
     * Values outside 2..20 other than -1 are ignored silently instead of throwing. The padded
     * center from getCenter2 is kept.
     */
    public void animateZoom(double zoomLevel, Map.Animation animation) {
        if(zoomLevel == -1.0D || zoomLevel <= 20.0D && zoomLevel >= 2.0D) {
            this.setCenter(this.state.getCenter2(), animation, zoomLevel);
        }
    }

    /**
     * Runs only when the name differs from the stored one; it then stores the new name and
     * compares the satellite kind of the old and new scheme. A change of kind switches the tile
     * layer, while the same kind only bumps a counter.
     */
    public void setMapScheme(String scheme) {
        String oldScheme = SettingsManager.getInstance().getSetting("MAP-SCHEME");
        if(!scheme.contentEquals(oldScheme)) {
            SettingsManager.getInstance().settings.put("MAP-SCHEME", scheme);

            TileSchemeHandler schemeHandler = (TileSchemeHandler) this.schemeHandler;
            boolean oldIsSatellite = schemeHandler.isSatelliteScheme(oldScheme);
            boolean newIsSatellite = schemeHandler.isSatelliteScheme(scheme);
            if(!oldIsSatellite && newIsSatellite) {
                schemeHandler.setLayer(true, "satellite");
            } else if(oldIsSatellite && !newIsSatellite) {
                schemeHandler.setLayer(true, "tile_map");
            } else {
                schemeHandler.countLayer(newIsSatellite ? "satellite" : "tile_map", "mapSchemeCount");
            }

            renderer.reloadSettings();
            notifySchemeChanged(scheme);
        }

    }

    public String getMapScheme() {
        return SettingsManager.getInstance().getSetting("MAP-SCHEME");
    }

    public List<String> getAvailableSchemes() {
        List<String> schemes = new ArrayList<>();
        schemes.add("normal.day");
        schemes.add("satellite.day");
        schemes.add("terrain.day");
        schemes.add("hybrid.day");
        schemes.add("normal.day.grey");
        return schemes;
    }

    /**
     * Centers the rectangle on the point: with 51 px, (51 - 1) >> 1 = 25, so it spans x - 25 to x
     * + 25.
     */
    public ViewRect getTouchRect(PointF point) {
        return new ViewRect((int)point.x - (this.touchWidth - 1 >> 1), (int)point.y - (this.touchHeight - 1 >> 1), this.touchWidth, this.touchHeight);
    }

    public List<ViewObject> getViewObjectsAt(PointF touchPoint) {
        return this.renderer.getViewObjectsAt(touchPoint);
    }

    /**
     * Converts the x, y, width, height rectangle into the left, top, right, bottom form the
     * renderer takes.
     */
    public List<ViewObject> getViewObjectsIn(ViewRect rect) {
        return this.renderer.getViewObjectsIn(new RectF((float)rect.getX(), (float)rect.getY(), (float)(rect.getX() + rect.getWidth()), (float)(rect.getY() + rect.getHeight())));
    }

    public String getPrimaryLanguage() {
        return SettingsManager.getInstance().getSetting("PRIMARY-LANGUAGE");
    }

    /**
     * Returns false and leaves the settings unchanged when the locale maps to no map language.
     */
    public boolean setPrimaryLanguage(Locale locale) {
        String primaryLang = LanguageUtil.toMapLanguage(LocaleUtil.toLanguageCode(locale));
        if(primaryLang != null && primaryLang.length() > 0) {
            SettingsManager.getInstance().settings.put("PRIMARY-LANGUAGE", primaryLang);
            this.renderer.reloadSettings();
            return true;
        } else {
            return false;
        }
    }

    public String getSecondaryLanguage() {
        return SettingsManager.getInstance().getSetting("SECONDARY-LANGUAGE");
    }

    /**
     * A null locale clears the secondary language to an empty string and succeeds.
     */
    public boolean setSecondaryLanguage(Locale locale) {
        if(locale == null) {
            SettingsManager.getInstance().settings.put("SECONDARY-LANGUAGE", "");
            this.renderer.reloadSettings();
            return true;
        } else {
            String primaryLang = LanguageUtil.toMapLanguage(LocaleUtil.toLanguageCode(locale));
            if(primaryLang != null && primaryLang.length() > 0) {
                SettingsManager.getInstance().settings.put("SECONDARY-LANGUAGE", primaryLang);
                this.renderer.reloadSettings();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Padding order throughout is left, top, right, bottom.
     */
    public final boolean hasPadding() {
        return this.state.padding[0] != 0 || this.state.padding[1] != 0 || this.state.padding[2] != 0 || this.state.padding[3] != 0;
    }

    public final boolean hasViewSize() {
        return this.getViewHeight() > 0.0F && this.getViewWidth() > 0.0F;
    }

    /**
     * Each opposing pair must sum strictly below the view size. With no view size and non-negative
     * padding this is false.
     */
    public final boolean hasValidPadding() {
        return this.state.padding[0] + this.state.padding[2] < this.getViewWidth() && this.state.padding[1] + this.state.padding[3] < this.getViewHeight();
    }

    public final PointF getCenterPoint() {
        return this.hasViewSize()?new PointF(this.getViewWidth() / 2.0F, this.getViewHeight() / 2.0F):NO_POINT;
    }

    /**
     * Listeners are called in registration order on the caller's thread.
     */
    public void notifySchemeChanged(String scheme) {
        if(this.schemeListeners == null) {
            return;
        }

        synchronized(this.schemeListeners) {
            for(Map.OnSchemeChangedListener listener : this.schemeListeners) {
                listener.onMapSchemeChanged(scheme);
            }

        }
    }

    /**
     * addIfAbsent ignores duplicates, and the copy-on-write list lets listeners change during
     * notification.
     */
    public void addTransformListener(Map.OnTransformListener listener) {
        if(listener != null) {
            this.transformListeners.addIfAbsent(listener);
        }
    }

    public void removeTransformListener(Map.OnTransformListener listener) {
        if(listener != null) {
            this.transformListeners.remove(listener);
        }
    }

    public void addSchemeListener(Map.OnSchemeChangedListener listener) {
        if(listener != null) {
            this.schemeListeners.addIfAbsent(listener);
        }
    }

    public void removeSchemeListener(Map.OnSchemeChangedListener listener) {
        if(listener != null) {
            this.schemeListeners.remove(listener);
        }
    }

    /**
     * Posts a redraw before taking the lock, then clamps zoom to 2..20 and stores the center given
     * in world units. Without a view size, viewBounds becomes the display size scaled by 1.6, so
     * later conversions have a nonzero size.
     */
    public void applyCenterZoom(double centerX, double centerY, double zoomLevel, boolean requestImmediateFetch) {
        Runnable notifyTask = this.notifyRunnable;
        MainHandlerHolder.mainHandler.post(notifyTask);

        synchronized(this) {
            zoomLevel = AppUtils.clamp(zoomLevel, 2.0D, 20.0D);
            this.setZoomLevel(zoomLevel);
            float renderWidth = 1.6F;
            if(this.viewBounds == null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                viewBounds = new RectF(0f, 0f, display.getWidth() * renderWidth, display.getHeight() * renderWidth);
            }

            BoundsCalculator calc = this.boundsCalculator;
            double zoom = this.state.zoom;
            // Passes height before width.
            calc.setViewSize(this.viewBounds.height(), this.viewBounds.width());

            this.centerX = centerX;
            this.centerY = centerY;
            this.state.center = new GeoCoordinate(AppUtils.tileYToLatitude(centerY), AppUtils.tileXToLongitude(centerX));
            this.renderer.applyTransform(Map.Animation.NONE, requestImmediateFetch);
        }
    }

    /**
     * Clamps the target so the visible box stays inside the world. LINEAR stores per-step deltas
     * of one twentieth of the distance and starts the handler ticks; any other animation value is
     * applied at once.
     */
    public void animateTo(double cx, double cy, double level, Map.Animation animation, boolean requestImmediateFetch) {
        double x = this.clampToMapBounds(cx, 0);
        double y = this.clampToMapBounds(cy, 1);
        if(animation.equals(Map.Animation.LINEAR)) {
            this.stepZoom = (level - this.state.zoom) / 20.0D;
            double oldCX = AppUtils.longitudeToWorldX(this.state.center);
            double oldCY = AppUtils.latitudeToWorldY(this.state.center);
            // Steps are old minus target and are subtracted each tick, so after 20 ticks animX
            // equals the target. For example, old 0.50 and target 0.30 give a step of 0.01.
            this.stepX = (oldCX - x) / 20.0D;
            this.stepY = (oldCY - y) / 20.0D;
            this.animZoom = this.state.zoom;
            this.animX = oldCX;
            this.animY = oldCY;
            this.animSteps = 20;
            this.renderer.startAnimation(requestImmediateFetch);
            this.handler.postDelayed(this.animationRunnable, 0L);
        } else {
            this.applyCenterZoom(x, y, level, requestImmediateFetch);
            this.renderer.onTransformStart();
        }

    }

    /**
     * Keeps a center coordinate (direction 0 for X, 1 for Y) inside [h, 1 - h], where h is the
     * world distance from the visible box's center to its top-left corner. For example, center X
     * 0.5 and left edge 0.4 allow 0.1 to 0.9. Other directions pass through unchanged.
     */
    public final double clampToMapBounds(Double value, int direction) {
        GeoCoordinate center = this.state.getVisibleBounds().getCenter();
        GeoCoordinate bound = this.state.getVisibleBounds().getTopLeft();
        double halfRapport;
        switch(direction) {
            case 0:
                halfRapport = 0.0D;
                halfRapport += AppUtils.longitudeToWorldX(center) - AppUtils.longitudeToWorldX(bound);
                if(value.doubleValue() < halfRapport) {
                    value = halfRapport;
                }

                halfRapport = 1.0D - (AppUtils.longitudeToWorldX(center) - AppUtils.longitudeToWorldX(bound));
                if(value.doubleValue() > halfRapport) {
                    value = halfRapport;
                }
                break;
            case 1:
                halfRapport = 0.0D;
                halfRapport += AppUtils.latitudeToWorldY(center) - AppUtils.latitudeToWorldY(bound);
                if(value.doubleValue() < halfRapport) {
                    value = halfRapport;
                }

                halfRapport = 1.0D - (AppUtils.latitudeToWorldY(center) - AppUtils.latitudeToWorldY(bound));
                if(value.doubleValue() > halfRapport) {
                    value = halfRapport;
                }
        }

        return value.doubleValue();
    }

    /**
     * Advances one tick and applies it. Once the count is 0, it applies the final position,
     * removes pending ticks, ends the transform and returns false to stop reposting.
     */
    public static boolean stepAnimation(HereMapView map) {
        if(map.animSteps > 0) {
            map.animX -= map.stepX;
            map.animY -= map.stepY;
            map.animZoom += map.stepZoom;
            --map.animSteps;
            map.animateTo(map.animX, map.animY, map.animZoom, Map.Animation.NONE, true);
            return true;
        } else {
            map.animateTo(map.animX, map.animY, map.animZoom, Map.Animation.NONE, true);
            map.handler.removeCallbacks(map.animationRunnable);
            map.renderer.onTransformEnd();
            return false;
        }
    }

    public static boolean hasPaddingOf(HereMapView map) {
        return map.hasPadding();
    }

    public static boolean hasValidPaddingOf(HereMapView map) {
        return map.hasValidPadding();
    }

    public static boolean hasViewSizeOf(HereMapView map) {
        return map.hasViewSize();
    }

    /**
     * Camera state shared by UI calls and animation ticks; zoom and center are volatile.
     */
    public class MapState2 {
        public volatile double zoom;
        public volatile GeoCoordinate center;
        public final GeoBoundingBox bounds;
        public int[] padding;
        public int orientation;

        public MapState2() {
            center = new GeoCoordinate(52.5309129D, 13.3848537D);
            padding = HereMapView.ZERO_PADDING;
            zoom = 12.0D;
            bounds = HereMapView.EMPTY_BOUNDS;
            orientation = 0;
        }

        /**
         * Out-of-range zoom is ignored silently.
         */
        public void setZoom(double zoom) {
            synchronized(this) {
                if(2.0D <= zoom && zoom <= 20.0D) {
                    this.zoom = zoom;
                }

            }
        }

        /**
         * Returns the stored box if it isn't empty. Otherwise it computes the visible box when the
         * calculator is ready and viewBounds is set, and falls back to the stored box if not.
         */
        public GeoBoundingBox getVisibleBounds() {
            return !this.bounds.isEmpty()?this.bounds:(HereMapView.this.boundsCalculator != null && HereMapView.this.boundsCalculator.isReady() && HereMapView.this.viewBounds != null?HereMapView.this.boundsCalculator.getBounds(0.0F, 0.0F, HereMapView.this.viewBounds.width(), HereMapView.this.viewBounds.height()):this.bounds);
        }

        /**
         * Center of the padded area when the padding is valid, otherwise the stored center.
         */
        public GeoCoordinate getCenter2() {
            return HereMapView.hasViewSizeOf(HereMapView.this) && HereMapView.this.hasPadding() && HereMapView.this.hasValidPadding()?HereMapView.this.boundsCalculator.getBounds(this.padding[0], this.padding[1], HereMapView.this.getViewWidth() - (float)this.padding[2], HereMapView.this.getViewHeight() - (float)this.padding[3]).getCenter():this.center;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
            DensityUtil.setOrientation(orientation);
        }

        /**
         * Snapshot using the computed visible bounds; the copy's padding is reset to ZERO_PADDING.
         */
        public synchronized HereMapView.MapState2 copy() {
            return new HereMapView.MapState2(this.center, this.zoom, this.getVisibleBounds(), this.orientation);
        }

        public MapState2(GeoCoordinate center, double zoom, GeoBoundingBox bounds, int orientation) {
            this.padding = HereMapView.ZERO_PADDING;
            this.zoom = zoom;
            this.center = center;
            this.bounds = bounds;
            this.orientation = orientation;
        }
    }

    /**
     * No-op renderer: add calls report false and lookups return null, so getViewObjectsAt and
     * getViewObjectsIn return null until a real renderer is set.
     */
    public class NullRenderer implements MapRenderer {

        @Override
        public boolean addObject(MapObject object) {
            return false;
        }

        @Override
        public void removeObject(MapObject object) {

        }

        @Override
        public boolean removeOptions(MapOptions options) {
            return false;
        }

        @Override
        public boolean addOptions(MapOptions options) {
            return false;
        }

        @Override
        public void removeRoute(MapRoute route) {

        }

        @Override
        public void addRoute(MapRoute route) {

        }

        @Override
        public void startAnimation(boolean requestImmediateFetch) {

        }

        @Override
        public void applyTransform(Map.Animation animation, boolean requestImmediateFetch) {

        }

        @Override
        public int getRenderMode() {
            return 0;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public List<ViewObject> getViewObjectsAt(PointF touchPoint) {
            return null;
        }

        @Override
        public List<ViewObject> getViewObjectsIn(RectF region) {
            return null;
        }

        @Override
        public void onTransformStart() {

        }

        @Override
        public void reset() {

        }

        @Override
        public void reloadSettings() {

        }

        @Override
        public void requestRedraw() {

        }

        @Override
        public void onTransformEnd() {

        }

    }
}

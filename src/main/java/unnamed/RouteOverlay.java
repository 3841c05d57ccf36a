/*
 * Draws a route as a colored polyline plus a separate container of maneuver markers. setRoute
 * builds the polyline, whose RoutePolyline data links back to this overlay, and then rebuilds the
 * markers. updateVisibility adds markers lazily, the first time the container is shown. Visibility
 * and z-index calls go to both the polyline and the container, and the container sits one z level
 * above the polyline. Static registries map MapRoutes to their overlays.
 */
package unnamed;

import android.graphics.RectF;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.mapping.MapContainer;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.MapRoute.RenderType;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Overlay of a {@link com.here.android.mpa.routing.Route} drawn as a colored {@link com.here.android.mpa.mapping.MapPolyline}
 *
 * Maneuver markers are placed along the route within a {@link com.here.android.mpa.mapping.MapContainer}
 */
public class RouteOverlay extends BaseMapGroup {
    /** Registry of MapRoutes to their {@link RouteOverlay} */
    public static KeyedRegistry<MapRoute, RouteOverlay> routeRegistry;
    /**
     * Static resolver between MapRoute and RouteOverlay, shared by all instances.
     */
    public static Resolver<MapRoute, RouteOverlay> routeCache;

    /** Color used when {@link #useCustomColor} is set for a custom render type. */
    public int customColor;
    /** If true, draws the route in {@link #customColor} otherwise uses primary and secondary colors. */
    public boolean useCustomColor;
    /** Container for the maneuver markers */
    public MapContainer container;
    /** Has added route markers? */
    public boolean markersAdded;
    /** Has route set? */
    public boolean hasRoute;
    /** Primary or secondary route, used for the color of a custom render type */
    public RenderType defaultRenderType = RenderType.PRIMARY;
    /** Render type of the route */
    public RenderType renderType = RenderType.PRIMARY;
    /** HERE Maps Java Map Route Object */
    public Route route;
    /** HERE Maps MapPolyline drawing of route */
    public MapPolyline polyline = null;
    /**
     * setRoute resets this to 0, and it takes part in equals and hashCode.
     */
    public int index;

    /**
     * Returns null when routeRegistry has not been assigned.
     */
    public static RouteOverlay forRoute(MapRoute anyMapRoute) {
        return routeRegistry != null? routeRegistry.get(anyMapRoute) : null;
    }

    /**
     * The container starts hidden, so no markers are created until updateVisibility(true) is
     * called.
     */
    public RouteOverlay() {
        customColor = DensityUtil.DENSITY_STROKE_PRIMARY;
        markersAdded = false;
        hasRoute = false;
        container = new MapContainer();
        container.setVisible(false);
    }

    /**
     * Has no effect before setRoute has created a polyline.
     */
    public final void setPolylineColor(int color) {
        if (polyline != null) {
            polyline.setLineColor(color);
        }
    }

    /**
     * Shows or hides the maneuver markers, adding them the first time they are shown.
     * @param visible whether the markers should be visible
     */
    public void updateVisibility(boolean visible) {
        // Runs when the visibility changes, or when showing while markers are missing. For
        // example, a visible container with markersAdded false still enters, so setRoute can
        // re-add markers without toggling visibility.
        if (container.isVisible() != visible || (!markersAdded && visible)) {
            container.setVisible(visible);
            if (container.isVisible()) {
                if (!markersAdded) {
                    // Markers are added only once per route.
                    if (route != null) {
                        // Each marker icon is chosen by the maneuver's position i in the route.
                        List<Maneuver> maneuvers = route.getManeuvers();
                        for (int i = 0; i < maneuvers.size(); i++) {
                            container.addMapObject(new MapMarker(maneuvers.get(i).getCoordinate(),
                                    DensityUtil.getMarkerIcon(i)));
                        }
                        // Set only when a route existed, so a call made before setRoute is retried
                        // on the next show.
                        markersAdded = true;
                        container.setVisible(true);
                        if (polyline != null) {
                            // Puts markers one z level above the line. They are pushed to the map
                            // view from the polyline's RoutePolyline data only when both exist.
                            container.setZIndex(polyline.getZIndex() + 1);
                            HereMapView mapView = ((RoutePolyline) getDataOf(polyline)).getMapView();
                            if (mapView != null) mapView.addMapObjects(container.getAllMapObjects());
                        }
                    }
                }
            } else {
                // Hiding keeps the markers in the container for the next show.
                container.setVisible(false);
            }
        }
    }

    @Override public int getZIndex() {
        return polyline == null? 0 : polyline.getZIndex();
    }

    @Override public boolean isVisible() {
        return polyline == null? false : polyline.isVisible();
    }

    /**
     * Compares mutable state such as markersAdded and hasRoute, so equality changes after setRoute
     * or showing markers.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (RouteOverlay.class != obj.getClass()) return false;
        RouteOverlay other = (RouteOverlay) obj;
        if (customColor != other.customColor) return false;
        if (useCustomColor != other.useCustomColor) return false;
        if (container == null) {
            if (other.container != null) return false;
        } else if (!container.equals(other.container)) return false;
        if (markersAdded != other.markersAdded) return false;
        if (hasRoute != other.hasRoute) return false;
        if (defaultRenderType != other.defaultRenderType) return false;
        if (renderType != other.renderType) return false;
        if (route == null) {
            if (other.route != null) return false;
        } else if (!route.equals(other.route)) return false;
        if (polyline == null) {
            if (other.polyline != null) return false;
        } else if (!polyline.equals(other.polyline)) {
            return false;
        }
        if (index != other.index) return false;
        return true;
    }

    /**
     * Covers the same fields as equals; 1231 and 1237 are the standard Boolean hash values.
     */
    @Override public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + customColor;
        result = prime * result + (useCustomColor ? 1231 : 1237);
        result = prime * result + (container == null ? 0 : container.hashCode());
        result = prime * result + (markersAdded ? 1231 : 1237);
        result = prime * result + (hasRoute ? 1231 : 1237);
        result = prime * result + (defaultRenderType == null ? 0 : defaultRenderType.hashCode());
        result = prime * result + (renderType == null ? 0 : renderType.hashCode());
        result = prime * result + (route == null ? 0 : route.hashCode());
        result = prime * result + (polyline == null ? 0 : polyline.hashCode());
        result = prime * result + index;
        return result;
    }

    /** Color of this map route */
    public int getColor() {
        // For CUSTOM with useCustomColor false, defaultRenderType decides: SECONDARY gives the
        // secondary stroke, anything else the primary stroke.
        if (renderType == RenderType.CUSTOM) {
            return useCustomColor ? customColor :
                    (defaultRenderType == RenderType.SECONDARY ?
                            DensityUtil.DENSITY_STROKE_SECONDARY : DensityUtil.DENSITY_STROKE_PRIMARY);
        }
        return (renderType == RenderType.SECONDARY ?
                DensityUtil.DENSITY_STROKE_SECONDARY : DensityUtil.DENSITY_STROKE_PRIMARY);
    }

    /**
     * Empty when there is no polyline; otherwise the polyline comes first, followed by the marker
     * objects.
     */
    public List<MapObject> getMapObjects() {
        ArrayList<MapObject> objects = new ArrayList<MapObject>();
        if (polyline != null) {
            objects.add(polyline);
            objects.addAll(container.getAllMapObjects());
        }
        return objects;
    }

    /**
     * Sets a HERE Map Java Route to be rendered as part of this Route Overlay,
     * rebuilding its polyline and maneuver markers.
     */
    public void setRoute(Route route, MapRoute mapRoute) {
        // The mapRoute is removed from the map here and added back at the end, so the map never
        // shows it while the polyline is being rebuilt.
        Checks.requireNonNull(route, "Route is null");
        HereMapView map = getMapView();
        if (map != null) map.removeMapObject(mapRoute);

        this.route = route;

        // Detaches the old polyline's data from this overlay before it is replaced.
        if (polyline != null) {
            RoutePolyline routePolyline = (RoutePolyline) getDataOf(polyline);
            routePolyline.routeOverlay = null;
        }

        final List<GeoCoordinate> geom = this.route.getRouteGeometry();
        // Null or empty geometry gives an empty GeoPolyline instead of being passed to the
        // constructor.
        GeoPolyline polyDrawingPath = (geom == null || geom.isEmpty())?
                   new GeoPolyline() : new GeoPolyline(geom);

        RoutePolyline data = new RoutePolyline(polyDrawingPath);
        polyline = PolylineMapObject.factory.create(data);
        polyline.setVisible(true);
        polyline.setLineColor(getColor());
        // The back-link is set on the data object attached to the new polyline, as returned by
        // getDataOf.
        data = (RoutePolyline) getDataOf(polyline);
        data.routeOverlay = this;

        // Markers changed, so re-set them
        markersAdded = false;
        // If the container is visible, the call below re-adds markers for the new route at once.
        // If it is hidden, markers are added on the next show.
        container.removeAllMapObjects();
        updateVisibility(container.isVisible()); // update markers

        hasRoute = true;
        index = 0;

        if (map != null) map.addMapObject(mapRoute);
    }

    @Override
    public void setVisible(boolean visible) {
        // Without a polyline this does nothing; otherwise the markers follow the line's
        // visibility.
        if (polyline != null) {
            polyline.setVisible(visible);
            container.setVisible(visible);
        }
    }

    @Override public BitSet getVisibleMask() {
        // Returns a copy, so callers cannot change the polyline's mask. With no polyline it
        // returns an empty BitSet.
        return polyline == null? new BitSet() : (BitSet) polyline.getVisibleMask().clone();
    }

    /**
     * Applies the same index to both the polyline and the marker container.
     */
    @Override public void setVisibleAt(int index, boolean visible) {
        if (polyline != null) {
            polyline.setVisible(index, visible);
            container.setVisible(index, visible);
        }
    }

    @Override
    public void setVisibleRange(int fromInc, int toExc, boolean visible) {
        if (polyline != null) {
            polyline.setVisible(fromInc, toExc, visible);
            container.setVisible(fromInc, toExc, visible);
        }
    }

    @Override public void resetVisibleMask(boolean visible) {
        if (polyline != null) {
            polyline.resetVisibleMask(visible);
            container.resetVisibleMask(visible);
        }
    }

    @Override public void setZIndex(int zIndex) {
        // Negative values are rejected even when there is no polyline yet.
        Checks.checkArgument(zIndex >= 0, "Z index should be >= 0.");
        if (polyline != null) {
            polyline.setZIndex(zIndex);
            container.setZIndex(zIndex + 1);
        }
    }

    @Override public boolean intersects(RectF screen, GeoBoundingBox bounds) {
        // True only if the base check passes and the polyline's data reports itself visible in the
        // given screen and bounds.
        if (super.intersects(screen, bounds)) {
            PolylineMapObject p = (PolylineMapObject) getDataOf(polyline);
            if (p != null) {
                return p.isVisibleIn(screen, bounds);
            }
        }
        return false;
    }

}

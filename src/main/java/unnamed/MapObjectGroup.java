package unnamed;

import com.here.android.mpa.mapping.MapContainer;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A map group holding {@code MapObject}s, kept sorted by z-index, and the
 * {@code MapRoute}s whose line widths follow the zoom level.
 */
public class MapObjectGroup extends BaseMapGroup {

    public ArrayList<MapObject> mapObjects;
    public int zIndex;
    public boolean visible = true;
    public boolean syncVisibility;
    // Multiple routes are supported in one MapObjectGroup
    public ArrayList<MapRoute> routes;
    // The actual rendered line width within the MapObjectGroup
    public int primaryLineWidth;
    public int secondaryLineWidth;
    // The zoom level of the map
    public int zoomLevel;

    /**
     * Instantiates a new map group.
     *
     * @param visibility true if the visibility and z-index of the map objects
     *                   added to this group should be synchronized with this group
     */
    public MapObjectGroup(boolean visibility) {
        super();
        syncVisibility = visibility;
        mapObjects = new ArrayList<MapObject>();
        routes = new ArrayList<MapRoute>();
    }

    /**
     * Sets the z-index of this map group.
     *
     * @param zIndex the new Z index
     */
    @Override
    public void setZIndex(int zIndex) {
        // A negative z-index throws before any state changes.
        Preconditions.checkArgument(zIndex >= 0, "Z index should be >= 0.");

        // If the z-index is unchanged, the object update and the re-sort are both skipped.
        if (this.zIndex != zIndex) {
            this.zIndex = zIndex;

            // make sure to update all of the existing MapObjects to the new z-index
            synchronized (mapObjects) {
                for (MapObject mObject : mapObjects) {
                    mObject.setZIndex(this.zIndex);
                }

                Collections.sort(mapObjects, new ZIndexComparator());
            }
        }
    }

    /**
     * Adds the object.
     *
     * @param object the map object to add
     * @return true, if successful
     */
    public synchronized boolean addObject(MapObject object) {
        boolean added = false;

        if (object != null) {
            // Containers are refused and the method returns false.
            if (object.getType() == MapObject.Type.CONTAINER) {
                return false;
            }

            synchronized (mapObjects) {
                // An object already in the group is not added again, and the method returns false.
                if (!mapObjects.contains(object)) {
                    added = mapObjects.add(object);

                    Collections.sort(mapObjects, new ZIndexComparator());

                    // add to map
                    HereMapView mapView = mapViewRef.get();

                    // If the map view is gone, the object is still listed but not placed on a map,
                    // and its visibility and z-index are not synced.
                    if (mapView != null) {
                        mapView.addMapObject(object);

                        if (syncVisibility) {
                            object.setVisible(visible);
                            object.setZIndex(zIndex);
                        }
                    }
                }
            }
        }

        return added;
    }

    /**
     * Removes the object.
     *
     * @param object the MapObject to remove
     * @return true, if the object is no longer in this group
     */
    public synchronized boolean removeObject(MapObject object) {
        if (object == null) {
            return false;
        }

        synchronized (mapObjects) {
            if (mapObjects.contains(object)) {
                mapObjects.remove(object);

                if (syncVisibility) {
                    // On removal the object keeps the group's visibility rather than being hidden.
                    object.setVisible(visible);
                }

                // remove from map
                HereMapView mapView = mapViewRef.get();

                if (mapView != null) {
                    mapView.removeMapObject(object);
                }
            }
        }

        // Also returns true for an object that was never in the group.
        return !mapObjects.contains(object);
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Equality uses only mapObjects, mapViewRef and visible. zIndex, routes and syncVisibility are
     * ignored, and hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (MapObjectGroup.class != object.getClass()) {
            return false;
        }

        MapObjectGroup other = (MapObjectGroup) object;

        if (mapObjects == null) {
            if (other.mapObjects != null) {
                return false;
            }
        } else if (!mapObjects.equals(other.mapObjects)) {
            return false;
        }

        if (mapViewRef == null) {
            if (other.mapViewRef != null) {
                return false;
            }
        } else if (!mapViewRef.equals(other.mapViewRef)) {
            return false;
        }

        if (visible != other.visible) {
            return false;
        }

        return true;
    }

    /**
     * Re-sorts the contained MapObjects by z-index.
     */
    @Override
    public void sortObjects() {
        synchronized (mapObjects) {
            Collections.sort(mapObjects, new ZIndexComparator());
        }
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((mapObjects == null) ? 0 : mapObjects.hashCode());
        result =
                prime * result + ((mapViewRef == null) ? 0 : mapViewRef.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (visible ? 1231 : 1237);

        return result;
    }

    /**
     * Gets the MapObjects contained in this MapObjectGroup.
     *
     * @return the List of MapObjects
     */
    public List<MapObject> getObjects() {
        synchronized (mapObjects) {
            // Returns a snapshot, so changing it does not affect the group.
            return new ArrayList<MapObject>(mapObjects);
        }
    }

    /**
     * Clear the internal list of MapObjects, hiding them first when visibility is synchronized.
     *
     * @return true, if empty
     */
    public synchronized boolean clear() {
        synchronized (mapObjects) {
            if (!mapObjects.isEmpty()) {
                // make sure the container and contained objects are not displaying info bubbles before
                // they are cleared
                hideInfoBubbles(this);

                if (syncVisibility) {
                    for (MapObject mapObject : mapObjects) {
                        mapObject.setVisible(false);
                    }
                }

                mapObjects.clear();
            }
        }

        return mapObjects.isEmpty();
    }

    /**
     * Hides the first visible info bubble found within the specified container, searching
     * contained MapObject containers recursively.
     *
     * @param container the MapObjectGroup to hide the info bubbles for.
     * @return true if an info bubble was found and hidden, false otherwise
     */
    public static boolean hideInfoBubbles(MapObjectGroup container) {
        boolean hiddenBubble = false;

        synchronized (container.mapObjects) {
            for (MapObject mapObject : container.mapObjects) {
                if (mapObject.getType() == MapObject.Type.MARKER) {
                    MapMarker mapMarker = (MapMarker) mapObject;
                    if (mapMarker.isInfoBubbleVisible()) {
                        mapMarker.hideInfoBubble();
                        hiddenBubble = true;
                        break;
                    }
                } else if (mapObject.getType() == MapObject.Type.CONTAINER) {
                    // Nested containers are searched recursively. The group found for the
                    // container must be a MapObjectGroup, or the cast throws.
                    hiddenBubble = hideInfoBubbles((MapObjectGroup) BaseMapGroup.groupOf(
                            (MapContainer) mapObject));

                    if (hiddenBubble) {
                        break;
                    }
                }
            }
        }

        return hiddenBubble;
    }


    /**
     * Compares two {@code MapObjects} and sorts them in-order of z-index from lowest to highest.
     */
    public static class ZIndexComparator implements Comparator<MapObject>, Serializable {
        @Override
        public int compare(MapObject o1, MapObject o2) {
            // Both branches give the same value, so objects sort in ascending z-index.
            return o1.getZIndex() == o2.getZIndex() ? o1.getZIndex() - o2.getZIndex() :
                    o1.getZIndex() - o2.getZIndex();

        }
    }

    /**
     * Updates the route line widths for the given zoom level.
     *
     * @param zoomLevel The new zoom level
     */
    public void setZoomLevel(int zoomLevel) {
        // Returns before storing zoomLevel, so a level passed while there are no routes is treated
        // as a change on the next call.
        if (routes == null || routes.isEmpty()) {
            return;
        }

        boolean zoomLevelChanged = false;
        if (this.zoomLevel != zoomLevel || (primaryLineWidth == 0 && secondaryLineWidth == 0)) {
            zoomLevelChanged = true;
            this.zoomLevel = zoomLevel;
            int primaryWidth;
            // Example: zoom 12 gives widths 10 and 5, and with a divisor of 2 these become 5 and
            // 2. Zoom 18 to 20 keeps the secondary default of 20. A negative zoom falls through to
            // 7 and 2, and anything above 20 gives 1 and 1.
            int secondaryWidth = 20;
            if (zoomLevel >= 0 && zoomLevel < 4) {
                primaryWidth = 6;
                secondaryWidth = 1;
            } else if (zoomLevel < 8) {
                primaryWidth = 7;
                secondaryWidth = 2;
            } else if (zoomLevel < 10) {
                primaryWidth = 8;
                secondaryWidth = 3;
            } else if (zoomLevel < 11) {
                primaryWidth = 9;
                secondaryWidth = 4;
            } else if (zoomLevel < 14) {
                primaryWidth = 10;
                secondaryWidth = 5;
            } else if (zoomLevel < 15) {
                primaryWidth = 12;
                secondaryWidth = 7;
            } else if (zoomLevel < 16) {
                primaryWidth = 13;
                secondaryWidth = 8;
            } else if (zoomLevel < 17) {
                primaryWidth = 17;
                secondaryWidth = 11;
            } else if (zoomLevel < 18) {
                primaryWidth = 21;
                secondaryWidth = 15;
            } else if (zoomLevel <= 20) {
                primaryWidth = 24;
            } else {
                primaryWidth = 1;
                secondaryWidth = 1;
            }
            // Integer division truncates, and the divisor must not be zero.
            int divisor = DensityUtil.lineWidthDivisor;
            primaryLineWidth = primaryWidth / divisor;
            secondaryLineWidth = secondaryWidth / divisor;
        }

        synchronized (routes) {
            for (MapRoute mRoute : routes) {
                RouteOverlay ro = RouteOverlay.forRoute(mRoute);

                // A route marked dirty is updated even when the zoom level is unchanged.
                if (zoomLevelChanged || ro.lineWidthDirty) {
                    int routeLineWidth = mRoute.getRenderType() == MapRoute.RenderType.SECONDARY
                            ? secondaryLineWidth : primaryLineWidth;
                    if (ro.lineWidth != routeLineWidth) {
                        MapPolyline polyline = ro.polyline;
                        // Without a polyline, the width is not recorded and the route stays dirty,
                        // so it is retried on the next call.
                        if (polyline != null) {
                            polyline.setLineWidth(routeLineWidth);
                            ro.lineWidth = routeLineWidth;
                            ro.lineWidthDirty = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a route into this MapObjectGroup
     *
     * @param route the route to add
     */
    public void addRoute(MapRoute route) {
        synchronized (routes) {
            // Null routes and duplicates are ignored.
            if (route != null && !routes.contains(route)) {
                routes.add(route);
            }
        }
    }

    /**
     * Remove a route from this MapObjectGroup
     *
     * @param route the route to remove
     */
    public void removeRoute(MapRoute route) {
        synchronized (routes) {
            if (route != null && routes.contains(route)) {
                routes.remove(route);
            }
        }
    }
}

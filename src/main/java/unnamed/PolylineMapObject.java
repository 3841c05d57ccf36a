/*
 * Map object that draws a GeoPolyline through a PolylineOverlay and answers hit tests for it. The
 * constructor checks the polyline, caches its bounding box and connects the overlay's listener to
 * callback. draw renders only when the object is visible and the polyline's bounds overlap the
 * view's bounds. isVisibleIn adds a screen-space test on the overlay's projected points to the
 * base check.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.mapping.MapPolyline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PolylineMapObject extends BaseMapGroup {
    public static Resolver<MapPolyline, PolylineMapObject> resolver;

    static {
        ClassRegistry.register(MapPolyline.class);
    }

    /**
     * Rejects a null polyline or one with fewer than 2 points. The initializer for callback runs
     * before this body even though it is declared below, so the overlay's listener is assigned a
     * non-null object.
     */
    public PolylineMapObject(GeoPolyline geoPolyline) {
        AppUtils.checkNotNull(geoPolyline, "MapPolyline can not be constructed with a null GeoPolyline");
        AppUtils.checkArgument(geoPolyline.getNumberOfPoints() > 1,
                "GeoPolyline is invalid (minimum of 2 coordinates is required)");

        this.geoPolyline = geoPolyline;
        this.renderer = new PolylineOverlay(this.geoPolyline);
        this.boundingBox = this.geoPolyline.getBoundingBox();
        this.renderer.listener = this.callback;
    }

    public PolylineCallback callback = new PolylineCallback() { };
    public final GeoPolyline geoPolyline;
    public final PolylineOverlay renderer;

    public interface PolylineCallback {
    }

    @Override
    public void draw(GlTileRenderer glTileRenderer, float[] floats, int width, int height) {
        // Nothing is drawn when hidden or with fewer than 2 points. Otherwise drawing happens only
        // when the view and polyline bounds overlap, whether one contains the other or they partly
        // intersect.
        if(this.visible) {
            if (this.geoPolyline.getNumberOfPoints() <= 1) {
                return;
            }

            GeoBoundingBox viewBounds = this.viewState.bounds;
            GeoBoundingBox polylineBounds = this.geoPolyline.getBoundingBox();
            if (viewBounds.contains(polylineBounds) || viewBounds.intersects(polylineBounds) || polylineBounds.contains(viewBounds)) {
                // The overlay gets the current view state before attach, draw and detach, and its
                // y origin is measured from the surface height.
                this.renderer.onViewportChanged(this.viewState);
                this.renderer.onAttach();
                this.renderer.draw(glTileRenderer, floats, this.originX, height - this.originY);
                this.renderer.onDetach();
            }
        }
    }

    @Override
    public boolean isVisibleIn(RectF rectF, GeoBoundingBox geoBoundingBox) {
        // A bounding-box overlap alone is not enough; the polyline's projected points must also
        // reach the rectangle on screen.
        return super.isVisibleIn(rectF, geoBoundingBox) && intersectsRect(this.renderer.getProjectedPoints(), rectF, this.viewState);
    }

    @Override
    public void onTouchPoint(PointF pointF) {
        // this does nothing
    }

    /**
     * The first pass returns true as soon as any flipped point lies inside rect; for example, a
     * view height of 100 turns projected (10, 30) into (10, 70). If no point is inside, each
     * consecutive pair forms a segment. A segment whose bounding box overlaps rect is then tested
     * against the rect's four edges, which catches lines that cross the rect with both ends
     * outside it.
     */
    public static boolean intersectsRect(List<PointF> projectedPoints, RectF rect, GlTileRenderer.ViewState viewState) {
        List<PointF> screenPoints = new ArrayList();
        Iterator iterator = projectedPoints.iterator();

        while(true) {
            while(iterator.hasNext()) {
                PointF point = (PointF)iterator.next();
                // flip y so the points share the rectangle's screen coordinates
                PointF screenPoint = new PointF(point.x, viewState.viewHeight - point.y);
                if (rect.contains(screenPoint.x, screenPoint.y)) {
                    return true;
                }

                screenPoints.add(screenPoint);
            }

            int pointCount = screenPoints.size();

            for(int i = 0; i < pointCount - 1; ++i) {
                PointF start = screenPoints.get(i);
                PointF end = screenPoints.get(i + 1);
                RectF bounds = new RectF(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.max(start.x, end.x), Math.max(start.y, end.y));
                if (bounds.contains(rect) || RectF.intersects(bounds, rect)) {
                    PointF topLeft = new PointF(rect.left, rect.top);
                    PointF topRight = new PointF(rect.right, rect.top);
                    PointF bottomRight = new PointF(rect.right, rect.bottom);
                    PointF bottomLeft = new PointF(rect.left, rect.bottom);
                    if (AppUtils.segmentsIntersect(start, end, topLeft, topRight) || AppUtils.segmentsIntersect(start, end, topRight, bottomRight) || AppUtils.segmentsIntersect(start, end, bottomRight, bottomLeft) || AppUtils.segmentsIntersect(start, end, bottomLeft, topLeft)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }
}

package unnamed;

import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.util.Log;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Polyline rendering overlay.
 */
public class PolylineOverlay implements MapOverlay {
    public GeoPolyline poly;
    public GlTileRenderer.ViewState viewport;
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    public float r = 0;
    public float g = 0;
    public float b = 1;
    public float a = 1;

    public int lineWidth = 1;
    public int indexCount = 0;

    public double lastZoom = 0;
    public Object lock = new Object();

    public PolylineMapObject.PolylineCallback listener;
    public CopyOnWriteArrayList<GeoCoordinate> simplifiedPoints = null;

    public DouglasPeuckerTask simplifyTask = null;

    public AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * Does the polyline represent a closed shape.
     */
    public boolean closed;

    /**
     * Stores the internal points in screen coordinates (after projection, in pixel values with origin on top left corner)
     */
    public List<PointF> projectedPoints = new ArrayList<PointF>();

    /**
     * Stores the points for the geometry of the line, on screen pixels coordinates
     */
    public ArrayList<PointF> outlinePoints = new ArrayList<PointF>();

    /**
     * Creates a new overlay for the GeoPolyline object.
     * @param polyline the GeoPolyline
     */
    public PolylineOverlay(GeoPolyline polyline) {
        AppUtils.requireNonNull(polyline, "GeoPolyline cannot be null");
        this.poly = polyline;
        computeClosed();
    }

    /**
     * Sets the GeoPolyline to render.
     * @param polyline the GeoPolyline object to replace the current one with.
     */
    public void setPolyline(GeoPolyline polyline) {
        synchronized (lock) {
            if (simplifyTask != null) {
                // Set under the lock, so a simplification still running keeps its old points to itself.
                simplifyTask.cancelled = true;
                simplifyTask.cancel(true);
                simplifyTask = null;
            }
            ready.set(false);
            poly = polyline;
            simplifiedPoints = null;
            computeClosed();
        }
    }

    /**
     * Sets the color of the polyline. The default value is 0xFF0000FF (opaque blue).
     * @param c a color in ARGB format (0xAARRGGBB) of the line
     */
    public void setColor(int c) {
        r = Color.red(c) / 255.0f;
        b = Color.blue(c) / 255.0f;
        g = Color.green(c) / 255.0f;
        a = Color.alpha(c) / 255.0f;
    }

    /**
     * Sets the line with. The default value is 1.
     * @param w the line width.
     */
    public void setLineWidth(int w) {
        lineWidth = w;
    }

    /**
     * Returns the color for this polyline.
     * @return A color in ARGB format.
     */
    public int getColor() {
        return Color.argb((int) (a * 255.0f), (int) (r * 255.0f), (int) (g * 255.0f), (int) (b * 255.0f));
    }

    /**
     * Returns the line width for this polyline.
     * @return The line width.
     */
    public int getLineWidth() {
        return lineWidth;
    }

    /**
     * Returns a copy of the list of currently projected polyline points.
     * @return a new list holding the projected points
     */
    public List<PointF> getProjectedPoints() {
        return new ArrayList<PointF>(projectedPoints);
    }

    /**
     * This work on the simplified points or call the simplification algorithm, any change previously made to the simplified points
     * will be lost.
     */
    public final void updateSimplifiedPoints() {
        // Simplify the polyline on this zoom level
        if (poly.getNumberOfPoints() < 5000) {
            if (simplifiedPoints == null) {
                simplifiedPoints = new CopyOnWriteArrayList<>();
                for (int i = 0; i < poly.getNumberOfPoints(); i++) {
                    simplifiedPoints.add(poly.getPoint(i));
                }
                allocateBuffers();
                ready.set(true);
            }
        } else if (simplifiedPoints == null || Math.abs(lastZoom - viewport.zoomValue()) > 3) {
            if (simplifyTask == null) {
                ready.set(false);

                // Simplification will run async so we don't block the UI thread in bigger polygons
                simplifyTask = new DouglasPeuckerTask(viewport);
                simplifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        }
    }

    /**
     * Updates the `closed` attribute on the polygon to mark if the line forms a closed shape.
     * This should be updated any time the points in the polyline are updated.
     */
    public final void computeClosed() {
        GeoPolyline polyline = this.poly;
        Accessor<GeoPolyline, PolylineData> accessor = PolylineData.accessor;
        PolylineData data;
        if (accessor != null) {
            data = accessor.get(polyline);
        } else {
            data = null;
        }

        closed = data.points.get(0).equals(data.points.get(data.pointCount() - 1));
    }

    public final void allocateBuffers() {
        int count = simplifiedPoints.size();
        vertexBuffer = ByteBuffer
                // Reservation: 4 = sizeof(float); 4 = vertexes per point; 2 = coords
                .allocateDirect(count * 4 * 4 * 2)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();


        // Allocate the index buffer. For the line itself 2 triangles will be needed, then it's closed we
        // will add another one to close the gaps in it.
        // Reservation: 2 = triangles per segment; 3 = indexes in a triangle; 4 bytes reserved per index
        int polygonIdxCount = (count > 2) ? 3 * (count - 2) + (closed ? 3 : 0) : 0;
        indexBuffer = ByteBuffer
                .allocateDirect((2 * 3 * (count - 1) + polygonIdxCount) * 4)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();
    }

    @Override
    public void draw(final GlTileRenderer renderer, final float[] mvpMatrix, float x, float y) {
        if (viewport == null) {
            return;
        }

        if (!ready.get()) {
            // Drawing or simplification in progress, we just wait ...
            return;
        }

        if (lineWidth <= 0) {
            // There is no line width to draw.
            return;
        }

        GLES20.glUseProgram(renderer.getColorProgram());
        GLES20.glEnableVertexAttribArray(renderer.colorPositionAttrib);
        GLES20.glVertexAttribPointer(renderer.colorPositionAttrib, 2, GLES20.GL_FLOAT, false, 8,
                vertexBuffer);
        GLES20.glUniform4fv(renderer.colorUniform, 1, new float[] { r, g, b, a }, 0);
        GLES20.glUniformMatrix4fv(renderer.colorMvpUniform, 1, false, mvpMatrix, 0);

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT,
                indexBuffer);

        GLES20.glDisableVertexAttribArray(renderer.colorPositionAttrib);
    }

    public void onViewportChanged(GlTileRenderer.ViewState viewport) {
        this.viewport = viewport;

        synchronized (lock) {
            updateSimplifiedPoints();
            updateProjection(viewport);
        }
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public List<GlDeleteRequest> getItems() {
        return null;
    }

    /**
     * Updates projection in case the map has scrolled/pinched/scaled
     * @param viewport the new viewport of the map
     */
    public void updateProjection(GlTileRenderer.ViewState viewport) {
        if (!ready.get()) {
            // Simplification and Rendering update are being done at the moment.
            return;
        }

        // Prepare a list of projected points.
        projectedPoints.clear();
        for (int i = 0; i < simplifiedPoints.size(); i++) {
            PointF pt = this.viewport.toScreenF(simplifiedPoints.get(i));
            pt.y = this.viewport.viewHeight - pt.y; // Inverse Y coordinates because GL viewport has an
            // inverted axis Y.
            this.projectedPoints.add(pt);
        }

        buildGeometry(projectedPoints);
    }

    public final float zoomScale(float zoom) {
        float scale;
        switch ((int) Math.floor(zoom)) {
            case 10:
            case 11:
            case 12:
                scale = 1.5f;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                scale = 1.4f;
                break;
            case 17:
            case 18:
            case 19:
            case 20:
                scale = 1.3f;
                break;
            default:
                scale = 1.6f;
                break;
        }
        return scale;
    }

    /**
     * Builds the geometry for the line vertexes from the projected points.
     * @param screenPoints a list of points in screen coordinates
     */
    public final void buildGeometry(List<PointF> screenPoints) {
        // Corners of the previous segment, kept to join it with the next one.
        PointF p1 = null, p2 = null, q1 = null, q2 = null;
        // Vertex indexes and buffer offsets of the previous segment's p2 and q1 corners.
        short prevP2Idx = -1, prevQ1Idx = -1;
        int prevP2Ofs = -1, prevQ1Ofs = -1;

        List<PointF> outline = new ArrayList<PointF>();
        indexCount = 0;

        // Half of (line width + 1) on each side of the vertexes.
        double plw = (lineWidth + 1) / 2.0f;

        int ptCount = screenPoints.size();

        int ofs = 0;
        for (int i = 0; i < ptCount - 1; i++) {
            PointF pt = screenPoints.get(i);
            PointF pt2 = screenPoints.get(i + 1);

            if (pt.equals(pt2.x, pt2.y)) {
                continue;
            }

            double dx = pt2.x - pt.x;
            double dy = pt2.y - pt.y;
            double mag = Math.sqrt(dx * dx + dy * dy);

            float offsX = (float) ((dy / mag) * plw);
            float offsY = (float) ((dx / mag) * plw);

            // Calculate the points for the rectangle
            PointF p1Prime = new PointF(pt.x - offsX, pt.y + offsY);
            PointF p2Prime = new PointF(pt2.x - offsX, pt2.y + offsY);
            PointF q1Prime = new PointF(pt2.x + offsX, pt2.y - offsY);
            PointF q2Prime = new PointF(pt.x + offsX, pt.y - offsY);

            outline.add(p1Prime);
            outline.add(p2Prime);
            outline.add(q1Prime);
            outline.add(q2Prime);

            vertexBuffer.put(ofs++, p1Prime.x);
            vertexBuffer.put(ofs++, p1Prime.y);
            vertexBuffer.put(ofs++, p2Prime.x);
            vertexBuffer.put(ofs++, p2Prime.y);
            vertexBuffer.put(ofs++, q1Prime.x);
            vertexBuffer.put(ofs++, q1Prime.y);
            vertexBuffer.put(ofs++, q2Prime.x);
            vertexBuffer.put(ofs++, q2Prime.y);

            int vertexOffset = ofs / 2;
            short i1 = (short)(vertexOffset - 3);
            short i2 = (short)(vertexOffset - 2);
            short i3 = (short)(vertexOffset - 1);
            short i0 = (short)(vertexOffset - 4);

            indexBuffer.put(indexCount++, i0);
            indexBuffer.put(indexCount++, i1);
            indexBuffer.put(indexCount++, i2);

            indexBuffer.put(indexCount++, i0);
            indexBuffer.put(indexCount++, i2);
            indexBuffer.put(indexCount++, i3);

            // Calculate the join of the lines (if needed)
            if (p1 != null) {
                PointF pA = AppUtils.segmentIntersection(p1, p2, p1Prime, p2Prime);
                if (pA != null) {
                    vertexBuffer.put(prevP2Ofs, pA.x);
                    vertexBuffer.put(prevP2Ofs + 1, pA.y);

                    vertexBuffer.put(ofs - 8, pA.x);
                    vertexBuffer.put(ofs - 7, pA.y);

                    indexBuffer.put(indexCount++, prevQ1Idx);
                    indexBuffer.put(indexCount++, i3);
                    indexBuffer.put(indexCount++, i0);

                } else {
                    PointF pB = AppUtils.segmentIntersection(q2, q1, q2Prime, q1Prime);
                    if (pB != null) {

                        vertexBuffer.put(prevQ1Ofs, pB.x);
                        vertexBuffer.put(prevQ1Ofs + 1, pB.y);

                        vertexBuffer.put(ofs - 2, pB.x);
                        vertexBuffer.put(ofs - 1, pB.y);

                        indexBuffer.put(indexCount++, prevP2Idx);
                        indexBuffer.put(indexCount++, i0);
                        indexBuffer.put(indexCount++, i3);
                    }
                }

            }

            // Save the points of this segment so they can be used during joins in the next iteration.
            p1 = p1Prime;
            p2 = p2Prime;
            q1 = q1Prime;
            q2 = q2Prime;

            prevP2Idx = i1;
            prevQ1Idx = i2;
            prevP2Ofs = ofs - 6;
            prevQ1Ofs = ofs - 4;

        }

        // Extra step, join the first and last segments of the line if they are closed.
        if (closed && ptCount > 2 && p1 != null) {
            PointF pA = AppUtils.segmentIntersection(p1, p2, new PointF(vertexBuffer.get(0),
                            vertexBuffer.get(1)),
                    new PointF(vertexBuffer.get(2), vertexBuffer.get(3)));
            if (pA != null) {
                vertexBuffer.put(prevP2Ofs, pA.x);
                vertexBuffer.put(prevP2Ofs + 1, pA.y);

                vertexBuffer.put(0, pA.x);
                vertexBuffer.put(1, pA.y);

                indexBuffer.put(indexCount++, prevQ1Idx);
                indexBuffer.put(indexCount++, (short)3);
                indexBuffer.put(indexCount++, (short)0);
            } else {
                PointF pB = AppUtils.segmentIntersection(q2, q1, new PointF(vertexBuffer.get(6),
                                vertexBuffer.get(7)),
                        new PointF(vertexBuffer.get(4), vertexBuffer.get(5)));
                if (pB != null) {
                    vertexBuffer.put(prevQ1Ofs, pB.x);
                    vertexBuffer.put(prevQ1Ofs + 1, pB.y);

                    vertexBuffer.put(6, pB.x);
                    vertexBuffer.put(7, pB.y);

                    indexBuffer.put(indexCount++, prevP2Idx);
                    indexBuffer.put(indexCount++, (short)0);
                    indexBuffer.put(indexCount++, (short)3);
                }
            }

        }

        synchronized (outlinePoints) {
            outlinePoints.clear();
            outlinePoints.addAll(outline);
        }
    }

    public class DouglasPeuckerTask extends AsyncTask<String, Integer, Integer> {
        public GlTileRenderer.ViewState viewport;
        public boolean cancelled = false;

        public DouglasPeuckerTask(GlTileRenderer.ViewState viewport) {
            this.viewport = viewport;
        }

        @Override
        public Integer doInBackground(String... params) {
            simplify(viewport);
            return 0;
        }

        public final void simplify(GlTileRenderer.ViewState viewport) {
            double tolerance = zoomScale((float)viewport.zoomValue());

            CopyOnWriteArrayList<GeoCoordinate> result = new CopyOnWriteArrayList<GeoCoordinate>();
            GeoPolyline polyline = poly;
            AppUtils.sharedEngine = this.viewport;

            if (polyline.getNumberOfPoints() >= 2) {
                tolerance = tolerance * tolerance;

                // Split the work over one thread per core.

                int totalPoints = polyline.getNumberOfPoints();
                int cores = Runtime.getRuntime().availableProcessors();
                ExecutorService threadPool = Executors.newFixedThreadPool(cores);
                Collection<Future<?>> status = new LinkedList<Future<?>>();
                PointBuffer buffer = new PointBuffer(totalPoints);

                // Run one worker per core over the polyline
                for (int i = 0; i < cores; i++) {
                    Future<?> f = threadPool.submit(new SimplifyWorker(polyline, buffer));
                    status.add(f);
                }

                try {
                    for (Future<?> f : status) {
                        f.get();
                    }

                    boolean mask[] = new boolean[totalPoints];
                    Arrays.fill(mask, true);
                    AppUtils.simplifyPolyline(tolerance, buffer.points, mask, threadPool, cores);

                    // Now copy points that are allowed in the mask
                    for (int i = 0; i < totalPoints; i++) {
                        if (mask[i]) {
                            result.add(polyline.getPoint(i));
                        }
                    }
                } catch (InterruptedException e) {
                    Log.wtf("", String.format("Error while doing Douglas Peucker compression. %s", e.getMessage()));
                } catch (ExecutionException e) {
                    Log.wtf("", String.format("Error while doing Douglas Peucker compression. %s", e.getMessage()));
                } finally {
                    threadPool.shutdown();
                }
            }

            synchronized (lock) {
                if (!cancelled) {
                    simplifiedPoints = result;
                    lastZoom = viewport.zoomValue();
                }
            }
        }

        @Override
        public void onCancelled() {
            cancelled = true;
        }

        @Override
        public void onPostExecute(Integer integer) {
            synchronized (lock) {
                if (!cancelled) {
                    simplifyTask = null;
                    allocateBuffers();
                    ready.set(true);
                    // The new buffers are empty: the geometry is built again before a draw uses them.
                    updateProjection(viewport);
                    if (listener != null) {
                        // Notify to the listener that the buffers are ready.
                        ((PolylineMapObject.PolylineCallbackImpl)listener).outer.updateSimplifiedPoints();
                    }
                }
            }
        }
    }
}

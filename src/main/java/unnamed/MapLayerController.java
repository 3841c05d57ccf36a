/*
 * Draws tile layers with OpenGL ES 2.0 on top of a map: layer 0, the top layer, is created in the
 * constructor from the tile size and PPI, and further layers are appended by addLayer. setMap
 * supplies the map and its camera, without which updateViewport does nothing. Each updateViewport
 * snapshots the camera, lets every layer update, and requests tiles ring by ring from the view
 * centre. It then rebuilds the renderer's tile list when a layer reported a change. Work for the
 * GL and main threads waits in two task lists that runGlTasks and runMainTasks drain.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.OnMapRenderListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapLayerController {
    public int tileSize;       // Base Tile Size
    /**
     * Assigned only by setMap; while null, updateViewport returns at once.
     */
    public Map2 currentMap;

    public MapViewHolder mapView;
    public MapRenderer renderer;
    /**
     * Raised in updateViewport when any layer reports a change; collectVisibleObjects rebuilds the
     * renderer's list only while it is set, and clears it.
     */
    public boolean dirty = false;

    public Context context;

    /**
     * Snapshot taken in updateViewport; loadTilesForZoom and refreshLayerZoom read it, so
     * updateViewport must have run before them.
     */
    public MapCamera.MapState2 viewport;

    static {
        System.currentTimeMillis();
        Runtime.getRuntime();
    }

    @SuppressLint("NewApi")
    public MapLayerController(Context context, int tileSize, Integer ppi) {
        MapEngineGuard.checkInitialized();
        this.context = context.getApplicationContext();
        this.tileSize = tileSize;

        // Creates the default layer
        MapOptions opts = new MapOptions("", null, -1);
        // PPI may be null but not zero or negative; the size check comes before the layer is
        // added, so a bad size leaves nothing registered.
        if (tileSize <= 0) throw new IllegalArgumentException("Tile size cannot be <= 0");

        opts.tileSize = tileSize;
        if (ppi != null && ppi <= 0) throw new IllegalArgumentException("PPI cannot be <= 0");
        opts.ppi = ppi;
        // mapView is still null here, so addLayer skips its redraw for this first layer, which
        // gets the tag "0".
        addLayer(opts);

        zoomLevel = 0x20000;

        renderer = new MapRenderer(context, rendererListener);
        mapView = new MapViewHolder(context);
        mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.setRenderer(renderer);
        renderer.setClearColor(Color.WHITE);

        // Queued on the main list, so it runs on the next runMainTasks; releaseGlBuffers queues
        // the same task with false.
        SchemeUpdateTask schemeUpdate = new SchemeUpdateTask(this, true);
        mainTasks.add(schemeUpdate);
    }

    public static void runMainTasksOf(MapLayerController controller) {
        controller.runMainTasks();
    }

    public View getView() {
        return mapView;
    }

    public void refreshLayers() {
        // Uses the same monitor as updateViewport and the synchronized refreshLayerZoom, so a
        // refresh never interleaves with a viewport update.
        synchronized (this) {
            for (TileLayer l : layers) {
                l.refresh();
            }
            collectVisibleObjects();
        }
    }

    /**
     * Copy-on-write, so for-each loops see a snapshot even if a layer is added meanwhile; order
     * matters because index 0 keys the drawn tiles.
     */
    public CopyOnWriteArrayList<TileLayer> layers = new CopyOnWriteArrayList<>();


    public void collectVisibleObjects() {
        if (dirty) {
            dirty = false;

            // All tiles of the top layer, plus the ready tiles of the other layers at the same keys
            List<TileObject> tiles = new ArrayList<>(layers.get(0).tileMap.size() * layers.size());
            HashMap<Long, TileObject> topLayerTiles = layers.get(0).tileMap;
            for (HashMap.Entry<Long, TileObject> tile : topLayerTiles.entrySet()) {
                tiles.add(tile.getValue());
            }

            for (int i = 1; i < layers.size(); ++i) {
                for (HashMap.Entry<Long, TileObject> vp : layers.get(i).tileMap.entrySet()) {
                    // A lower-layer tile is drawn only if the top layer has a tile under the same
                    // key and the lower tile is ready; a key found only in layer 1 is skipped.
                    TileObject obj = topLayerTiles.get(vp.getKey());
                    if (obj != null) {
                        TileObject tile = vp.getValue();
                        if (tile.ready) {
                            tiles.add(tile);
                        }
                    }
                }
            }

            // A fresh list is handed over and tilesChanged raised for the renderer to pick up;
            // this method keeps no reference to it.
            renderer.pendingTiles = tiles;
            renderer.tilesChanged = true;
        }
    }


    /**
     * Written by the constructor, updateViewport and the transform callback, possibly on different
     * threads, hence volatile.
     */
    public volatile int zoomLevel;


    public CopyOnWriteArrayList<Runnable> glTasks = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<Runnable> mainTasks = new CopyOnWriteArrayList<>();


    public final void runGlTasks() {
        synchronized (glTasks) {
            // Only tasks present now run, but clear then drops the whole list, unlike
            // runMainTasks.
            int sz = glTasks.size();
            for (int i = 0; i < sz; ++i) {
                glTasks.get(i).run();
            }
            glTasks.clear();
        }
    }

    public final void runMainTasks() {
        synchronized (mainTasks) {
            // Fixing the count first means a task added by a running task waits: with two tasks
            // where one adds a third, two run, two are removed, one remains.
            int sz = mainTasks.size();
            for (int i = 0; i < sz; ++i) {
                mainTasks.get(i).run();
            }
            // Only the tasks run here go: one added meanwhile stays for the next round.
            for (int i = 0; i < sz; ++i) {
                mainTasks.remove(0);
            }
        }
    }

    /**
     * When a layer releases a tile, the renderer frees that tile's texture.
     */
    public TileLayer.TileListener tileListener = new TileLayer.TileListener() {
        @Override
        public void onTileReleased(final TileObject obj) {
            renderer.releaseTexture(obj);
        }
    };

    public MapRenderer.RenderHost rendererListener = new MapRenderer.RenderHost() {
        @Override
        public void onRenderRequested() {
            mapView.invalidateView();
        }
    };


    public MapListener mapListener = new MapListener.StateListener() {
        @Override
        public void onMapReady(Map2 map) {
            mapView.invalidateView();
        }

        @Override
        public void onObjectChanged(Map2 map, MapObject object) {
            MapRenderer target = renderer;
            if (target != null) ((RendererCallback) target.callback).requestRender();
        }


        @Override
        public void onMapTransformed(Map2 sender, Map.Animation animation, boolean isTransforming) {

            int newZoom = camera.getZoomScale();
            // The stored zoom follows the camera only while the current map's transforming flag is
            // set; clearing the flag means later differing scales are ignored until it is set
            // again.
            if (newZoom != zoomLevel) {
                Map2 map = currentMap;
                if (map != null && map.transforming) {
                    zoomLevel = newZoom;
                    map.transforming = false;
                }
            }

            mapView.invalidateView();
        }

        @Override
        public void onMapPaused(Map2 sender) {
            mapView.invalidateView();
        }
    };


    public final void releaseGlBuffers() {
        // Each group of shared buffers is deleted only if its flag says it exists; ids and flags
        // are zeroed so a second call skips it. GLES20 calls need the GL context current on this
        // thread.
        if (TileObject.buffersCreated) {
            int[] b = {TileObject.vertexBuffer};

            GLES20.glDeleteBuffers(1, b, 0);
            TileObject.vertexBuffer = 0;

            b[0] = TileObject.texCoordBuffer;
            GLES20.glDeleteBuffers(1, b, 0);
            TileObject.texCoordBuffer = 0;

            b[0] = TileObject.indexBuffer;
            GLES20.glDeleteBuffers(1, b, 0);
            TileObject.indexBuffer = 0;

            TileObject.buffersCreated = false;
        }

        if (TextureBuffers.allocated) {
            int[] b = {TextureBuffers.primaryId};

            GLES20.glDeleteBuffers(1, b, 0);
            TextureBuffers.primaryId = 0;

            b[0] = TextureBuffers.secondaryId;
            GLES20.glDeleteBuffers(1, b, 0);
            TextureBuffers.secondaryId = 0;

            TextureBuffers.allocated = false;
        }

        for (TileLayer area : layers) {
            area.release();
        }

        List<MapObjectItem> items;
        for (MapObject mc : mapObjects.getObjects()) {
            MapOverlay o = BaseMapGroup.getGroup(mc).overlay;
            // Reset for every object, so one without an overlay never passes on the previous
            // object's items.
            items = null;

            if (o != null) {
                items = o.getItems();
            }

            renderer.queueDeletes(items);
        }

        renderer.deleteGlObjects();
        // Without a camera, i.e. before setMap, gestures are not reset and no scheme update is
        // queued.
        if (camera != null) {
            camera.gestureState.reset();

            SchemeUpdateTask schemeUpdate = new SchemeUpdateTask(this, false);
            mainTasks.add(schemeUpdate);
        }
    }


    /**
     * True while tiles are forced to 256 because zoom is 20 or more and the base size is larger;
     * loadTilesForZoom sets and clears it.
     */
    public boolean zoomCapped = false;

    public final void updateViewport() {
        if (currentMap == null) return;

        synchronized (this) {
            viewport = camera.state.snapshot();
            zoomLevel = FilePathResolver.tileToGeoCoordinate(viewport.zoom, viewport.orientation);

            GeoBoundingBox view = viewport.getVisibleBounds();
            renderer.setViewport(viewport, zoomLevel, view.getTopLeft(), view.getBottomRight(), viewport.getVisibleBounds());
            int sz = layers.size();
            for (int i = 0; i < sz; ++i) {
                boolean complete = renderer.zoomChanged;

                // Unless the zoom changed, cleared only when the current level has tiles and all of them are ready
                if (!complete) {
                    int level = renderer.viewState.getZoomLevel();

                    boolean found = false;
                    // For three tiles at the level, all ready, found ends true and complete is
                    // false; if the second is not ready the loop breaks and complete is true; with
                    // no tiles at that level complete is also true.
                    for (int j = 0; j < renderer.visibleTiles.size(); ++j) {
                        TileObject obj = renderer.visibleTiles.get(j);
                        if (obj.level != level)
                            continue;

                        if (!obj.isReady()) {
                            found = false;
                            break;
                        }

                        found = true;
                    }

                    complete = !found;
                }

                boolean result = layers.get(i).update((int) viewport.zoom, viewport.getVisibleBounds(), complete);

                // Sticky: once any layer returns true, dirty stays set until collectVisibleObjects
                // clears it.
                dirty = result || dirty;
            }

            // Tile requests run holding the camera's lock as well as this controller's.
            synchronized (camera) {
                loadTilesForZoom((int) viewport.zoom);
            }
            collectVisibleObjects();
        }
    }


    public boolean addLayer(MapOptions opts) {
        // Duplicates are judged by identity of the options object, not equals; the result is false
        // for a duplicate or a failed add.
        boolean found = true;
        for (TileLayer l : layers) {
            if (opts == l.options) {
                found = false;
                break;
            }
        }

        if (found) {
            TileLayer area = new TileLayer(context, opts, tileListener);
            found = layers.add(area);
            if (found) {
                // The tag is the new layer's index as text, e.g. the third layer gets "2".
                area.tag = Integer.toString(layers.size() - 1);
                RenderSurface surface = this.mapView;
                if (surface != null) surface.invalidateView();
            }
        }

        return found;
    }

    public final void setLayerTileSize(int size) {
        for (TileLayer l : layers) {
            l.options.setTileSize(size);
        }
    }

    public final void loadTilesForZoom(int tileZoom) {
        GeoBoundingBox view = viewport.getVisibleBounds();
        if (view == null) {
            Log.wtf("", "NULL Viewable Region.");
            return;
        }

        // zoomCapped makes each switch happen once: at zoom 20 or more a base size above 256 drops
        // to 256, and below 20 it returns to the base size.
        if (tileZoom >= 20 && tileSize > 256 && !zoomCapped) {
            zoomCapped = true;
            setLayerTileSize(256);
        } else if (tileZoom < 20 && zoomCapped) {
            zoomCapped = false;
            setLayerTileSize(tileSize);
        }

        // Tiles per axis at this zoom, e.g. zoom 3 gives 8, so tile coordinates run 0..7.
        int maxTiles = (int) Math.pow(2.0, tileZoom);

        /* Get visible tile range */
        int left = (int) (FilePathResolver.longitudeToWorldX(view.getTopLeft()) * maxTiles);
        int top = (int) (FilePathResolver.latitudeToWorldY(view.getTopLeft()) * maxTiles);

        // A bottom-right longitude of exactly -180 is taken as the east edge, so right becomes
        // maxTiles before clamping.
        int right = (view.getBottomRight().getLongitude() != -180.0) ?
                (int) (FilePathResolver.longitudeToWorldX(view.getBottomRight()) * maxTiles) :
                maxTiles;
        int bottom = (int) (FilePathResolver.latitudeToWorldY(view.getBottomRight()) * maxTiles);

        /* Center tiles determine where to expand */
        int x = (int) (FilePathResolver.longitudeToWorldX(view.getCenter()) * maxTiles);
        int y = (int) (FilePathResolver.latitudeToWorldY(view.getCenter()) * maxTiles);

        // Clamped into 0..maxTiles-1, e.g. at zoom 3 a right of 8 becomes 7; the centre x and y
        // are not clamped.
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(maxTiles - 1, right);
        bottom = Math.min(maxTiles - 1, bottom);

        loadTile(x, y, tileZoom);

        // Ring count reaches the right or bottom edge from the centre: x=3, right=6 gives 4 and
        // y=2, bottom=3 gives 2, so 4 rings.
        int maxDistance = Math.max((right - x + 1), (bottom - y + 1));

        // Ring r walks the top row left to right, the right column downwards, the bottom row right
        // to left and the left column upwards; cells outside left..right and top..bottom are
        // skipped.
        for (int r = 1; r <= maxDistance; ++r) {
            int tmp = y - r;
            if (tmp >= (top - 1)) {
                for (int i = -r; i <= r; ++i) {
                    int px = x + i;

                    if (px >= left && px <= right) loadTile(px, tmp, tileZoom);
                }
            }

            tmp = x + r;

            if (tmp <= (right + 1)) {
                for (int i = -r + 1; i <= r; ++i) {
                    int py = y + i;

                    if (py >= top && py <= bottom) loadTile(tmp, py, tileZoom);
                }
            }

            tmp = y + r;

            if (tmp <= (bottom + 1)) {
                for (int i = r - 1; i >= -r; --i) {
                    int px = x + i;

                    if (px >= left && px <= right) loadTile(px, tmp, tileZoom);
                }
            }

            tmp = x - r;
            if (tmp >= (left - 1)) {
                for (int i = r - 1; i >= -r; --i) {
                    int py = y + i;

                    if (py >= top && py <= bottom) loadTile(tmp, py, tileZoom);
                }
            }
        }

    }

    /**
     * Synchronized on this controller, the same monitor as updateViewport; each layer gets the
     * zoom truncated to an int.
     */
    public synchronized void refreshLayerZoom() {
        int sz = layers.size();
        for (int i = 0; i < sz; ++i) {
            layers.get(i).setZoom((int) viewport.zoom);
        }
    }

    public final void loadTile(int x, int y, int tileZoom) {
        // Every layer requests the same tile, in layer order.
        int sz = layers.size();
        for (int i = 0; i < sz; ++i) {
            TileLayer layer = layers.get(i);
            layer.requestTile(x, y, tileZoom);
        }
    }

    public MapCamera camera;
    public MapObjectList mapObjects;
    public CopyOnWriteArrayList<OnMapRenderListener> renderListeners = new CopyOnWriteArrayList<>();


    public void setMap(Map2 map) {
        // Only a non-null map that differs from the current one and has camera data is taken; the
        // renderer's state listener and mapListener are then registered on it.
        if (map != null && map != currentMap && (camera = map.mapData) != null) {
            currentMap = map;
            currentMap.addOverlay(renderer.stateListener);
            currentMap.addListener(mapListener);
        }
        // The view is redrawn whether or not the map was taken.
        mapView.invalidateView();
    }

    public void setMapObjects(List<MapObjectItem> mapObjects) {
        // The list goes straight to the renderer's delete queue and is not stored here.
        this.renderer.queueDeletes(mapObjects);
    }

    public void onLogMessage(String message) {
    }
}

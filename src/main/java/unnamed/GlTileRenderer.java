package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.OnMapRenderListener;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL surface class used to render tiles onto the map
 */
public class GlTileRenderer extends SceneRenderer
{
    public boolean visible = true;

    public interface RenderHost
    {
    }

    public final float[] mvpMatrix = new float[16];
    public Context context;
    public RenderHost renderHost = null;
    public MapObjectGroup mapView = null;

    public int textureCount = 0;
    public int maxTextures = 200;
    public IntBuffer textureIdBuffer;
    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public int clearRed = 0;
    public int clearBlue = 0;
    public int clearGreen = 0;
    public int clearAlpha = 0;
    public boolean zoomChanged;
    public boolean tilesDirty = false;

    public LinkedList<GlDeleteRequest> pendingDeletes = new LinkedList<>();
    public MapEvents.StateListener stateListener=new MapEvents.StateListener() {
        @Override
        public void onVisible(MapOverlayView map) {
            visible=true;
        }

        @Override
        public void onHidden(MapOverlayView map) {
            visible=false;
        }
    };

    /**
     * Constructor for the tile renderer
     *
     * @param context The application context
     * @param host    The host that is asked to redraw
     */
    public GlTileRenderer(Context context, RenderHost host)
    {
        super();
        // The field is static, so this setting applies to every renderer that decodes with it.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.context = context;
        // A direct buffer in native byte order can be handed to GL. At 4 bytes per id, 200 * 4 =
        // 800 bytes holds exactly maxTextures ids.
        ByteBuffer tempBuff = ByteBuffer.allocateDirect(maxTextures * 4);
        tempBuff.order(ByteOrder.nativeOrder());
        textureIdBuffer = tempBuff.asIntBuffer();
        renderHost = host;
    }

    /**
     * The tile collection; copies of it are taken while holding its monitor
     */
    public ArrayList<MapTile> tiles;
    /**
     * The sorted list of tiles to be currently rendered
     */
    public final ArrayList<MapTile> visibleTiles = new ArrayList<MapTile>();


    /**
     * Resets the GL state and drops the texture ids of all tiles after the render buffer was created
     */
    @Override
    public void update()
    {
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f); // background color
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // We do not need dithering...
        GLES20.glDisable(GLES20.GL_DITHER);

        // Clear the screen before drawing on it
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        RenderBinding binding = (RenderBinding) renderHost;
        for (TileLayer layer : binding.controller.layers) {
            // The new render buffer does not carry the old texture names over, so every tile is
            // marked with -1 (no texture) and must upload again.
            if (layer.tileMap != null && !layer.tileMap.isEmpty()) {
                for (Map.Entry<Long, MapTile> entry : layer.tileMap.entrySet()) {
                    entry.getValue().setTextureId(-1);
                }
            }
        }
        for (OnMapRenderListener listener : binding.controller.renderListeners) {
            listener.onRenderBufferCreated();
        }
    }

    /**
     * Deletes the queued GL buffers and textures
     */
    public void deleteGlObjects()
    {
        GlDeleteRequest req;
        int[] temp = new int[1];
        // Runs on the GL thread. It holds the queue's monitor while deleting, so queueDeletes from
        // other threads waits rather than adding mid-drain. Request types other than VBO and
        // TEXTURE are dropped without a GL call.
        synchronized (pendingDeletes) {
            while((req = pendingDeletes.poll()) != null) {
                temp[0] = req.handle;
                switch (req.type) {
                    case VBO:
                        GLES20.glDeleteBuffers(1, temp, 0);
                        break;
                    case TEXTURE:
                        GLES20.glDeleteTextures(1, temp, 0);
                        break;
                }
            }
        }
    }

    /**
     * Orders tiles for drawing. Tiles whose level is closer to the current zoom sort later and are
     * drawn on top. Equal levels compare as 0, and null entries sort first.
     */
    public static class TileDistanceComparator implements Comparator, Serializable
    {
        public int zoom;

        public TileDistanceComparator(int z)
        {
            this.zoom = z;
        }

        @Override
        public int compare(Object arg0, Object arg1)
        {
            MapTile o1 = (MapTile)arg0;
            MapTile o2 = (MapTile)arg1;

            if ((o1 == null) || (o2 == null)) {
                Log.e("GLBitMapTileRenderer", "o1|o2=" + o1 + "|" + o2);
                if ((o1 == null) && (o2 != null)) {
                    return -1;
                } else if ((o1 != null) && (o2 == null)) {
                    return 1;
                } else {
                    return 0;
                }
            }

            if (o1.level == o2.level)
                return 0;

            int diff1 = Math.abs(o1.level - zoom);
            int diff2 = Math.abs(o2.level - zoom);
            if (diff1 == diff2)
                return 0;

            // Example: zoom 10, levels 9 and 12 give distances 1 and 2, so the level 9 tile
            // returns 1 and sorts after the level 12 tile.
            return (diff1 < diff2)?1:-1;
        }
    }

    /**
     * Renders the tiles and map objects of the current frame
     *
     * @return always 0
     */
    public int renderTiles()
    {
        // Log any pending GL errors
        int errorCheck = GLES20.glGetError();
        while (errorCheck != GLES20.GL_NO_ERROR) {
            Log.wtf("GL ERROR", "Encountered: " + errorCheck);
            errorCheck = GLES20.glGetError();
        }
        zoomChanged = viewState.zoomInfo != null && zoomLevel != viewState.zoomInfo.zoom;
        if(zoomChanged)
            zoomLevel=viewState.zoomInfo.zoom;

        //Set all overlays to visible=false
        //so on draw only active tiles to be shown
        RenderBinding binding = (RenderBinding) renderHost;
        final int layerCount = binding.controller.layers.size();
        // Every tile is first marked invisible so only the tiles drawn in this frame end up
        // visible.
        for (int i = 0; i < layerCount; i++) {
            TileLayer layer = binding.controller.layers.get(i);
            for (Map.Entry<Long, MapTile> entry : layer.tileMap.entrySet()) {
                entry.getValue().setVisible(false);
            }
        }

        // Delete any textures that were in use, and have been freed
        IntBuffer textureIdBuffer = this.textureIdBuffer;
        synchronized(textureIdBuffer) {
            if (textureCount > 0) {
                // releaseTexture's put calls advance the position. It is rewound before the delete
                // so GL reads from id 0, and again afterwards so the next put starts at the front.
                textureIdBuffer.position(0);
                GLES20.glDeleteTextures(textureCount, textureIdBuffer);
                textureIdBuffer.position(0);
                textureCount = 0;
            }
        }
        deleteGlObjects();

        // Clear the buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glFlush();

        // clear to specified color
        GLES20.glClearColor(clearRed / 255f, clearGreen / 255f, clearBlue / 255f, clearAlpha / 255f);

        // Nothing to render without a viewport
        if (viewState.zoomInfo == null)
            return 0;

        if (this.tilesDirty) {
            synchronized (tiles) {
                // Copy the tile array to the rendered tile array
                visibleTiles.clear();
                // The copy is taken under the tile list's monitor. Sorting happens on the private
                // copy after the lock is released.
                visibleTiles.ensureCapacity(tiles.size());
                visibleTiles.addAll(tiles);
            }
            this.tilesDirty = false;
            Collections.sort(visibleTiles, new TileDistanceComparator(viewState.zoomValue()));
        }

        //Drawing the visible tiles...
        int uploadsDone = 0; // set once a drawn tile reports a texture id
        int pendingTiles = 0; // set once a tile reports that it could not be drawn completely

        boolean mixedLevels = false;
        int count = visibleTiles.size();
        if (count > 0){
            // After the sort, the first and last entries differ in level only if more than one
            // level is present.
            int startLevel = visibleTiles.get(0).level;
            int endLevel = visibleTiles.get(visibleTiles.size()-1).level;
            if (startLevel != endLevel)
                mixedLevels = true;
        }
        for (int i = 0; i < count; i++) {
            MapTile tile = visibleTiles.get(i);
            // position tile
            viewState.placeTile(tile);

            // Only pending tiles are placed into the draw pass.
            if (tile.pending) {
                // At most one texture upload succeeds per frame. After the first id other than -1,
                // later tiles only draw with what they already have.
                if (uploadsDone == 0) {
                    if (tile.uploadTexture() != -1)
                        uploadsDone = 1;
                }

                if (!tile.draw(this, mvpMatrix, viewHeight, mixedLevels))
                    pendingTiles = 1;
            }
        }

        // Set the map state
        viewState.viewHeight = viewHeight;
        viewState.viewWidth = viewWidth;

        // Draw the map objects
        BaseMapGroup poly;
        synchronized (mapView) {
            mapView.setZoomLevel(viewState.zoomValue());
            List<MapObject> objects = mapView.getObjects();
            for (int i=0;i< objects.size();i++) {
                poly = BaseMapGroup.wrap(objects.get(i));
                if((visible || poly.forceVisible)&&poly.isVisible()){
                    // Updates screen positions from geo positions
                    GeoBoundingBox bounds = poly.bounds;
                    if(bounds != null) {
                        GeoCoordinate center = bounds.getCenter();
                        double sz = viewState.tileSize;
                        // Same screen mapping as ViewState.toScreenF: the screen centre plus the
                        // world-coordinate offset from the view centre, scaled by the world size.
                        double xTile = viewWidth / 2d + (AppUtils.longitudeToWorldX(center) - AppUtils.longitudeToWorldX(viewState.zoomInfo.center)) * sz;
                        double yTile = viewHeight / 2d + (AppUtils.latitudeToWorldY(center) - AppUtils.latitudeToWorldY(viewState.zoomInfo.center)) * sz;

                        poly.setScreenPosition(new PointF((float) xTile, (float) yTile));
                    }

                    // Tell the group about its new screen bounds
                    poly.updateLayout(viewWidth, viewHeight, viewState);
                    // And do the actual draw
                    poly.draw(this, mvpMatrix, viewWidth, viewHeight);
                    if (poly.overlay != null) {
                        poly.overlay.refresh();
                    }
                }
            }
        }

        // Another frame is requested while uploads are still being spread out or any tile drew
        // incompletely.
        if ((uploadsDone != 0) || (pendingTiles != 0))
            ((RenderBinding) renderHost).requestRedraw();

        return 0;
    }

    /**
     * Lock guarding the creation and deletion of the GL programs
     */
    public Object glLock = new Object();
    public int tileProgram = 0;

    /**
     * Returns the program object handle for textured tiles, compiling and
     * linking it on first use.
     *
     * @return The program object handle for the tile renderer
     */
    public int getTileProgram()
    {
        // Look for an existing program:
        if (tileProgram == 0) {
            // acquire lock so that states within the program 'cannot' change
            synchronized (glLock) {
                // check in case program was created whilst we waited
                if (tileProgram == 0) {
                    int vertexShaderHandle = compileShader(GLES20.GL_VERTEX_SHADER,
                            "uniform mat4 uMVPMatrix;" + "attribute vec4 vPosition;"
                                    + "attribute vec2 a_texCoord;"
                                    + "varying vec2 v_texCoord;"
                                    + "void main() {" + "  gl_Position = uMVPMatrix * vPosition;"
                                    + "  v_texCoord = a_texCoord;" + "}");
                    // The output colour is premultiplied by its alpha after the per-draw alpha
                    // uniform is applied.
                    int fragmentShaderHandle = compileShader(GLES20.GL_FRAGMENT_SHADER,
                            "precision mediump float;" + "varying vec2 v_texCoord;"
                                    + "uniform sampler2D s_texture;"
                                    + "uniform float alpha;"
                                    + "void main() {"
                                    + "  gl_FragColor = texture2D( s_texture, v_texCoord );"
                                    + "  gl_FragColor.a *= alpha;" + "  gl_FragColor.rgb *= gl_FragColor.a;" + "}");

                    // create empty OpenGL Program
                    tileProgram = GLES20.glCreateProgram();

                    // add the vertex shader to program
                    GLES20.glAttachShader(tileProgram, vertexShaderHandle);

                    // add the fragment shader to program
                    GLES20.glAttachShader(tileProgram, fragmentShaderHandle);

                    // creates OpenGL program executables
                    GLES20.glLinkProgram(tileProgram);
                    int errorCheck = GLES20.glGetError();
                    while (errorCheck != GLES20.GL_NO_ERROR) {
                        Log.wtf("GL ERROR", "Encountered: " + errorCheck);
                        errorCheck = GLES20.glGetError();
                    }
                    // grab the attribute and uniform locations
                    fetchLocations();
                }
            }
        }
        return tileProgram;
    }

    public int colorProgram = 0;
    public int colorPositionAttrib = 0;
    public int colorUniform = 0;
    public int colorMvpUniform = 0;

    /**
     * Returns the program object handle for plain colored shapes, compiling
     * and linking it on first use.
     *
     * @return The program object handle for the color renderer
     */
    public int getColorProgram()
    {
        // Look for an existing program:
        if (colorProgram == 0) {
            // acquire lock so that states within the program 'cannot' change
            synchronized (glLock) {
                // check in case program was created whilst we waited
                if (colorProgram == 0) {
                    int vertexShaderHandle = compileShader(GLES20.GL_VERTEX_SHADER,
                            "uniform mat4 uMVPMatrix;" + "attribute vec4 vPosition;"
                                    + "void main() {" + "  gl_Position = uMVPMatrix * vPosition;" + "}");
                    // Premultiplies the colour by its alpha, like the tile fragment shader.
                    int fragmentShaderHandle = compileShader(GLES20.GL_FRAGMENT_SHADER,
                            "precision mediump float;" + "uniform vec4 vColor;"
                                    + "void main() {" + "  gl_FragColor = vColor;"
                                    + "  gl_FragColor.rgb *= gl_FragColor.a;" + "}");

                    // create empty OpenGL Program
                    colorProgram = GLES20.glCreateProgram();

                    // add the vertex shader to program
                    GLES20.glAttachShader(colorProgram, vertexShaderHandle);

                    // add the fragment shader to program
                    GLES20.glAttachShader(colorProgram, fragmentShaderHandle);

                    // creates OpenGL program executables
                    GLES20.glLinkProgram(colorProgram);
                    int errorCheck = GLES20.glGetError();
                    while (errorCheck != GLES20.GL_NO_ERROR) {
                        Log.wtf("GL ERROR", "Encountered: " + errorCheck);
                        errorCheck = GLES20.glGetError();
                    }
                    // grab the attribute and uniform locations
                    GLES20.glUseProgram(colorProgram);
                    colorPositionAttrib = GLES20.glGetAttribLocation(
                            colorProgram, "vPosition");
                    colorUniform = GLES20.glGetUniformLocation(colorProgram,
                            "vColor");
                    colorMvpUniform = GLES20.glGetUniformLocation(colorProgram,
                            "uMVPMatrix");
                }
            }
        }
        return colorProgram;
    }

    public int positionAttrib = 0;
    public int texCoordAttrib = 0;
    public int alphaUniform = 0;
    public int mvpUniform = 0;
    public int textureUniform = 0;

    /**
     * Fetches the locations of the tile program
     */
    public void fetchLocations()
    {
        GLES20.glUseProgram(tileProgram);
        // get handle to the vertex shader's vPosition member
        positionAttrib = GLES20.glGetAttribLocation(tileProgram, "vPosition");
        texCoordAttrib = GLES20.glGetAttribLocation(tileProgram, "a_texCoord");

        // Get handle to shape's transformation matrix
        alphaUniform = GLES20.glGetUniformLocation(tileProgram, "alpha");
        mvpUniform = GLES20.glGetUniformLocation(tileProgram, "uMVPMatrix");
        textureUniform = GLES20.glGetUniformLocation(tileProgram, "s_texture");
    }

    public ArrayList<Integer> textureIds = new ArrayList<Integer>(40);

    public void releaseGl()
    {
        // Texture names still tracked in textureIds are deleted in one GL call before the
        // programs. Zeroing the program handles makes the getters rebuild on next use.
        if ((textureIds != null) && !textureIds.isEmpty()) {
            int size = textureIds.size();
            int[] ids = new int[size];
            for (int i = 0; i < size; i++)
                ids[i] = textureIds.get(i);
            textureIds.clear();
            GLES20.glDeleteTextures(size, ids, 0);
        }
        synchronized (glLock) {
            if (tileProgram != 0) {
                GLES20.glDeleteProgram(tileProgram);
                tileProgram = 0;
            }
            if (colorProgram != 0) {
                GLES20.glDeleteProgram(colorProgram);
                colorProgram = 0;
            }
        }
    }

    public static int compileShader(final int shaderType, final String shaderSrc)
    {
        int shaderHandle = GLES20.glCreateShader(shaderType);
        // Pass in the shader source.
        GLES20.glShaderSource(shaderHandle, shaderSrc);
        // Compile the shader.
        GLES20.glCompileShader(shaderHandle);

        return shaderHandle;
    }

    public int viewHeight;
    public int viewWidth;
    public ViewState viewState = new ViewState();
    public double zoomLevel;

    /**
     * Holds the viewport data set through
     * {@link GlTileRenderer#setViewport(HereMapView.MapState2, int, GeoCoordinate, GeoCoordinate, GeoBoundingBox)}
     */
    static public class ViewState
    {
        /**
         * Tiles per row or column at each level: 2^level for levels 0 to 30. 2^30 is the largest
         * power of two that fits an int.
         */
        public final int[] levels = { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048,
                4096, 8192, 16384, 32768, 65536, 131072, 262144, 524288, 1048576, 2097152,
                4194304, 8388608, 16777216, 33554432, 67108864, 134217728, 268435456, 536870912,
                1073741824};
        public int tileSize = 256 * 512;
        public HereMapView.MapState2 zoomInfo;
        public int counter = 0;
        public GeoBoundingBox viewBounds;
        public int viewHeight;
        public int viewWidth;
        public double originX;
        public double originY;
        public GeoBoundingBox bounds;

        public ViewState()
        {
            new Point(0, 0);
        }

        public void placeTile(MapTile tile)
        {
            int x = tile.col;
            int y = tile.row;

            // A level outside 0..30 is treated as a single tile covering the world.
            int tilesPerCol = (tile.level>=0&&tile.level<levels.length)?levels[tile.level]:1;

            // The per-tile size is rounded up so neighbouring tiles overlap rather than leave
            // gaps. Example: world size 131072 at level 3 gives 8 tiles and 16384 each. A world
            // size of 1001 gives 125 + 1 = 126.
            int tileSize = (int) (this.tileSize / tilesPerCol);
            if (this.tileSize % tilesPerCol != 0)
                tileSize++;

            // position tile
            tile.left = (int) Math.round((x / (float) tilesPerCol - originX) * this.tileSize);
            tile.top = (int) Math.round((y / (float) tilesPerCol - originY) * this.tileSize);
            tile.height = tile.width = tileSize;
        }

        public int zoomValue()
        {
            return (int) this.zoomInfo.zoom;
        }

        public Point toScreen(GeoCoordinate geoCoordinate)
        {
            Point result = null;
            if (geoCoordinate != null) {
                // Example: width 1080, a longitude offset of 0.001 world units and world size
                // 131072 give x = 540 + 131.072, which truncates to 671.
                double xTile = viewWidth / 2d + (AppUtils.longitudeToWorldX(geoCoordinate) - AppUtils.longitudeToWorldX(zoomInfo.center)) * tileSize;
                double yTile = viewHeight / 2d + (AppUtils.latitudeToWorldY(geoCoordinate) - AppUtils.latitudeToWorldY(zoomInfo.center)) * tileSize;

                result = new Point((int) xTile, (int) yTile);
            }
            return result;
        }

        /**
         * Unlike toScreen, there is no null check and no truncation to whole pixels.
         */
        public PointF toScreenF(GeoCoordinate geoCoordinate)
        {
            double x=viewWidth / 2d + (AppUtils.longitudeToWorldX(geoCoordinate) - AppUtils.longitudeToWorldX(zoomInfo.center)) * tileSize;
            double y=viewHeight / 2d + (AppUtils.latitudeToWorldY(geoCoordinate) - AppUtils.latitudeToWorldY(zoomInfo.center)) * tileSize;
            return new PointF((float)x, (float)y);
        }

        public GeoCoordinate toGeo(PointF point) {
            // Inverse of toScreenF: screen offset from the centre, divided by the world size and
            // added to the centre's world coordinates.
            double xTile = AppUtils.longitudeToWorldX(zoomInfo.center) + (point.x - viewWidth / 2d) / tileSize;
            double yTile = AppUtils.latitudeToWorldY(zoomInfo.center) + (point.y - viewHeight / 2d) / tileSize;

            return new GeoCoordinate(AppUtils.tileYToLatitude(yTile),AppUtils.tileXToLongitude(xTile));
        }
    }

    /**
     * Surface created handler
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
    }

    /**
     * Surface changed handler; this occurs on rotation or resizing
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height)
    {
        GLES20.glViewport(0, 0, width, height);

        viewHeight = height;
        viewWidth = width;

        // Orthographic projection with the origin at the lower-left corner and one unit per pixel,
        // matching the pixel positions set by placeTile.
        Matrix.orthoM(mvpMatrix, 0, 0, width, 0, height, 0, 1);

        RenderBinding binding = (RenderBinding) renderHost;
        for (OnMapRenderListener listener : binding.controller.renderListeners) {
            listener.onSizeChanged(width, height);
        }

        for (TileLayer layer : binding.controller.layers) {
            float scale = layer.config.scale;
            final int layerWidth = (int) Math.ceil(width / scale);
            final int layerHeight = (int) Math.ceil(height / scale);
        }
    }

    /**
     * Frame drawn handler
     */
    @Override
    public void onDrawFrame(GL10 unused)
    {
        // Frame order: queued main tasks, then the viewport update, then onPreDraw, then tile and
        // object rendering, then the zoom refresh, then onPostDraw with the render time in
        // milliseconds, then queued GL tasks last.
        RenderBinding binding = (RenderBinding) renderHost;
        MapLayerController.runMainTasksFor(binding.controller);
        binding.controller.updateViewport();

        for (int i = 0, m = binding.controller.renderListeners.size(); i < m; i++) {
            OnMapRenderListener listener = binding.controller.renderListeners.get(i);
            listener.onPreDraw();
        }

        long preTime = System.currentTimeMillis();
        this.renderTiles();
        long postTime = System.currentTimeMillis();
        long totalTime = postTime - preTime;

        binding.controller.refreshLayerZoom();

        for (int i = 0, m = binding.controller.renderListeners.size(); i < m; i++) {
            binding.controller.renderListeners.get(i).onPostDraw(false, totalTime);
        }
        binding.controller.runGlTasks();
    }

    /**
     * Helper to set the clear color
     */
    public void setClearColor(int color)
    {
        clearRed = Color.red(color);
        clearGreen = Color.green(color);
        clearBlue = Color.blue(color);
        clearAlpha = Color.alpha(color);
    }

    /**
     * Sets the viewport used to position the tiles and map objects.
     *
     * @param state       The map view state
     * @param tileSize    The size of the world in screen units
     * @param topLeft     The top left corner of the view
     * @param bottomRight The bottom right corner of the view
     * @param bBox        The bounding box of the view
     */
    public void setViewport(HereMapView.MapState2 state, int tileSize, GeoCoordinate topLeft, GeoCoordinate bottomRight, GeoBoundingBox bBox)
    {
        // Counts viewport updates.
        viewState.counter++;
        viewState.zoomInfo = state;
        // The top-left corner in world coordinates is the origin that placeTile subtracts from
        // each tile position.
        viewState.originY = AppUtils.latitudeToWorldY(topLeft);
        viewState.originX = AppUtils.longitudeToWorldX(topLeft);
        viewState.tileSize = tileSize;
        Math.pow(2d, state.zoom);
        viewState.viewBounds = new GeoBoundingBox(topLeft, bottomRight);
        viewState.bounds=bBox;
    }

    /**
     * Releases a texture to allow future loading of new ones
     *
     * @param tile The tile whose texture is released
     */
    public void releaseTexture(MapTile tile)
    {
        final IntBuffer textureIdBuffer = this.textureIdBuffer;
        synchronized(textureIdBuffer) {
            // If texture has been assigned, then we can free it
            if (tile.getTextureId() != -1) {
                // The id buffer holds at most maxTextures entries until renderTiles drains it.
                // When it is full, the id is only logged, and the tile still loses its id below.
                if (textureCount < maxTextures) {
                    //Add it
                    ++textureCount;
                    // Removes by value, not by index, since the list holds Integer objects.
                    textureIds.remove(Integer.valueOf(tile.getTextureId()));
                    textureIdBuffer.put(tile.getTextureId());
                } else {
                    Log.e("GLBitMapTileRenderer", "too many textures to delete");
                }
                tile.setTextureId(-1);
            }
        }
    }

    public void queueDeletes(List<GlDeleteRequest> requests) {
        // A null or empty list is ignored without taking the lock.
        if ((requests != null)  && !requests.isEmpty()) {
            synchronized (pendingDeletes) {
                pendingDeletes.addAll(requests);
            }
        }
    }

    public void drawTile(int program, int texture, float[] mvpMatrix,
                         FloatBuffer vertexBuffer, CharBuffer drawOrderBuffer, int vertexBO,
                         int textureBO, int vertexIndexBO, float alpha)
    {

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

        GLES20.glUseProgram(program);

        // Pass in the position information
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBO);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false,
                vertexBuffer.capacity(), 0);

        GLES20.glEnableVertexAttribArray(positionAttrib);

        // The attribute pointer keeps the buffer that was bound when it was set, so unbinding here
        // does not detach it.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Pass in the texture coordinate information
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureBO);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false,
                0, 0);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Tell the texture uniform sampler to use texture unit 0
        GLES20.glUniform1i(textureUniform, 0);

        // Pass in the modelview matrix.
        GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);
        GLES20.glUniform1f(alphaUniform, alpha);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vertexIndexBO);
        // The index count is the draw-order buffer's capacity. GL_UNSIGNED_SHORT matches the
        // 16-bit chars of a CharBuffer.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES,
                drawOrderBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, 0);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
        GLES20.glDisableVertexAttribArray(positionAttrib);
    }
}

/*
 * When run, sets a tile layer through the default scheme handler, unless the owner's camera is
 * missing or a gesture is active.
 */
package unnamed;

public class SchemeUpdateTask implements Runnable {
    public final MapLayerController owner;
    public final boolean useSatellite;

    public SchemeUpdateTask(MapLayerController owner, boolean useSatellite) {
        this.owner = owner;
        this.useSatellite = useSatellite;
    }

    @Override
    public void run() {
        HereMapView camera = this.owner.camera;
        if(camera != null && !camera.gestureState.isActive()) {
            SchemeHandler schemeHandler = SchemeRegistry.defaultSchemeHandler;
            // The first setLayer argument comes from construction, while the layer name follows
            // the camera's current scheme.
            boolean satellite = this.useSatellite;
            String mapScheme = owner.camera.getMapScheme();
            TileSchemeHandler tileSchemeHandler = (TileSchemeHandler) schemeHandler;
            boolean satellite2 = tileSchemeHandler.isSatelliteScheme(mapScheme);
            tileSchemeHandler.setLayer(satellite, satellite2 ? "satellite" : "tile_map");
        }
    }

}

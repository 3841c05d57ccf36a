package unnamed;

import android.opengl.GLSurfaceView;

import java.lang.ref.WeakReference;

/**
 * Base class for an OpenGL renderer.
 */
public abstract class SceneRenderer implements GLSurfaceView.Renderer {

    public SceneRenderer() {
        new WeakReference<GLSurfaceView>(null);
    }

    public abstract void update();
}

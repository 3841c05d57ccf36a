/*
 * Turns rotation-vector sensor events into a 3x3 orientation matrix, matched to the current
 * display rotation and then transposed. The result is published under a lock for other threads.
 * onSensorChanged fills scratch arrays without the lock and copies the result into
 * fusedOrientation inside it. copyOrientation reads under the same lock and returns false until
 * the first non-zero event has arrived. stop does nothing while handler is null; otherwise it
 * unregisters the listener and posts a stop runnable to that handler.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public final class DeviceOrientationTracker implements SensorEventListener {

    public final Display display;
    /**
     * rotationMatrix and remappedMatrix are scratch arrays that onSensorChanged writes outside the
     * lock; only fusedOrientation is guarded by lock.
     */
    public final float[] rotationMatrix;
    public final float[] remappedMatrix;
    public final SensorManager sensorManager;
    public final Object lock;
    public Handler handler;
    public float[] fusedOrientation;
    public OrientationListener listener;

    public DeviceOrientationTracker(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay();

        this.rotationMatrix = new float[9];
        this.remappedMatrix = new float[9];
        this.lock = new Object();
    }

    public final void stop() {
        if (this.handler == null){
            return;
        }

        this.sensorManager.unregisterListener(this);
        this.handler.post(new StopTrackingRunnable());
        // Clearing the handler makes a second stop call return at once.
        this.handler = null;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {

        float[] rotationVector = sensorEvent.values;

        // Events whose first three values are all zero are ignored, so no matrix is published from
        // them.
        if (rotationVector[0] != 0.0F || rotationVector[1] != 0.0F ||
                rotationVector[2] != 0.0F) {

            synchronized (this.lock) {

                // Allocated on the first accepted event, which is what switches copyOrientation
                // from returning false to returning true.
                if (this.fusedOrientation == null) {
                    this.fusedOrientation = new float[9];
                }

            }

            SensorManager.getRotationMatrixFromVector(this.rotationMatrix,
                    sensorEvent.values);

            // Remap the coordinate system according to the display rotation.
            switch (this.display.getRotation()) {
                case Surface.ROTATION_90:
                    SensorManager.remapCoordinateSystem(this.rotationMatrix,
                            SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, this.remappedMatrix);
                    break;
                case Surface.ROTATION_180:
                    SensorManager.remapCoordinateSystem(this.rotationMatrix,
                            SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, this.remappedMatrix);
                    break;
                case Surface.ROTATION_270:
                    SensorManager.remapCoordinateSystem(this.rotationMatrix,
                            SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, this.remappedMatrix);
                    break;
                default:
                    System.arraycopy(
                            this.rotationMatrix,
                            0,
                            this.remappedMatrix,
                            0,
                            9);
                    break;
            }

            // Transpose the 3x3 matrix
            swapElements(1, 3);
            // The pairs (1,3), (2,6) and (5,7) are the mirrored off-diagonal positions of a
            // row-major 3x3, and the transpose of a rotation matrix is its inverse.
            swapElements(2, 6);
            swapElements(5, 7);

            synchronized (this.lock) {

                System.arraycopy(
                        this.remappedMatrix, 0, this.fusedOrientation, 0, 9)
                ;
            }

            // The listener is read into a local once per event and cast to
            // OrientationListenerImpl, so any other OrientationListener implementation here would
            // throw ClassCastException.
            OrientationListener listener = this.listener;
            if (listener != null) {

                ((OrientationListenerImpl) listener).onUpdate();
            }
        }

    }

    /**
     * Copies fusedOrientation.length values, which is 9, so out must hold at least 9 floats;
     * returns false and leaves out untouched before the first accepted event.
     */
    public final boolean copyOrientation(float[] out) {

        synchronized (lock) {

            if (fusedOrientation == null) {

                return false;
            }

            System.arraycopy(fusedOrientation, 0, out, 0, fusedOrientation.length);

            return true;
        }

    }

    /**
     * Swaps two entries of remappedMatrix in place; used only for the transpose.
     */
    public final void swapElements(int first, int second) {
        float x = this.remappedMatrix[first];
        this.remappedMatrix[first] = this.remappedMatrix[second];
        this.remappedMatrix[second] = x;
    }

}

/*
 * Keeps only width and height in pixels; the other constructor arguments are discarded.
 */
package unnamed;

public class LayoutMetrics {

    public final int widthPx;
    public final int heightPx;

    public LayoutMetrics(int left, int top, int widthPx, int right, int bottom, boolean visible, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }
}

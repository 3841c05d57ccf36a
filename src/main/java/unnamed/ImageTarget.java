package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A Glide target that loads at the given size (Integer.MIN_VALUE for the original size) and hands
 * the resource to onResourceReady. Raw, so that it takes drawables and bitmaps alike.
 */
@SuppressWarnings({"rawtypes", "deprecation"})
public abstract class ImageTarget extends SimpleTarget {
    public ImageTarget(int width, int height) {
        super(width, height);
    }
}

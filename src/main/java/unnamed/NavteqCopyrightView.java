package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class NavteqCopyrightView extends BaseView {
    public ImageView copyrightView;
    public Point screenSize = new Point(0, 0);

    public NavteqCopyrightView(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    public void showCopyright(Map2 map) {
        this.copyrightView = new ImageView(this.context);
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int density = displayMetrics.densityDpi;
        InputStream inputStream;

        // Buckets densityDpi so that 1 to 120 uses the ldpi image, 121 to 160 mdpi, and anything
        // above 160 hdpi; for example, 240 takes hdpi. A density of 0 or below leaves the stream
        // null.
        if ((density > 0) && (density <= 120)) { // ldpi
            inputStream = NavteqCopyrightView.class.getResourceAsStream(
                    "/com/lbsp/android/resources/drawable-ldpi/copyright_navteq.png");
        } else if ((density > 120) && (density <= 160)) { // mdpi
            inputStream = NavteqCopyrightView.class.getResourceAsStream(
                    "/com/lbsp/android/resources/drawable-mdpi/copyright_navteq.png");
        } else if (density > 160) { // hdpi
            inputStream = NavteqCopyrightView.class.getResourceAsStream(
                    "/com/lbsp/android/resources/drawable-hdpi/copyright_navteq.png");
        } else inputStream = null;

        // A null stream, from a non-positive density or a resource missing from the classpath,
        // makes decodeStream return null, and the ImageView is then given no image.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed after decoding, and a failing close is ignored because the bitmap
        // has already been read.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // ignore
            }
        }
        this.copyrightView.setImageBitmap(bitmap);
    }

    @Override
    public void onLayout(boolean c, int l, int t, int r, int b) {
    }
}

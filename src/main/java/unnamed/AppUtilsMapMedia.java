/*
 * Converts between map coordinates and normalized Web Mercator world coordinates, where x and y
 * run from 0 to 1, and tests 2D segments and bounding boxes for overlap. It also probes image
 * streams through a list of Glide header parsers, builds a country-based bandwidth estimator once
 * and caches it, and routes engine errors through the shared AppUtils.cacheManager, which must be
 * set before createEngineError is called. The rest handles media: simplifying a polyline with
 * tasks on an executor, draining EGL errors, reading a clock reference from an MPEG transport
 * stream packet, filling MediaFormat fields, and writing and reading pssh boxes in matching
 * layouts.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.room.TypeConverter;

import com.bumptech.glide.load.ImageHeaderParser;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.OnEngineInitListener;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.microedition.khronos.egl.EGL10;

/**
 * The map (HERE SDK), GL, media (ExoPlayer) and Glide-internals helpers of AppUtils, moved here
 * unchanged. This file stays out of the build: it needs those libraries' internals.
 */
public class AppUtilsMapMedia {
    public static GlTileRenderer.ViewState sharedEngine;
    public static EngineErrorTracker cacheManager;
    @Nullable
    public static BandwidthEstimator bandwidthMeter;
    // Web Mercator: latitude to a normalized world Y in [0, 1].
    public static double latitudeToWorldY(final GeoCoordinate geoCoordinate) {
        final double latitude = geoCoordinate.getLatitude();
        double log;
        // Latitudes at or beyond the Web Mercator limit are clamped to plus or minus pi, so the
        // poles never reach the infinite logarithm.
        if (latitude >= 85.05112878) {
            log = 3.141592653589793;
        }
        else if (latitude <= -85.05112878) {
            log = -3.141592653589793;
        }
        else {
            final double sin = Math.sin(3.141592653589793 * latitude / 180.0);
            log = Math.log((sin + 1.0) / (1.0 - sin)) / 2.0;
        }
        // Maps the projected value from pi down to minus pi onto 0 to 1, so north is 0: latitude 0
        // gives log 0 and returns 0.5, and latitude 85.05112878 returns 0.
        return (3.141592653589793 - log) / 6.283185307179586;
    }
    public static double tileXToLongitude(final double n) {
        double longitude;
        // Inverse of longitudeToWorldX, clamped at the ends: n = 0.25 gives -180 + 90 = -90.
        if (n > 1.0) {
            longitude = 180.0;
        }
        else if (n < 0.0) {
            longitude = -180.0;
        }
        else {
            longitude = -180.0 + 360.0 * n;
        }
        return longitude;
    }
    // Formats the box as west,south,east,north.
    public static String boundingBoxToString(final GeoBoundingBox geoBoundingBox) {
        return geoBoundingBox.getTopLeft().getLongitude() + "," + geoBoundingBox.getBottomRight().getLatitude() + "," + geoBoundingBox.getBottomRight().getLongitude() + "," + geoBoundingBox.getTopLeft().getLatitude();
    }
    // Intersection point of segments p0-p1 and p2-p3, or null when they don't cross.
    public static PointF segmentIntersection(final PointF p0, final PointF p1, final PointF p2, final PointF p3) {
        // First rejects segments whose x ranges, and then whose y ranges, do not overlap; the swap
        // orders low and high for the p0-p1 segment, and the sign of dx2 orders p2 and p3.
        float highX = p1.x;
        float lowX = p0.x;
        final float dx1 = highX - lowX;
        final float dx2 = p2.x - p3.x;
        if (dx1 < 0.0f) {
            final float swap = lowX;
            lowX = highX;
            highX = swap;
        }
        if (dx2 > 0.0f) {
            if (highX < p3.x || p2.x < lowX) {
                return null;
            }
        }
        else if (highX < p2.x || p3.x < lowX) {
            return null;
        }
        float highY = p1.y;
        float lowY = p0.y;
        final float dy1 = highY - lowY;
        final float dy2 = p2.y - p3.y;
        if (dy1 < 0.0f) {
            final float swap = lowY;
            lowY = highY;
            highY = swap;
        }
        if (dy2 > 0.0f) {
            if (highY < p3.y || p2.y < lowY) {
                return null;
            }
        }
        else if (highY < p2.y || p3.y < lowY) {
            return null;
        }
        // Parametric test: both numerators must lie between 0 and the denominator, on the same
        // side as its sign, for the crossing to fall within both segments.
        final float dx3 = p0.x - p2.x;
        final float dy3 = p0.y - p2.y;
        final float alphaNumerator = dy2 * dx3 - dx2 * dy3;
        final float denominator = dx2 * dy1 - dy2 * dx1;
        if (denominator > 0.0f) {
            if (alphaNumerator < 0.0f || alphaNumerator > denominator) {
                return null;
            }
        }
        else if (alphaNumerator > 0.0f || alphaNumerator < denominator) {
            return null;
        }
        final float betaNumerator = dy3 * dx1 - dx3 * dy1;
        if (denominator > 0.0f) {
            if (betaNumerator < 0.0f || betaNumerator > denominator) {
                return null;
            }
        }
        else if (betaNumerator > 0.0f || betaNumerator < denominator) {
            return null;
        }
        // A zero denominator means the segments are parallel or collinear, so no single point is
        // returned.
        if (denominator == 0.0f) {
            return null;
        }
        final float numeratorX = dx1 * alphaNumerator;
        final PointF point = new PointF();
        // Example: p0 (0,0), p1 (2,2), p2 (0,2), p3 (2,0) give alphaNumerator -4 and denominator
        // -8, so the point is (0 + 2 * 0.5, 0 + 2 * 0.5) = (1,1).
        point.x = numeratorX / denominator + p0.x;
        final float numeratorY = alphaNumerator * dy1;
        point.y = numeratorY / denominator + p0.y;
        return point;
    }
    public static double tileYToLatitude(final double n) {
        double latitude;
        // Inverse of latitudeToWorldY: n = 0.5 gives atan(sinh 0) = 0, and values outside 0 to 1
        // are clamped to the Mercator latitude limits.
        if (n > 1.0) {
            latitude = -85.05112878;
        }
        else if (n < 0.0) {
            latitude = 85.05112878;
        }
        else {
            latitude = Math.atan(Math.sinh((0.5 - n) * 6.283185307179586)) * 180.0 / 3.141592653589793;
        }
        return latitude;
    }
    public static boolean boxesOverlap(final GeoBoundingBox geoBoundingBox, final GeoBoundingBox geoBoundingBox2) {
        // A null box gives false; containment is tested as well as intersects, in both directions.
        return geoBoundingBox != null && geoBoundingBox2 != null && (geoBoundingBox.intersects(geoBoundingBox2) || geoBoundingBox.contains(geoBoundingBox2) || geoBoundingBox2.contains(geoBoundingBox));
    }
    public static boolean segmentsIntersect(final PointF pointF, final PointF pointF2, final PointF pointF3, final PointF pointF4) {
        // Both segments' lines as a * x + b * y = c.
        final float a1 = pointF2.y - pointF.y;
        final float b1 = pointF.x - pointF2.x;
        final float c1 = pointF.y * b1 + pointF.x * a1;
        final float a2 = pointF4.y - pointF3.y;
        final float b2 = pointF3.x - pointF4.x;
        final float c2 = pointF3.y * b2 + pointF3.x * a2;
        // Cramer's rule on the two line equations; a zero determinant means parallel lines and
        // yields no intersection.
        final float determinant = a1 * b2 - a2 * b1;
        PointF intersection;
        if (determinant != 0.0f) {
            intersection = new PointF((b2 * c1 - b1 * c2) / determinant, (a1 * c2 - a2 * c1) / determinant);
        }
        else {
            intersection = null;
        }
        // The line intersection counts only when it lies inside both segments' x and y ranges,
        // endpoints included.
        return intersection != null && Float.compare(Math.min(pointF.x, pointF2.x), intersection.x) <= 0 && Float.compare(intersection.x, Math.max(pointF.x, pointF2.x)) <= 0 && Float.compare(Math.min(pointF3.x, pointF4.x), intersection.x) <= 0 && Float.compare(intersection.x, Math.max(pointF3.x, pointF4.x)) <= 0 && Float.compare(Math.min(pointF.y, pointF2.y), intersection.y) <= 0 && Float.compare(intersection.y, Math.max(pointF.y, pointF2.y)) <= 0 && Float.compare(Math.min(pointF3.y, pointF4.y), intersection.y) <= 0 && Float.compare(intersection.y, Math.max(pointF3.y, pointF4.y)) <= 0;
    }
    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull final List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final BufferPool bufferPool) throws IOException {
        // With no stream, the result is UNKNOWN and no parser is consulted.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markableStream = inputStream;
        // Parsers need mark and reset, so a stream without them is wrapped in a buffered stream
        // drawing on the pool.
        if (!inputStream.markSupported()) {
            markableStream = new PooledBufferedInputStream(inputStream, bufferPool);
        }
        // Read limit for the mark: each parser may read this many bytes and still be rewound.
        markableStream.mark(5242880);
        for (int size = list.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser imageHeaderParser = list.get(i);
            final ImageHeaderParser.ImageType type;
            try {
                type = imageHeaderParser.getType(markableStream);
            }
            finally {
                // Rewinding in finally means each parser starts at the first byte, even after an
                // earlier parser threw; the exception still propagates.
                markableStream.reset();
            }
            // The first parser that recognises the stream decides the type; an empty list gives
            // UNKNOWN.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    public static OnEngineInitListener.Error createEngineError(final OnEngineInitListener.Error error, final String s) {
        // A new Throwable records the caller's stack trace for the tracker.
        return createEngineError(error, s, new Throwable());
    }
    // Lazily creates the shared bandwidth estimator.
    public static BandwidthEstimator getBandwidthMeter(final Context context) {
        // The lock makes concurrent first calls build only one estimator; later calls return the
        // cached one and ignore their context.
        synchronized (BandwidthProvider.class) {
            if (AppUtils.bandwidthMeter == null) {
                Context applicationContext;
                if (context == null) {
                    applicationContext = null;
                }
                else {
                    applicationContext = context.getApplicationContext();
                }
                final String countryCode = ArrayUtil.getCountryCode(context);
                int[] groupIndices;
                // A country missing from the table falls back to group 2 in each of the four
                // estimate tables.
                if ((groupIndices = CountryBandwidthEstimator.groupIndicesByCountry.get(countryCode)) == null) {
                    groupIndices = new int[] { 2, 2, 2, 2 };
                }
                // Key 0 gets a fixed estimate, keys 2 to 5 come from their own tables by the
                // country's group, and key 7 reuses the key 2 table.
                final SparseArray<Long> sparseArray = new SparseArray<Long>(6);
                sparseArray.append(0, 1000000L);
                sparseArray.append(2, CountryBandwidthEstimator.estimatesForType2[groupIndices[0]]);
                sparseArray.append(3, CountryBandwidthEstimator.estimatesForType3[groupIndices[1]]);
                sparseArray.append(4, CountryBandwidthEstimator.estimatesForType4[groupIndices[2]]);
                sparseArray.append(5, CountryBandwidthEstimator.estimatesForType5[groupIndices[3]]);
                sparseArray.append(7, CountryBandwidthEstimator.estimatesForType2[groupIndices[0]]);
                AppUtils.bandwidthMeter = new CountryBandwidthEstimator(applicationContext, sparseArray, 2000, TimeSource.DEFAULT, false);
            }
            return AppUtils.bandwidthMeter;
        }
    }
    public static OnEngineInitListener.Error createEngineError(final OnEngineInitListener.Error error, final String s, final Throwable t) {
        // The tracker decides which Error is returned for the given message and throwable.
        return AppUtils.cacheManager.track(error, s, t);
    }
    // Splits the polyline at its farthest point while that distance reaches the tolerance;
    // points between the ends of a span below the tolerance are marked false.
    public static void simplifyPolyline(final double n, final PointF[] array, final boolean[] array2, final ExecutorService executorService, final int taskCount) throws InterruptedException, ExecutionException {
        final Stack<Pair<Integer, Integer>> stack = new Stack<Pair<Integer, Integer>>();
        // The whole polyline is the first span; each span's end points are always kept.
        stack.push(new Pair<Integer, Integer>(0, array.length - 1));
        while (!stack.empty()) {
            final Pair<Integer, Integer> pair = stack.pop();
            final int intValue = pair.first;
            final int intValue2 = pair.second;
            final Pair<PointF, PointF> pair2 = new Pair<PointF, PointF>(array[intValue], array[intValue2]);
            final Collection<Future<?>> list = new LinkedList<Future<?>>();
            // All tasks share one results object for the interior indices of the span.
            final DistanceResults results = new DistanceResults(intValue + 1, intValue2 - 1);
            for (int i = 0; i < taskCount; ++i) {
                list.add(executorService.submit(new DistanceTask(array, array2, pair2, results)));
            }
            // Waiting on every future makes sure all distances are written before they are
            // scanned; a task's failure surfaces here as ExecutionException.
            for (final Future<?> future : list) {
                future.get();
            }
            list.clear();
            double maxDistance = results.distances[0];
            int intValue3 = 0;
            // Linear scan for the largest distance; on ties the first index is kept.
            for (int j = 1; j < results.distances.length; ++j) {
                if (results.distances[j] > maxDistance) {
                    maxDistance = results.distances[j];
                    intValue3 = j;
                }
            }
            final Pair<Integer, Double> pair3 = new Pair<Integer, Double>(intValue3, maxDistance);
            // A maximum at or above the tolerance splits the span at that point; both halves go on
            // the stack, and the right half is popped first.
            if (pair3.second >= n) {
                stack.push(new Pair<Integer, Integer>(intValue, pair3.first));
                stack.push(new Pair<Integer, Integer>(pair3.first, intValue2));
            }
            else {
                // The end index is exclusive, so only interior points are cleared and both span
                // ends stay marked.
                Arrays.fill(array2, intValue + 1, intValue2, false);
            }
        }
    }
    // Logs every pending EGL error until EGL_SUCCESS (0x3000) is returned.
    public static void logEglErrors(final String s, final EGL10 egl10) {
        while (true) {
            final int eglGetError = egl10.eglGetError();
            // eglGetError returns one pending error per call, so looping until success drains them
            // all.
            if (eglGetError == 12288) {
                break;
            }
            Logger.log(6, "GLContextHelper", String.format("%s: EGL error: 0x%x", s, eglGetError), new Object[0]);
        }
    }
    public static void replaceAll(final StringBuilder sb, final String s, final String replacement) {
        // The search resumes after the inserted text, so a replacement that contains s is not
        // replaced again: replacing "a" with "aa" in "a" gives "aa" and stops.
        for (int i = sb.indexOf(s); i != -1; i = sb.indexOf(s, replacement.length() + i)) {
            sb.replace(i, s.length() + i, replacement);
        }
    }
    public static GeoCoordinate tileToGeoCoordinate(final double x, final double y) {
        // GeoCoordinate takes latitude first, so y is converted before x.
        return new GeoCoordinate(tileYToLatitude(y), tileXToLongitude(x));
    }
    public static double longitudeToWorldX(final GeoCoordinate geoCoordinate) {
        final double longitude = geoCoordinate.getLongitude();
        double n;
        if (longitude > 180.0) {
            n = 1.0;
        }
        else if (longitude < -180.0) {
            n = 0.0;
        }
        else {
            // Example: longitude -180 maps to 0, longitude 0 to 0.5, longitude 180 to 1.
            n = (180.0 + longitude) / 360.0;
        }
        return n;
    }
    // Index of the next 0x47 sync byte in [i, n), or n if none.
    public static int findSyncByte(final byte[] array, int i, final int n) {
        // 71 is 0x47; when no sync byte is found, the result equals n.
        while (i < n && array[i] != 71) {
            ++i;
        }
        return i;
    }
    public static double clamp(final double n, final double min, final double max) {
        // When min exceeds max, min is returned.
        return Math.max(min, Math.min(max, n));
    }
    public static int zoomToPixels(final double zoom, final int tileSize) {
        // Clamped to between 2^4 and 2^20 tiles: tileSize 256 at zoom 2 gives 1024, which rises to
        // 4096.
        int size = (int)(tileSize * Math.pow(2.0, zoom));
        final int minSize = tileSize * 16;
        final int maxSize = tileSize * 1048576;
        if (size < minSize) {
            size = minSize;
        }
        else if (size > maxSize) {
            size = maxSize;
        }
        return size;
    }
    public static byte[] buildPssh(final UUID uuid, @Nullable final byte[] array) {
        return buildPssh(uuid, null, array);
    }
    // Reads the 33-bit clock reference from a transport stream packet's adaptation field.
    public static long readTimestampFromFrame(final ByteArrayReader reader, final int position, final int pid) {
        reader.setPosition(position);
        // Every rejection returns the same sentinel, so callers cannot tell which check failed.
        if (reader.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        final int header = reader.readInt();
        // Following the transport stream header layout: the error bit must be clear, the 13-bit
        // PID must match, and the adaptation field bit must be set.
        if ((0x800000 & header) != 0x0) {
            return -9223372036854775807L;
        }
        if ((0x1FFF00 & header) >> 8 != pid) {
            return -9223372036854775807L;
        }
        if ((header & 0x20) == 0x0) {
            return -9223372036854775807L;
        }
        // The adaptation field needs at least 7 bytes: one for the flags and six for the clock
        // reference.
        if (reader.readUnsignedByte() < 7 || reader.bytesLeft() < 7) {
            return -9223372036854775807L;
        }
        final int flags = reader.readUnsignedByte();
        boolean flagSet = true;
        // Without the clock reference flag, the field carries no timestamp.
        if ((flags & 0x10) != 0x10) {
            flagSet = false;
        }
        if (!flagSet) {
            return -9223372036854775807L;
        }
        final byte[] array = new byte[6];
        System.arraycopy(reader.data, reader.position, array, 0, array.length);
        reader.position += array.length;
        // Only the 33-bit base is kept: 32 bits from bytes 0 to 3 plus the top bit of byte 4, so
        // bytes 00 00 00 01 80 give (1 << 1) | 1 = 3.
        return ((array[0] & 0xFFL) << 25 | (array[1] & 0xFFL) << 17 | (array[2] & 0xFFL) << 9 | (array[3] & 0xFFL) << 1) | (array[4] & 0xFFL) >> 7;
    }
    public static void setCodecSpecificData(final MediaFormat mediaFormat, final List<byte[]> list) {
        for (int i = 0; i < list.size(); ++i) {
            // Keys are csd-0, csd-1 and so on in list order; ByteBuffer.wrap shares each array
            // rather than copying it.
            mediaFormat.setByteBuffer(StringUtils.concat("csd-", i), ByteBuffer.wrap(list.get(i)));
        }
    }
    // Builds a pssh box; version 1 when key ids are given, version 0 otherwise.
    public static byte[] buildPssh(final UUID systemId, @Nullable final UUID[] array, @Nullable final byte[] data) {
        int length;
        if (data != null) {
            length = data.length;
        }
        else {
            length = 0;
        }
        // 32 bytes cover the size, type, version and flags, the 16-byte system id and the 4-byte
        // data size; each key id adds 16 more, and the count adds 4: 10 data bytes with two key
        // ids give 42 + 36 = 78.
        final int baseSize = 32 + length;
        int boxSize = baseSize;
        if (array != null) {
            boxSize = baseSize + (4 + array.length * 16);
        }
        final ByteBuffer allocate = ByteBuffer.allocate(boxSize);
        allocate.putInt(boxSize);
        allocate.putInt(BoxTypes.TYPE_PSSH);
        if (array != null) {
            // 1 << 24 sets the version byte to 1 with zero flags, the value parsePsshUuid reads
            // back from the top byte.
            allocate.putInt(16777216);
        }
        else {
            allocate.putInt(0);
        }
        allocate.putLong(systemId.getMostSignificantBits());
        allocate.putLong(systemId.getLeastSignificantBits());
        if (array != null) {
            allocate.putInt(array.length);
            for (int keyCount = array.length, i = 0; i < keyCount; ++i) {
                final UUID uuid = array[i];
                allocate.putLong(uuid.getMostSignificantBits());
                allocate.putLong(uuid.getLeastSignificantBits());
            }
        }
        // When data is null or empty, the last four allocated bytes stay zero, which reads as a
        // data size of 0.
        if (data != null && data.length != 0) {
            allocate.putInt(data.length);
            allocate.put(data);
        }
        return allocate.array();
    }
    public static String nullToEmpty(final String s) {
        String result = s;
        if (s == null) {
            result = "";
        }
        return result;
    }
    public static void setIntegerIfSet(final MediaFormat mediaFormat, final String s, final int n) {
        // -1 means the value is unset, so the key is left out of the format.
        if (n != -1) {
            mediaFormat.setInteger(s, n);
        }
    }
    public static int getImageOrientation(@NonNull final List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final BufferPool bufferPool) throws IOException {
        int result = -1;
        if (inputStream == null) {
            return -1;
        }
        InputStream markableStream = inputStream;
        if (!inputStream.markSupported()) {
            markableStream = new PooledBufferedInputStream(inputStream, bufferPool);
        }
        markableStream.mark(5242880);
        for (int size = list.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                // The first orientation other than -1 wins; a null stream or no match returns -1,
                // and the stream is rewound after each parser.
                final int orientation = imageHeaderParser.getOrientation(markableStream, bufferPool);
                if (orientation != -1) {
                    return orientation;
                }
            }
            finally {
                markableStream.reset();
            }
        }
        return result;
    }
    // Reads the system id of a pssh box, or null when the box is malformed.
    @Nullable
    public static UUID parsePsshUuid(final byte[] array) {
        final ByteArrayReader reader = new ByteArrayReader(array);
        UuidHolder uuidHolder;
        // Fewer than 32 bytes cannot hold even an empty version 0 box.
        if (reader.limit < 32) {
            uuidHolder = null;
        }
        else {
            reader.setPosition(0);
            // Java evaluates left to right, so bytesLeft is taken after the size int is read;
            // adding 4 back must equal the box size, as with 42 for a 42-byte box.
            if (reader.readInt() != reader.bytesLeft() + 4 || reader.readInt() != BoxTypes.TYPE_PSSH) {
                uuidHolder = null;
            }
            else {
                // The version is the top byte of the version and flags int; versions above 1 are
                // rejected with a warning.
                final int version = reader.readInt() >> 24 & 0xFF;
                if (version > 1) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Unsupported pssh version: ");
                    sb.append(version);
                    LogUtil.warn("PsshAtomUtil", sb.toString());
                    uuidHolder = null;
                }
                else {
                    final UUID uuid = new UUID(reader.readLong(), reader.readLong());
                    if (version == 1) {
                        // Version 1 boxes carry a key id count followed by 16 bytes per id, which
                        // are skipped.
                        reader.skipBytes(reader.readUnsignedInt() * 16);
                    }
                    final int length = reader.readUnsignedInt();
                    // The declared data size must match the remaining bytes exactly, so trailing
                    // or missing bytes reject the box.
                    if (length != reader.bytesLeft()) {
                        uuidHolder = null;
                    }
                    else {
                        final byte[] data = new byte[length];
                        System.arraycopy(reader.data, reader.position, data, 0, length);
                        reader.position += length;
                        uuidHolder = new UuidHolder(uuid, version, data);
                    }
                }
            }
        }
        if (uuidHolder == null) {
            return null;
        }
        return uuidHolder.uuid;
    }
    public static boolean isValidSize(final int n, final int n2) {
        // Integer.MIN_VALUE fails as a sentinel; otherwise the width must be at most 512 and the
        // height at most 384.
        return n != Integer.MIN_VALUE && n2 != Integer.MIN_VALUE && n <= 512 && n2 <= 384;
    }
}

/*
 * Static helpers for the app's screens, with no fields and no shared state between calls: each
 * method builds its own formatters, parsers and streams. Dates are formatted and parsed, and Room
 * stores them as epoch milliseconds through the two converters. extractLocalImageSrcs and
 * replaceImageSources both walk img tags in document order and skip empty or http-prefixed src
 * values, so the i-th URL in the list handed to the rewrite replaces the i-th local image.
 * cacheUriToFile copies a content or file Uri into the cache and relies on closeQuietly to release
 * streams on every path. The other helpers check arguments, build Glide request managers and
 * verify purchase signatures.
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
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.room.TypeConverter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static helpers shared across the app (the map, media and Glide-internals helpers are in
 * AppUtilsMapMedia, out of the build).
 */
public class AppUtils {
    /**
     * Reads versionName of this app's own package; a null versionName and a NameNotFoundException
     * both leave the empty string, so the result is never null.
     */
    public static String getAppVersionName(final Context context) {
        String appVersionName = "";
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            if (appVersionName == null) {
                appVersionName = "";
            }
        }
        catch (PackageManager.NameNotFoundException ex) {}
        return appVersionName;
    }
    public static List<String> extractLocalImageSrcs(final String s) {
        final ArrayList<String> list = new ArrayList<String>();
        // Jsoup wraps the fragment in a full document, and img elements come back in document
        // order, which is the order replaceImageSources pairs URLs against.
        final Iterator<Element> iterator = Jsoup.parse(s).getElementsByTag("img").iterator();
        while (iterator.hasNext()) {
            final String src = iterator.next().attr("src");
            if (!TextUtils.isEmpty((CharSequence)src)) {
                if (src.startsWith("http")) {
                    continue;
                }
                list.add(src);
            }
        }
        return list;
    }
    public static String formatDateTime(final Date date) {
        // Style 2 is DateFormat.MEDIUM for both the date and the time part, in the device locale
        // and time zone.
        final DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(2, 2, Locale.getDefault());
        dateTimeInstance.setTimeZone(TimeZone.getDefault());
        return dateTimeInstance.format(date);
    }
    public static String formatDate(final Date date) {
        // Style 1 is DateFormat.LONG, giving a date with no time part.
        final DateFormat dateInstance = DateFormat.getDateInstance(1, Locale.getDefault());
        dateInstance.setTimeZone(TimeZone.getDefault());
        return dateInstance.format(date);
    }
    public static String formatIso8601Utc(final Date date) {
        // The 'Z' is a literal, so the zone must be forced to UTC for the text to be true UTC;
        // Locale.US keeps the digits ASCII whatever the device locale, and a new formatter per
        // call avoids sharing a non-thread-safe SimpleDateFormat.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
    @NonNull
    public static RequestManager getImageLoader(@NonNull final Context context) {
        return Glide.with(context);
    }
    public static Date dateAfterSeconds(final long n) {
        final Calendar instance = Calendar.getInstance();
        // n is seconds from now, scaled to milliseconds and added to the current epoch time; e.g.
        // 3600 gives a Date one hour ahead, and a negative n gives a past Date.
        instance.setTimeInMillis(n * 1000L + new Date().getTime());
        return instance.getTime();
    }
    /**
     * Throws a NullPointerException carrying s as its message; a non-null o returns with no
     * effect.
     */
    public static void checkNotNull(final Object o, final String s) {
        if (o == null) {
            throw new NullPointerException(s);
        }
    }
    /**
     * Only the direct superclass is inspected: for class Foo extends Base<String> it returns
     * String.class, for Base<List<String>> the argument is a ParameterizedType and its raw
     * List.class is returned, and a raw superclass or a type-variable or wildcard argument falls
     * through to null.
     */
    public static Class<?> getTypeArgumentClass(final Object o) {
        checkNotNull(o, "Generic instance is null");
        final Type genericSuperclass = o.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            final Type type = ((ParameterizedType)genericSuperclass).getActualTypeArguments()[0];
            if (type != null) {
                if (type instanceof Class) {
                    return (Class<?>)type;
                }
                if (type instanceof ParameterizedType) {
                    return (Class<?>)((ParameterizedType)type).getRawType();
                }
            }
        }
        return null;
    }
    @TypeConverter
    public static Date longToDate(final Long n) {
        Date date;
        if (n == null) {
            date = null;
        }
        else {
            date = new Date(n);
        }
        return date;
    }
    /**
     * Throws IllegalArgumentException with s as its message when b is false; true returns at once.
     */
    public static void checkArgument2(final boolean b, @NonNull final String s) {
        if (b) {
            return;
        }
        throw new IllegalArgumentException(s);
    }
    public static boolean isVideoUri(final Uri uri) {
        return uri.getPathSegments().contains("video");
    }
    @NonNull
    public static <T> T requireNonNull(@Nullable final T t, @NonNull final String s) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(s);
    }
    /**
     * Same behaviour as checkArgument2, without the NonNull annotation on the message.
     */
    public static void checkArgument(final boolean b, final String s) {
        if (b) {
            return;
        }
        throw new IllegalArgumentException(s);
    }
    /**
     * Uses the same pattern and zone as formatIso8601Utc, so the two round-trip to whole seconds;
     * text with fractional seconds or a numeric offset in place of the literal Z fails to parse
     * and gives null.
     */
    public static Date parseIso8601Date(final String s) {
        Date parse;
        try {
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            parse = format.parse(s);
        }
        catch (ParseException ex) {
            parse = null;
        }
        return parse;
    }
    @TypeConverter
    public static Long dateToLong(final Date date) {
        Long n;
        if (date == null) {
            n = null;
        }
        else {
            n = date.getTime();
        }
        return n;
    }
    public static boolean isMediaContentUri(final Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }
    /**
     * A null account only logs and leaves Crashlytics user data as it was; any exception from the
     * two Crashlytics calls is caught and logged, so it never reaches the caller.
     */
    public static void setCrashlyticsUser(final Context context, final GoogleSignInAccount googleSignInAccount) {
        if (googleSignInAccount == null) {
            Logging.logger.debug(context.getString(StringRes.log_login_account_null), new Object[0]);
            return;
        }
        Logging.logger.debug(context.getString(StringRes.log_crashlytics_setup_user_data), new Object[0]);
        try {
            Crashlytics.setUserIdentifier(googleSignInAccount.getId());
            Crashlytics.setUserEmail(googleSignInAccount.getEmail());
        }
        catch (Exception ex) {
            Logging.logger.debug(context.getString(StringRes.log_crashlytics_setup_user_data_failed), new Object[0]);
            Logging.logger.logException(ex);
        }
    }
    public static int dpToPx(final Context context, final int n) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the float result is truncated by the cast;
        // e.g. 10 at density 2.625 gives 26.25, returned as 26.
        return (int)TypedValue.applyDimension(1, n, context.getResources().getDisplayMetrics());
    }
    /**
     * Looks up the attribute id by name among this package's attr resources; no theme or an
     * unknown name returns -1. resolveAttribute with resolveRefs true follows references to the
     * final value, and if the theme lacks the attribute, data stays at the TypedValue default of
     * 0.
     */
    public static int resolveThemeAttribute(final Context context, final String str) {
        final Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return -1;
        }
        final TypedValue typedValue = new TypedValue();
        final int identifier = context.getResources().getIdentifier(str, "attr", context.getPackageName());
        if (identifier == 0) {
            return -1;
        }
        theme.resolveAttribute(identifier, typedValue, true);
        return typedValue.data;
    }
    /**
     * Checks a SHA1withRSA signature over signedData with an X.509-encoded, base64 public key. Any
     * empty argument returns false; a key that decodes to an invalid spec throws
     * IllegalArgumentException instead, while an undecodable signature or a failed verify returns
     * false.
     */
    public static boolean verifyPurchaseSignature(final String base64PublicKey, final String signedData, final String signature) {
        if (!TextUtils.isEmpty((CharSequence)signedData) && !TextUtils.isEmpty((CharSequence)base64PublicKey) && !TextUtils.isEmpty((CharSequence)signature)) {
            final PublicKey publicKey;
            try {
                // Flag 0 is Base64.DEFAULT; a key string that is not valid base64 makes decode
                // throw here, outside both catch clauses.
                final byte[] decode = Base64.decode(base64PublicKey, 0);
                publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
            }
            catch (NoSuchAlgorithmException cause) {
                throw new RuntimeException(cause);
            }
            catch (InvalidKeySpecException ex) {
                Logging.logger.error("Invalid key specification.", new Object[0]);
                throw new IllegalArgumentException(ex);
            }
            final byte[] signatureBytes;
            try {
                signatureBytes = Base64.decode(signature, 0);
            }
            catch (IllegalArgumentException ex) {
                Logging.logger.error("Base64 decoding failed.", new Object[0]);
                return false;
            }
            try {
                final Signature instance = Signature.getInstance("SHA1withRSA");
                instance.initVerify(publicKey);
                // getBytes uses the platform default charset, UTF-8 on Android, so the signature
                // must have been made over the UTF-8 bytes of signedData.
                instance.update(signedData.getBytes());
                if (!instance.verify(signatureBytes)) {
                    Logging.logger.error("Signature verification failed.", new Object[0]);
                    return false;
                }
                return true;
            }
            catch (NoSuchAlgorithmException ex) {
                Logging.logger.error("NoSuchAlgorithmException.", new Object[0]);
            }
            catch (InvalidKeyException ex) {
                Logging.logger.error("Invalid key specification.", new Object[0]);
            }
            catch (SignatureException ex) {
                Logging.logger.error("Signature exception.", new Object[0]);
            }
            // Reached only after one of the three verify-stage exceptions was caught and logged.
            return false;
        }
        Logging.logger.error("Purchase verification failed: missing data.", new Object[0]);
        return false;
    }
    /**
     * An empty list returns the input untouched. Otherwise the list must hold at least as many
     * entries as there are local images, since list.get(n) is called once per local image.
     */
    public static String replaceImageSources(final String s, final List<String> list) {
        if (list.size() == 0) {
            return s;
        }
        final ArrayList<Element> elements = Jsoup.parse(s).getElementsByTag("img");
        final Map<Element, String> map = new LinkedHashMap<Element, String>();
        int n = 0;
        for (final Element element : elements) {
            // Uses the same local test as extractLocalImageSrcs, but compares in lower case, and
            // LinkedHashMap keeps the pairs in document order.
            if (!TextUtils.isEmpty((CharSequence)element.attr("src")) && !element.attr("src").toLowerCase().startsWith("http")) {
                map.put(element, list.get(n));
                ++n;
            }
        }
        String html = s;
        for (final Map.Entry<Element, String> entry : map.entrySet()) {
            final Node node = entry.getKey();
            final String url = entry.getValue();
            int index = 0;
            // The rewrite works on the original string rather than the Jsoup tree, so each img
            // tag's raw text is located by scanning for "<img" and matched against the parsed
            // element's src by substring.
            while (true) {
                final int tagStart = html.indexOf("<img", index);
                if (tagStart == -1) {
                    break;
                }
                // Moves the search start past this tag's closing '>' so the next pass finds the
                // following img tag.
                index = html.indexOf(">", tagStart) + 1;
                final String substring = html.substring(tagStart, index);
                if (substring.contains(node.attr("src"))) {
                    final String src = node.attr("src");
                    final String urlPrefix = url.substring(0, url.lastIndexOf("/"));
                    final String urlFileName = url.substring(1 + url.lastIndexOf("/"));
                    final StringBuilder sb = new StringBuilder();
                    sb.append(urlPrefix);
                    sb.append("/s1600/");
                    sb.append(urlFileName);
                    final String replace = substring.replace(src, sb.toString());
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append(urlPrefix);
                    sb2.append("/s1600/");
                    sb2.append(urlFileName);
                    final String newSrc = sb2.toString();
                    // The tag text is first swapped everywhere in html; then the parent element's
                    // Jsoup-serialized markup, with that tag already swapped, is searched for in
                    // the result, and any old src left inside it is replaced too.
                    final String replacedHtml = html.replace(substring, replace);
                    final String parentHtml = ((Element)node.parentNode()).outerHtml().replace(substring, replace);
                    html = replacedHtml.replace(parentHtml, parentHtml.replace(src, newSrc));
                    new File(newSrc).delete();
                }
            }
        }
        return html;
    }
    // Copies the content behind the Uri into the cache and applies its EXIF orientation.
    public static String cacheUriToFile(final Uri uri, final Context context) {
        InputStream openInputStream = null;
        final StringBuilder sb = new StringBuilder();
        sb.append(context.getCacheDir());
        sb.append("/PendingUploads");
        final String cacheDirPath = sb.toString();
        Logging.logger.info("Cache file location:%s", cacheDirPath);
        Logging.logger.info("Fetching file from Uri:%s", uri.toString());
        String name;
        if (uri.toString().toLowerCase().startsWith("file://")) {
            name = new File(uri.toString()).getName();
            try {
                openInputStream = context.getContentResolver().openInputStream(uri);
            }
            catch (Exception ex) {
                Logging.logger.logException(ex);
            }
        }
        else {
            final String s = "_display_name";
            // A null cursor or an empty result returns null before any stream is opened; finally
            // closes the cursor on every path, including those early returns.
            final Cursor query = context.getContentResolver().query(uri, new String[] { s }, (String)null, (String[])null, (String)null);
            if (query == null) {
                Logging.logger.error("Cursor is null.", new Object[0]);
                return null;
            }
            try {
                if (query.moveToFirst()) {
                    final String displayName = query.getString(query.getColumnIndex(s));
                    // getName strips any directory part the provider puts in the display name.
                    name = displayName == null ? null : new File(displayName).getName();
                }
                else {
                    Logging.logger.error("Cursor.moveToFirst returned false.", new Object[0]);
                    return null;
                }
            }
            finally {
                query.close();
            }
            try {
                // A failed open is only logged and leaves openInputStream null, so the first read
                // in the copy step throws and the catch there returns null.
                openInputStream = context.getContentResolver().openInputStream(uri);
            }
            catch (Exception ex) {
                Logging.logger.logException(ex);
            }
        }
        FileOutputStream fileOutputStream = null;
        // A failed copy is logged and gives no path, as a failed query does.
        try {
            final File file = new File(cacheDirPath);
            // An existing directory and a failed mkdirs are both only logged; when the directory
            // is missing, the FileOutputStream constructor fails into the catch.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Logging.logger.warn("Directory wasn't created:%s", cacheDirPath);
                }
            }
            else {
                Logging.logger.warn("Directory already exists:%s", cacheDirPath);
            }
            fileOutputStream = new FileOutputStream(new File(file, name));
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            final byte[] buffer = new byte[4096];
            while (true) {
                final int read = openInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            openInputStream.close();
        }
        catch (Exception ex) {
            Logging.logger.error("Unable to save file to following location:Path:%s,Name:%s", cacheDirPath, name);
            Logging.logger.logException(ex);
            return null;
        }
        finally {
            // After the explicit closes on success, these run again; closeQuietly swallows
            // anything a second close or a failed-path close throws.
            closeQuietly(fileOutputStream);
            closeQuietly(openInputStream);
        }
        // Same path string as the one built for ExifInterface below.
        final String path = StringUtils.join(cacheDirPath, "/", name);
        int orientation;
        try {
            // Missing or unreadable EXIF data falls back to 1, normal orientation, which skips the
            // rotation entirely.
            orientation = new ExifInterface(cacheDirPath + "/" + name).getAttributeInt("Orientation", 1);
        }
        catch (IOException ex) {
            Logging.logger.logException(ex);
            orientation = 1;
        }
        if (orientation != 1) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel and has no alpha channel, so the rewritten image
            // carries no transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            final Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
            // A file the decoder cannot read as an image is returned as copied.
            if (decodeFile == null) {
                return path;
            }
            final Matrix matrix = new Matrix();
            // Orientations 2 to 8 map to mirror and rotate combinations: e.g. 6 rotates 90 degrees
            // clockwise, 3 turns 180, and 5 rotates 90 and then mirrors horizontally; any other
            // value returns the unrotated copy.
            switch (orientation) {
                case 2: {
                    matrix.setScale(-1.0f, 1.0f);
                    break;
                }
                case 3: {
                    matrix.setRotate(180.0f);
                    break;
                }
                case 4: {
                    matrix.setRotate(180.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                }
                case 5: {
                    matrix.setRotate(90.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                }
                case 6: {
                    matrix.setRotate(90.0f);
                    break;
                }
                case 7: {
                    matrix.setRotate(-90.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                }
                case 8: {
                    matrix.setRotate(-90.0f);
                    break;
                }
                default: {
                    return path;
                }
            }
            // filter true smooths the transform; the rotated bitmap then overwrites the same cache
            // file, keeping the returned path valid.
            final Bitmap bitmap = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
            FileOutputStream outputStream = null;
            try {
                final File outputFile = new File(path);
                outputStream = new FileOutputStream(outputFile);
                // A .png name is kept as PNG; every other extension is re-encoded as JPEG at
                // quality 100.
                if (outputFile.getName().toLowerCase().endsWith(".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                outputStream.flush();
                outputStream.close();
            }
            catch (Exception ex) {
                // A failed rewrite is only logged, and the path is still returned.
                Logging.logger.logException(ex);
            }
            finally {
                closeQuietly(outputStream);
            }
        }
        return path;
    }
    /**
     * Null is ignored and any exception from close is swallowed, so it can sit in finally blocks
     * without replacing the exception already in flight.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        }
        catch (Exception ex) {}
    }
    @NonNull
    public static RequestManager getImageLoader(@NonNull final FragmentActivity fragmentActivity) {
        return Glide.with(fragmentActivity);
    }
    @NonNull
    public static RequestManager getImageLoader(@NonNull final Fragment fragment) {
        return Glide.with(fragment);
    }
    /** Other names the screens use for getImageLoader(Fragment). */
    @NonNull
    public static RequestManager with(@NonNull final Fragment fragment) {
        return Glide.with(fragment);
    }
    @NonNull
    public static RequestManager imageRequests(@NonNull final Fragment fragment) {
        return Glide.with(fragment);
    }
}

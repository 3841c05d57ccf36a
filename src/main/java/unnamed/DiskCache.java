/*
 * Keeps byte blobs as files in a private app directory, with an index table of CacheEntry records
 * (file name, size, expiry, last access) saved through PreferenceStore under one key. The
 * constructor loads that index and reconciles it with the files on disk, then sums the entry sizes
 * into totalSize. Writes go through addContent onto a two-thread pool, where DiskWriteTask trims,
 * writes the file, and updates the table and totalSize under the instance lock before saving the
 * index. Reads go through loadBitmap, which decodes a cached file into a MapTile on the same pool
 * and runs a success or failure callback afterwards. getInstance lazily creates one shared
 * instance, and BitmapLoadTask reads its table.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DiskCache extends BaseSettings {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile DiskCache inst;
    public File cacheDir;
    public PreferenceStore indexStore;
    public String indexKey;
    /**
     * Keyed by file name, which is the same string as the key given to addContent and MapTile.key.
     */
    public Hashtable<String, CacheEntry> entries;
    /**
     * Sum of entry sizes in bytes; rebuilt by recalculateSize and adjusted on each delete and
     * write.
     */
    public int totalSize;
    /**
     * 32 MiB is 33,554,432 bytes, so trimTarget is 25,165,824 bytes.
     */
    public int maxSize = 32 * 1024 * 1024;
    public int trimTarget = (int) (maxSize * 0.75f);

    /**
     * Shared by disk writes and bitmap loads, so at most two of them run at the same time.
     */
    public ExecutorService executor;

    public boolean initialized = false;

    public DiskCache(Context context) {
        File cacheDir = context.getDir("TrafficPilot", 0);
        this.cacheDir = cacheDir;

        indexStore = new PreferenceStore(context);
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            cacheDir.mkdir();
        }
        indexKey = "mapIndex";

        // Threads are numbered from 1, giving disk-cache-pool-1 and disk-cache-pool-2.
        executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            public AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(StringUtils.newBuilder("disk-cache-pool-").append(threadCounter.getAndIncrement()).toString());
                return thread;
            }
        });

        // load index
        entries = (Hashtable<String, CacheEntry>) indexStore.load(indexKey);

        if (entries == null) {
            entries = new Hashtable<String, CacheEntry>();
        }

        // With an empty index no file can be matched to an entry, so every file in the directory
        // is deleted.
        if (entries != null && entries.size() == 0) {
            clearDirectory();
        }
        else {
            if (entries == null) {
                clearDirectory(); // Clear if there are files, but no index
            }
            else {
                // Clean up files store which have no index entry, and index
                // entrys that have no file
                int numDeleted = 0;
                // First pass: delete each file that has no index entry, except a file named like
                // the index key.
                File[] files = cacheDir.listFiles();

                if (files != null) {
                    for (File f : files) {
                        String fileName = f.getName();
                        CacheEntry entry = entries.get(fileName);

                        if (entry == null && !fileName.equals(indexKey)) {
                            boolean deleted = f.delete();

                            if (!deleted) {
                                Log.e("a.a.a.a.a.L", "failed to delete file index");
                            }
                        }

                    }

                    // Second pass: expired entries whose file exists are deleted through
                    // deleteDataFromDisk, and entries whose file is gone are dropped from the
                    // table.
                    Enumeration<CacheEntry> enumeration = entries.elements();

                    while (enumeration.hasMoreElements()) {
                        CacheEntry entry = enumeration.nextElement();
                        File f = new File(cacheDir, entry.fileName);

                        boolean deleted = false;

                        if (f.exists()) {
                            Date today = new Date();

                            if (entry.getExpiry().before(today)) {
                                deleted = deleteDataFromDisk(entry);
                            }
                        }
                        else {
                            entries.remove(entry.fileName);
                            deleted = true;
                        }

                        if (deleted) numDeleted++;
                    }

                    // The index is rewritten only when the reconciliation removed something.
                    if (numDeleted > 0) {
                        saveIndex();
                    }
                }
            }
        }
        // deleteDataFromDisk subtracted from totalSize before any sum existed, so the total is
        // rebuilt here from the surviving entries.
        recalculateSize();
    }

    /**
     * Starts at the construction uptime, so the first trim() call is allowed to run its check.
     */
    public long nextTrimCheck = SystemClock.uptimeMillis();

    /**
     * Deletes every file in the directory and logs each failure; the entries table is left as it
     * is, and totalSize is then recomputed from it.
     */
    public void clearDirectory() {
        File[] files = cacheDir.listFiles();

        if (files == null) {
            return;
        }

        for (File file : files) {
            boolean deleted = file.delete();

            if (!deleted) {
                Log.e("a.a.a.a.a.L", "failed to delete file index");
            }
        }
        recalculateSize();
    }
    /**
     * Walks the whole table; an empty table gives 0.
     */
    public final void recalculateSize() {
        Enumeration<CacheEntry> enumeration = entries.elements();
        totalSize = 0;
        while(enumeration.hasMoreElements()){
            CacheEntry entry = enumeration.nextElement();
            totalSize += entry.size;
        }
    }
    // Entries ordered by last access, oldest first
    public final ArrayList<CacheEntry> entriesByDate() {
        ArrayList<CacheEntry> sortedEntries = new ArrayList<CacheEntry>();
        Enumeration<CacheEntry> enumeration = entries.elements();

        while (enumeration.hasMoreElements()) {
            CacheEntry entry = enumeration.nextElement();

            boolean added = false;
            int pos = 0;

            // Insertion sort: each entry goes before the first listed entry with a later
            // lastAccess. Equal dates go after, so ties keep enumeration order. Example: list [t1,
            // t3] plus t2 stops at pos 1, giving [t1, t2, t3].
            while (pos < sortedEntries.size() && !added) {
                CacheEntry sortedEntry = sortedEntries.get(pos);

                Date d1 = entry.lastAccess != null ? new Date(entry.lastAccess.getTime()) : null;
                Date d2 = sortedEntry.lastAccess != null ? new Date(sortedEntry.lastAccess.getTime()) : null;

                if (d1.before(d2)) {
                    added = true;

                    sortedEntries.add(pos, entry);
                }
                else {
                    pos = pos + 1;
                }
            }

            if (!added) sortedEntries.add(entry);
        }

        return (sortedEntries);
    }

    /**
     * Synchronized on the instance, the same lock as saveIndex and the index update in
     * DiskWriteTask.
     */
    public final synchronized void trim() {
        long now = SystemClock.uptimeMillis();
        // Based on uptime, so at most one check runs per 60 seconds whatever the wall clock does.
        if (now >= nextTrimCheck) { //frequency of 1 trim per minute
            nextTrimCheck = (long) (now + 60000.0f);

            // Below maxSize nothing is removed, not even expired entries.
            if (totalSize >= maxSize) {
                Enumeration<CacheEntry> enumeration = entries.elements();
                int numDeleted = 0;

                // Remove expired files
                Date today = new Date();

                while (enumeration.hasMoreElements()) {
                    CacheEntry entry = enumeration.nextElement();

                    if (entry.getExpiry().before(today)) {
                        boolean deleted = deleteDataFromDisk(entry);

                        if (deleted) numDeleted++;
                    }
                }

                int pos = 0;
                // The sorted list is a separate snapshot, so deleteDataFromDisk can remove entries
                // from the table while this loop walks it.
                ArrayList<CacheEntry> entries = entriesByDate();

                // Removes the least recently accessed entries until totalSize drops to trimTarget
                // or lower. Example: at 33,600,000 bytes with ten 1,000,000-byte entries, nine go
                // and the total ends at 24,600,000. A file that can't be deleted keeps its size,
                // and the loop moves on.
                while ((pos < entries.size()) && totalSize > trimTarget) {
                    CacheEntry entry = entries.get(pos);
                    boolean deleted = deleteDataFromDisk(entry);

                    if (deleted) numDeleted++;
                    pos++;
                }

                if (numDeleted > 0) {
                    saveIndex();
                }
            }
        }
    }
    /**
     * Stores the whole table under indexKey.
     */
    public final synchronized void saveIndex() {
        indexStore.save(entries, indexKey);
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the same
     * object.
     */
    public static DiskCache getInstance(Context context) {
        if (inst == null) {
            synchronized (DiskCache.class) {
                if (inst == null) {
                    inst = new DiskCache(context);
                }
            }
        }

        return (inst);
    }
    /**
     * Size and entry are removed only when the file existed and its deletion succeeded. A missing
     * file returns false and keeps the entry.
     */
    public final boolean deleteDataFromDisk(CacheEntry entry) {
        File file = new File(cacheDir, entry.fileName);

        boolean deleted = false;

        if (file.exists()) {
            deleted = file.delete();
        }

        if (deleted) {
            totalSize -= entry.size;
            entries.remove(entry.fileName);
        }
        else {
            // the entry is kept in the index
            Log.e(DiskCache.class.getName(), "DiskCache deleteDataFromDisk: Was not able to delete file");
        }

        return (deleted);
    }

    public boolean addContent(byte[] data, String key, Date expiry) {
        // The bytes are copied into this stream, so later changes to the caller's array don't
        // reach the file.
        ByteArrayOutputStream oStream = new ByteArrayOutputStream(data.length);

        try {
            oStream.write(data);
            // Closing a ByteArrayOutputStream has no effect; its contents stay readable.
            oStream.close();
        }
        catch (IOException e) {
            // in-memory stream, ignored
        }

        // Returns true once the write is queued, whether or not it later reaches disk.
        executor.execute(new DiskWriteTask(oStream, key, expiry));
        return true;
    }
    /**
     * The task is returned so the caller can keep or cancel it; the callbacks run from
     * onPostExecute after the background load.
     */
    public BitmapLoadTask loadBitmap(MapTile tile, Runnable callback, Runnable errback) {
        BitmapLoadTask task = new BitmapLoadTask(callback, errback);
        task.executeOnExecutor(executor, tile);
        return (task);
    }
    /**
     * Changes only the in-memory entry, with a copied date, and reaches disk at the next
     * saveIndex. A null argument or unknown key does nothing.
     */
    public void setExpiration(String key, Date expiry) {
        if (key != null && expiry != null) {
            CacheEntry entry = entries.get(key);

            if (entry != null) {
                entry.expiry = new Date(expiry.getTime());
            }
        }
    }
    /**
     * One task per addContent call; run() clears its buffer and key at the end.
     */
    public class DiskWriteTask implements Runnable {
        public ByteArrayOutputStream data;
        public String fileName;
        public Date expiry;
        /**
         * Timing counters that add up across runs of this one task instance.
         */
        public int writeCount;
        public long writeTimeMs;
        public long totalTimeMs;


        public DiskWriteTask(ByteArrayOutputStream oStream, String fileName, Date expiry) {
            this.data = oStream;
            this.fileName = fileName;
            this.expiry = expiry;
        }



        @Override
        public void run() {
            // trim() may return without deleting anything because of its one-minute limit, and
            // then the size check below can drop this write.
            trim();

            Date endDiskWriteDate = new Date();
            Date startDate = new Date();
            CacheEntry entry = new CacheEntry();

            // Note: Trimming happens above if max size has been exceeded.
            if (totalSize < maxSize) {
                // Reached only while the cache is below maxSize; otherwise the data is dropped
                // with no file and no entry.
                entry.fileName = fileName;
                entry.size = data.size();
                entry.expiry = expiry != null ? new Date(expiry.getTime()) : null;

                Date today = new Date();
                entry.lastAccess = new Date(today.getTime());

                boolean written = false;
                FileOutputStream fOut = null;
                DataOutputStream dataStream = null;

                try {
                    // The key is used as the file name in cacheDir; an existing file with that
                    // name is overwritten.
                    File file = new File(cacheDir, fileName);
                    fOut = new FileOutputStream(file);
                    dataStream = new DataOutputStream(fOut);

                    dataStream.write(data.toByteArray());
                    written = true;
                    endDiskWriteDate = new Date();
                }
                catch (Exception e) {
                    Log.e(getClass().getName(), "DiskCache addContent could not write data to disk for filename =" + fileName);
                }

                finally {
                    try {
                        if (dataStream != null) dataStream.close();
                        if (fOut != null) fOut.close();
                    }
                    catch (IOException e) {
                        Log.e(DiskWriteTask.class.getName(),
                            StringUtils.newBuilder("IOException : While closing stream. | ")
                            .append(e.getMessage())
                            .toString());
                    }
                }

                // A failed write removes any partial file and any earlier entry for the key. A
                // replacement subtracts the old size first: old 10,000 bytes and new 12,000 bytes
                // gives a net +2,000.
                synchronized (DiskCache.this) {
                    if (!written) {
                        new File(cacheDir, fileName).delete();
                    }

                    CacheEntry existingEntry = entries.get(fileName);

                    if (existingEntry != null) {
                        totalSize -= existingEntry.size;
                    }

                    if (written) {
                        entries.put(fileName, entry);
                        totalSize = totalSize + entry.size;
                    }
                    else {
                        entries.remove(fileName);
                    }
                }
                // Called outside the block above, but saveIndex takes the same lock itself.
                saveIndex();

                Date endOfAllDate = new Date();
                // After a failed write endDiskWriteDate keeps its value from just before
                // startDate, so writeTimeMs gains about zero.
                writeTimeMs += (endDiskWriteDate.getTime() - startDate.getTime());
                totalTimeMs += (endOfAllDate.getTime() - startDate.getTime());
                writeCount = writeCount + 1;
            }

            // Drops the buffer and key so the finished task no longer holds the data.
            data = null;
            fileName = null;
            expiry = null;
        }
    }

    public class BitmapLoadTask extends AsyncTask<MapTile, Void, Bitmap> {
        public MapTile request;


        public Runnable onSuccess;
        public Runnable onFailure;

        public BitmapLoadTask(Runnable onSuccess, Runnable onFailure) {
            super();

            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public Bitmap doInBackground(MapTile ...requests) {
            Bitmap bitmap = null;

            // A task cancelled before it starts returns null and loads nothing.
            if (!isCancelled()) {
                request = requests[0];
                loadBitmap(request);

                // Stays null when the entry is missing or expired, the file is absent or decoding
                // fails, and that leads to onFailure.
                bitmap = request.getBitmap();
            }

            return (bitmap);

        }

        @Override
        public void onPostExecute(Bitmap result) {
            if (!isCancelled()) {

                if (result != null) {
                    // The expiry comes from the shared instance's table; an entry removed in the
                    // meantime gives the tile a null expiry.
                    CacheEntry entry = inst.entries.get(request.key);

                    request.setExpiration(entry != null ? entry.getExpiry() : null);
                    request.setReady(true);

                    onSuccess.run();
                }
                else {
                    onFailure.run();
                }
            }

            // The tile's listener is cleared and the request dropped whichever callback ran.
            request.setListener(null);
            request = null;
        }

        // Decodes the cached file into the tile if its entry has not expired
        private void loadBitmap(MapTile tile) {
            CacheEntry entry = entries.get(tile.key);

            if (entry != null) {
                Date today = new Date();

                // Only an expiry strictly after now counts. Touching lastAccess moves the entry
                // later in trim order, but that reaches disk only at the next saveIndex.
                if (entry.getExpiry().after(today)) {
                    entry.setLastAccess(today);

                    File file = new File(cacheDir, entry.fileName);
                    if (file.exists()) {
                        FileInputStream in = null;

                        try {
                            in = new FileInputStream(file);

                            // decodeStream returns null for data it can't decode, so the load then
                            // counts as failed.
                            tile.setBitmap(BitmapFactory.decodeStream(in));
                        }
                        catch (IOException e) {
                            Log.e(DiskCache.this.getClass().getName(),
                                new StringBuilder()
                                .append("IOException : While reading stream. | ")
                                .append(e.getMessage())
                                .toString(),
                                e);
                        }
                        catch (Exception e) {
                            Log.e(DiskCache.this.getClass().getName(),
                                new StringBuilder()
                                .append("Exception : While reading stream. | ")
                                .append(e.getMessage())
                                .toString(),
                                e);
                        }
                        catch (Error e) {
                            // Catches Error, which includes OutOfMemoryError from decoding a large
                            // image; the tile's bitmap is left unset by this call.
                            Log.v(DiskCache.this.getClass().getName(), "Error in converting images", e);
                        }
                        finally {
                            AppUtils.closeQuietly(in);
                        }
                    }
                }
            }
        }
    }
}

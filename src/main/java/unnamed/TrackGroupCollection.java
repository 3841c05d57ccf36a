/*
 * Value type over an array of track groups: equality compares the arrays element by element in
 * order, and the hash code is computed once and cached.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TrackGroupCollection {
    public final int length;

    public final TrackGroupEntry[] trackGroups;

    public int hashCodeCache;

    public TrackGroupCollection(TrackGroupEntry... trackGroups) {
        // The array is stored as given, so later writes by the caller show through;
        // copyTrackGroups returns a clone instead.
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroupEntry[] copyTrackGroups() {
        return this.trackGroups.clone();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupCollection.class != obj.getClass()) {
            return false;
        }
        TrackGroupCollection other = (TrackGroupCollection) obj;
        return Arrays.equals(trackGroups, other.trackGroups);
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that truly equals 0 is recomputed on every call,
        // with the same result.
        if (hashCodeCache == 0) {
            // Example: for an empty array Arrays.hashCode returns 1, giving 528.
            hashCodeCache = 527 + Arrays.hashCode(trackGroups);
        }
        return hashCodeCache;
    }
}

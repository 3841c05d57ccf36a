/*
 * Models one page of discovery search results: its next and previous links, offset, result items
 * and search info. nextRequest and previousRequest build follow-up requests from a link plus the
 * shared queryParams map, and getResults turns each item into a place or discovery link. equals
 * accepts either another DiscoveryPage or a DiscoveryResultPage, which it maps to its model
 * through the static pageCache. The static pageCache and pageFactory must be assigned before
 * equals or toResultPage see such input.
 */
package unnamed;

import android.text.TextUtils;

import com.here.android.mpa.search.DiscoveryRequest;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Models the data contained in a {@link com.here.android.mpa.search.DiscoveryResultPage}.
 *
 * Preserves equality for either DiscoveryResultPage or DiscoveryPage.
 */
public class DiscoveryPage {
    /** Registry of Discovery result pages mapped to their models */
    public static KeyedRegistry<DiscoveryResultPage, DiscoveryPage> pageCache;
    /** Resolves a model to its DiscoveryResultPage */
    public static Resolver<DiscoveryResultPage, DiscoveryPage> pageFactory;
    /** Next URL for this page */
    @JsonKey("next") public String next;
    /** Previous URL for this page */
    @JsonKey("previous") public String previous;
    /** Offset of page */
    @JsonKey("offset") public Integer offset;
    /** Search link results underlying DiscoveryResultPage */
    @JsonKey("items") public List<SearchLink> items = new ArrayList<SearchLink>();
    /** Info about this search */
    @JsonKey("search") public SearchInfo search;
    /** Query parameters used for the next and previous requests */
    public Map<String, String> queryParams = new HashMap<String, String>();

    static {
        // Runs once, when the class is first initialized, to register DiscoveryResultPage with
        // ClassRegistry.
        ClassRegistry.register(DiscoveryResultPage.class);
    }

    /**
     * A null model returns null without calling pageFactory. Otherwise pageFactory must be
     * non-null.
     */
    public static DiscoveryResultPage toResultPage(DiscoveryPage model) {
        return model != null? pageFactory.resolve(model) : null;
    }

    /** Generate next request from this page */
    public final DiscoveryRequest nextRequest() {
        // Uses the next link with the same queryParams map that previousRequest uses, so both
        // directions carry identical parameters.
        return DiscoveryRequestFactory.getInstance().createRequest(next, queryParams);
    }

    /** Generate previous request from this page */
    public final DiscoveryRequest previousRequest() {
        return DiscoveryRequestFactory.getInstance().createRequest(previous, queryParams);
    }

    /**
     * Builds a new list on each call, in item order, and a null items list gives an empty list.
     * For example, items of type "urn:nlp-types:place" then "x" yield a place link followed by a
     * discovery link.
     */
    public final List<DiscoveryResult> getResults() {
        final List<DiscoveryResult> results = new ArrayList<DiscoveryResult>();
        if (items != null) {
            for (final SearchLink l : items) {
                // A null type becomes empty through nullToEmpty, so the item is treated as a
                // discovery link, not a place.
                if (Checks.nullToEmpty(l.type).contentEquals("urn:nlp-types:place")) {
                    results.add(SearchLink.toPlaceLink(l));
                    continue;
                }
                results.add(SearchLink.toDiscoveryLink(l));
            }
        }

        return results;
    }

    @Override public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        DiscoveryPage other;
        // Requires the exact class, so subclasses of either type are not equal.
        if (DiscoveryPage.class == obj.getClass()) {
            other = (DiscoveryPage) obj;
        } else if (obj.getClass() == DiscoveryResultPage.class) {
            // Replaces the result page with its cached model, then compares fields as usual.
            other = pageCache.get((DiscoveryResultPage) obj);
        } else {
            return false;
        }
        if (items == null) {
            if (other.items != null) return false;
        } else if (!items.equals(other.items)) return false;
        // A null next matches another page whose next is null or empty; the same holds for
        // previous below.
        if (next == null) {
            if (!TextUtils.isEmpty(other.next)) return false;
        } else if (!next.equals(other.next)) {
            return false;
        }
        if (offset == null) {
            if (other.offset != null) return false;
        } else if (!offset.equals(other.offset)) return false;
        if (previous == null) {
            if (!TextUtils.isEmpty(other.previous)) return false;
        } else if (!previous.equals(other.previous)) {
            return false;
        }
        if (search == null) {
            if (other.search != null) return false;
        } else if (!search.equals(other.search)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same five fields that equals compares; queryParams is left out of both.
     */
    @Override public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (items == null ? 0 : items.hashCode());
        result = prime * result + (next == null ? 0 : next.hashCode());
        result = prime * result + (offset == null ? 0 : offset.hashCode());
        result = prime * result + (previous == null ? 0 : previous.hashCode());
        result = prime * result + (search == null ? 0 : search.hashCode());
        return result;
    }
}

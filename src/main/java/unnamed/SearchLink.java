/*
 * Holds a search link's fields under serialized key names and bridges it to the platform SDK's
 * link classes. Static converter fields turn an item into a chosen SDK link type, while linkToItem
 * maps an SDK link back to its item. equals uses that reverse lookup so an item can be compared
 * directly with SDK link objects. href feeds the request builders, and getTitle and getHref return
 * empty strings instead of null.
 */
package unnamed;

import android.text.TextUtils;

import com.here.android.mpa.search.CreateLink;
import com.here.android.mpa.search.DiscoveryLink;
import com.here.android.mpa.search.DiscoveryRequest;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.Link;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.PlaceRequest;
import com.here.android.mpa.search.ReportingLink;
import com.here.android.mpa.search.SupplierLink;
import com.here.android.mpa.search.UserLink;
import com.here.android.mpa.search.ViaLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchLink
{
    /**
     * Read by fromLink and by equals; it must be assigned before either receives an SDK link.
     */
    public static ObjectLookup<Link, SearchLink> linkToItem;
    /**
     * Each converter is read only by its matching static to* method and none is given a value
     * here, so each must be set before its method receives a non-null item.
     */
    public static ValueConverter<DiscoveryLink, SearchLink> discoveryLinkConverter;
    public static ValueConverter<PlaceLink, SearchLink> placeLinkConverter;
    public static ValueConverter<ReportingLink, SearchLink> reportingLinkConverter;
    public static ValueConverter<SupplierLink, SearchLink> supplierLinkConverter;
    public static ValueConverter<UserLink, SearchLink> userLinkConverter;
    public static ValueConverter<ViaLink, SearchLink> viaLinkConverter;

    /**
     * Each annotation gives the key the field is stored under; every key here matches its field
     * name.
     */
    @SerializedKey("averageRating")
    public double averageRating = 0.0;
    /**
     * bbox and position start as empty lists rather than null, which matters to equals because an
     * empty list does not match null.
     */
    @SerializedKey("bbox")
    public List<Double> bbox = new ArrayList<>();
    @SerializedKey("category")
    public CategoryItem category;
    @SerializedKey("distance")
    public int distance = 0;
    @SerializedKey("href")
    public String href;
    @SerializedKey("icon")
    public String icon;
    @SerializedKey("id")
    public String id;
    @SerializedKey("name")
    public String name;
    @SerializedKey("position")
    public List<Double> position = new ArrayList<>();
    @SerializedKey("references")
    public Map<String, ReferenceItem> references = new OrderedJsonMap<>();
    @SerializedKey("sponsored")
    public boolean sponsored = false;
    @SerializedKey("title")
    public String title;
    @SerializedKey("type")
    public String type;
    @SerializedKey("vicinity")
    public String vicinity;

    static {
        // Runs once when the class is initialized, registering the SDK Link class before any field
        // or method here is used.
        ClassRegistry.register(Link.class);
    }
    
    /**
     * A null item returns null without touching the converter; any other item goes to
     * discoveryLinkConverter. The five methods below follow the same rule with their own
     * converter.
     */
    public static DiscoveryLink toDiscoveryLink(SearchLink searchLink) {
        if (searchLink != null) {
            return discoveryLinkConverter.convert(searchLink);
        }
        return null;
    }
    
    public static PlaceLink toPlaceLink(SearchLink searchLink) {
        if (searchLink != null) {
            return placeLinkConverter.convert(searchLink);
        }
        return null;
    }
    
    public static ReportingLink toReportingLink(SearchLink searchLink) {
        if (searchLink != null) {
            return reportingLinkConverter.convert(searchLink);
        }
        return null;
    }
    
    public static SupplierLink toSupplierLink(SearchLink searchLink) {
        if (searchLink != null) {
            return supplierLinkConverter.convert(searchLink);
        }
        return null;
    }
    
    public static UserLink toUserLink(SearchLink searchLink) {
        if (searchLink != null) {
            return userLinkConverter.convert(searchLink);
        }
        return null;
    }
    
    public static ViaLink toViaLink(SearchLink searchLink) {
        if (searchLink != null) {
            return viaLinkConverter.convert(searchLink);
        }
        return null;
    }
    
    public final DiscoveryRequest toDiscoveryRequest() {
        // Passes href as stored, so it may be null here, unlike the value getHref returns, and
        // passes no extra map.
        return DiscoveryRequestFactory.getInstance().createDiscoveryRequest(href, (Map) null);
    }
    
    public final PlaceRequest toPlaceRequest() {
        // Asks the same factory for a place request for href and wraps it through
        // PlaceRequests.create.
        return PlaceRequests.create(DiscoveryRequestFactory.getInstance().createPlaceRequest(href));
    }
    
    // SDK link objects are compared through the item they are backed by.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        SearchLink searchLink;
        // The branch is chosen by exact class, not instanceof, so a subclass of any listed type
        // falls through to false; each SDK type is turned into its backing item through fromLink
        // before fields are compared.
        if (SearchLink.class == o.getClass()) {
            searchLink = (SearchLink)o;
        } else if (Link.class == o.getClass()) {
            searchLink = fromLink((Link)o);
        } else if (PlaceLink.class == o.getClass()) {
            searchLink = fromLink((PlaceLink)o);
        } else if (DiscoveryLink.class == o.getClass()) {
            searchLink = fromLink((DiscoveryLink)o);
        } else if (DiscoveryResult.class == o.getClass()) {
            searchLink = fromLink((DiscoveryResult)o);
        } else if (CreateLink.class == o.getClass()) {
            searchLink = fromLink((CreateLink)o);
        } else if (ReportingLink.class == o.getClass()) {
            searchLink = fromLink((ReportingLink)o);
        } else if (SupplierLink.class == o.getClass()) {
            searchLink = fromLink((SupplierLink)o);
        } else if (UserLink.class == o.getClass()) {
            searchLink = fromLink((UserLink)o);
        } else if (ViaLink.class == o.getClass()) {
            searchLink = fromLink((ViaLink)o);
        } else {
            return false;
        }
        // Comparing raw bits makes NaN equal to NaN and 0.0 unequal to -0.0, matching the bits
        // hashCode folds in.
        if (Double.doubleToLongBits(averageRating) != Double.doubleToLongBits(searchLink.averageRating)) {
            return false;
        }
        // Lists, category and references use null-safe equals with no empty-value leniency, so an
        // empty bbox differs from a null one.
        if (bbox == null) {
            if (searchLink.bbox != null) {
                return false;
            }
        } else if (!bbox.equals(searchLink.bbox)) {
            return false;
        }
        if (category == null) {
            if (searchLink.category != null) {
                return false;
            }
        } else if (!category.equals(searchLink.category)) {
            return false;
        }
        if (distance != searchLink.distance) {
            return false;
        }
        // A null or empty string field here matches a null or empty field on the other side. Any
        // other value must match exactly. The same rule is used for every string field below. Since
        // "".hashCode() is 0, the same value hashCode uses for null, null and empty hash alike.
        if (href == null) {
            if (!TextUtils.isEmpty(searchLink.href)) {
                return false;
            }
        } else if (!href.equals(AppUtils.nullToEmpty(searchLink.href))) {
            return false;
        }
        if (icon == null) {
            if (!TextUtils.isEmpty(searchLink.icon)) {
                return false;
            }
        } else if (!icon.equals(AppUtils.nullToEmpty(searchLink.icon))) {
            return false;
        }
        if (id == null) {
            if (!TextUtils.isEmpty(searchLink.id)) {
                return false;
            }
        } else if (!id.equals(AppUtils.nullToEmpty(searchLink.id))) {
            return false;
        }
        if (name == null) {
            if (!TextUtils.isEmpty(searchLink.name)) {
                return false;
            }
        } else if (!name.equals(AppUtils.nullToEmpty(searchLink.name))) {
            return false;
        }
        if (position == null) {
            if (searchLink.position != null) {
                return false;
            }
        } else if (!position.equals(searchLink.position)) {
            return false;
        }
        if (references == null) {
            if (searchLink.references != null) {
                return false;
            }
        } else if (!references.equals(searchLink.references)) {
            return false;
        }
        // sponsored and distance must match exactly, with no default treatment.
        if (sponsored != searchLink.sponsored) {
            return false;
        }
        if (title == null) {
            if (!TextUtils.isEmpty(searchLink.title)) {
                return false;
            }
        } else if (!title.equals(AppUtils.nullToEmpty(searchLink.title))) {
            return false;
        }
        if (type == null) {
            if (!TextUtils.isEmpty(searchLink.type)) {
                return false;
            }
        } else if (!type.equals(AppUtils.nullToEmpty(searchLink.type))) {
            return false;
        }
        if (vicinity == null) {
            if (!TextUtils.isEmpty(searchLink.vicinity)) {
                return false;
            }
        } else if (!vicinity.equals(AppUtils.nullToEmpty(searchLink.vicinity))) {
            return false;
        }
        // Reached only when every one of the fourteen compared fields matched.
        return true;
    }
    
    public static SearchLink fromLink(Link link) {
        return linkToItem.get(link);
    }
    
    @Override
    public int hashCode() {
        final long doubleToLongBits = Double.doubleToLongBits(averageRating);
        // Folds the rating's 64 bits into 32 by xoring the high half into the low half, then adds
        // 31, the usual seed of 1 multiplied by 31.
        int result = (int) (doubleToLongBits ^ doubleToLongBits >>> 32) + 31;
        result = 31 * result + ((bbox == null) ? 0 : bbox.hashCode());
        result = 31 * result + ((category == null) ? 0 : category.hashCode());
        // Adds a constant zero term that only multiplies the running value by 31 again and depends
        // on no field.
        result = 31 * result + 0;
        result = 31 * result + distance;
        // Each string hashes to 0 when null, the same as an empty string, so items that equals
        // accepts as matching on a null or empty string field still hash alike.
        result = 31 * result + ((href == null) ? 0 : href.hashCode());
        result = 31 * result + ((icon == null) ? 0 : icon.hashCode());
        result = 31 * result + ((id == null) ? 0 : id.hashCode());
        result = 31 * result + ((name == null) ? 0 : name.hashCode());
        result = 31 * result + ((position == null) ? 0 : position.hashCode());
        result = 31 * result + ((references == null) ? 0 : references.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (sponsored ? 1231 : 1237);
        result = 31 * result + ((title == null) ? 0 : title.hashCode());
        result = 31 * result + ((type == null) ? 0 : type.hashCode());
        result = 31 * result + ((vicinity == null) ? 0 : vicinity.hashCode());
        return result;
    }
    
    /**
     * Returns an empty string instead of null, so callers never need a null check on the title.
     */
    public final String getTitle() {
        return AppUtils.nullToEmpty(title);
    }
    
    /**
     * Same empty-string rule as getTitle, applied to href.
     */
    public final String getHref() {
        return AppUtils.nullToEmpty(href);
    }
}

/*
 * Maps a post as an entry element. It adds to the inherited entry fields its content, categories,
 * app edited and control elements, a media thumbnail, a thr reply total and three georss location
 * values. Every one of these is optional, so a sparse entry still reads.
 */
package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the Atom default namespace and the gd, georss, thr and blogger prefixes on the entry
 * root. The app and media namespaces come only from the field annotations that use them.
 */
@NamespaceList({
		@Namespace(reference = "http://www.w3.org/2005/Atom"),
		@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005"),
		@Namespace(prefix = "georss", reference = "http://www.georss.org/georss"),
		@Namespace(prefix = "thr", reference = "http://purl.org/syndication/thread/1.0"),
		@Namespace(prefix = "blogger", reference = "http://schemas.google.com/blogger/2008")
})
@Root(name = "entry")
public class PostEntry extends Entry {
	@Element(name = "content", required = false)
	public Summary content;

	// Inline categories appear directly under entry with no wrapper. When there are none, the
	// field stays null rather than an empty list.
	@ElementList(name = "category", inline = true, required = false)
	public List<Category> categories;

	@Element(name = "edited", required = false)
	@Namespace(prefix = "app", reference = "http://www.w3.org/2007/app")
	public String edited;

	@Element(name = "control", required = false)
	@Namespace(prefix = "app", reference = "http://www.w3.org/2007/app")
	public AppControl appControl;

	// When present, PostThumbnail requires height, url and width attributes, so a thumbnail
	// missing any of them fails the whole read.
	@Element(name = "thumbnail", required = false)
	@Namespace(prefix = "media", reference = "http://search.yahoo.com/mrss/")
	public PostThumbnail image;

	// Because replies is an int, it reads as 0 both when the total element is absent and when it
	// holds zero, so the two cases cannot be told apart. Non-numeric text fails the read.
	@Element(name = "total", required = false)
	@Namespace(prefix = "thr", reference = "http://purl.org/syndication/thread/1.0")
	public int replies;

	// The three georss values stay as raw strings. The point and box coordinates are not split
	// into numbers here.
	@Element(name = "point", required = false)
	@Namespace(prefix = "georss", reference = "http://www.georss.org/georss")
	public String locationCoordinates;

	@Element(name = "featurename", required = false)
	@Namespace(prefix = "georss", reference = "http://www.georss.org/georss")
	public String locationName;

	@Element(name = "box", required = false)
	@Namespace(prefix = "georss", reference = "http://www.georss.org/georss")
	public String locationViewport;

	public AppControl getAppControl() {
		return appControl;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public Summary getContent() {
		return content;
	}

	public String getEdited() {
		return edited;
	}

	public PostThumbnail getImage() {
		return image;
	}

	public String getLocationCoordinates() {
		return locationCoordinates;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getLocationViewport() {
		return locationViewport;
	}

	public int getReplies() {
		return replies;
	}

	public void setAppControl(AppControl appControl) {
		this.appControl = appControl;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public void setContent(Summary content) {
		this.content = content;
	}

	public void setEdited(String edited) {
		this.edited = edited;
	}

	public void setImage(PostThumbnail image) {
		this.image = image;
	}

	public void setLocationCoordinates(String locationCoordinates) {
		this.locationCoordinates = locationCoordinates;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLocationViewport(String locationViewport) {
		this.locationViewport = locationViewport;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}
}

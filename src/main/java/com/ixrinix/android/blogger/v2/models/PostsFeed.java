/*
 * Extends the common feed mapping with a required subtitle, feed-level categories and an inline
 * list of PostEntry items. The namespace list declares the Atom default namespace plus the
 * openSearch, gd, thr and georss prefixes on the feed root.
 */
package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

@NamespaceList({
		@Namespace(reference = "http://www.w3.org/2005/Atom"),
		@Namespace(prefix = "openSearch", reference = "http://a9.com/-/spec/opensearch/1.1/"),
		@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005"),
		@Namespace(prefix = "thr", reference = "http://purl.org/syndication/thread/1.0"),
		@Namespace(prefix = "georss", reference = "http://www.georss.org/georss")
})
public class PostsFeed extends Feed {
	// Required, so a posts feed without a subtitle element fails to read.
	@Element(name = "subtitle")
	public Summary subtitle;

	// Both inline lists stay null when their elements are absent, so callers of the getters must
	// check for null before iterating.
	@ElementList(name = "category", inline = true, required = false)
	public List<Category> categories;

	@ElementList(name = "entry", inline = true, required = false)
	public List<PostEntry> entries;

	public List<Category> getCategories() {
		return categories;
	}

	public List<PostEntry> getEntries() {
		return entries;
	}

	public Summary getSubtitle() {
		return subtitle;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public void setEntries(List<PostEntry> entries) {
		this.entries = entries;
	}

	public void setSubtitle(Summary subtitle) {
		this.subtitle = subtitle;
	}
}

package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Base for all Atom entries. Every field is optional, so an entry sent back with only some of
 * them still parses; absent ones stay null.
 */
public class Entry {
	@Element(name = "id", required = false)
	public String id;

	@Element(name = "published", required = false)
	public String published;

	@Element(name = "updated", required = false)
	public String updated;

	@Element(name = "title", required = false)
	public String title;

	@ElementList(name = "link", inline = true, required = false)
	public List<Link> links;

	@Element(name = "author", required = false)
	public Author author;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<Link> getLinks() {
		return links;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLinks(List<Link> links) {
		this.links = links;
	}
}

/*
 * Extends the common feed mapping with an inline list of BlogEntry items and an etag attribute on
 * the feed element in the gd namespace.
 */
package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

public class BlogsFeed extends Feed{
	@ElementList(name = "entry", inline = true, required = false)
	public List<BlogEntry> entries;

	/**
	 * Required by default, so a feed element without this attribute fails to read.
	 */
	@Attribute
	@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
	public String etag;

	public List<BlogEntry> getEntries() {
		return entries;
	}

	public String getEtag() {
		return etag;
	}

	public void setEntries(List<BlogEntry> entries) {
		this.entries = entries;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}
}

/*
 * Adds to the inherited entry mapping the repeated category elements, the repeated gd
 * extendedProperty elements and one summary element, so Simple XML can fill a BlogEntry from an
 * entry element and write it back.
 */
package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "entry")
public class BlogEntry extends Entry{
	/**
	 * Inline means each category element sits directly under entry with no wrapper, and when none
	 * appear the field stays null rather than an empty list.
	 */
	@ElementList(name = "category", inline = true, required = false)
	public List<Category> categories;

	@ElementList(name = "extendedProperty", inline = true, required = false)
	@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
	public List<ExtendedProperty> properties;

	/**
	 * Unlike the two lists, summary is required, so reading an entry without it fails.
	 */
	@Element(name = "summary")
	public Summary summary;

	public List<Category> getCategories() {
		return categories;
	}

	public List<ExtendedProperty> getProperties() {
		return properties;
	}

	public Summary getSummary() {
		return summary;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public void setProperties(List<ExtendedProperty> properties) {
		this.properties = properties;
	}

	public void setSummary(Summary summary) {
		this.summary = summary;
	}
}

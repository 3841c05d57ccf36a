/*
 * Extends the common feed mapping with an inline PageEntry list and a subtitle. It declares the
 * Atom default namespace and the openSearch, gd, thr and georss prefixes on the feed root, so
 * nested elements can use those prefixes.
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
public class PagesFeed extends Feed{
	@ElementList(name = "entry", inline = true, required = false)
	public List<PageEntry> entries;

	// Unlike the entry list, subtitle is required, so a pages feed without it fails to read.
	@Element(name = "subtitle")
	public Summary subtitle;
}

/*
 * Maps the feed-level elements shared by BlogsFeed, CommentsFeed, PagesFeed and PostsFeed: the
 * links, id, title, generator, updated time, author and the openSearch paging values. Subclasses
 * extend it with their own entry lists.
 */
package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "feed")
public class Feed {
	/**
	 * Only links is optional. Every other element here is required, so a feed missing any of them
	 * fails to read.
	 */
	@ElementList(inline = true, required = false, name = "link")
	public List<Link> links;

	@Element
	public String id;

	@Element(name = "title")
	public String title;

	@Element(name = "generator")
	public Generator generator;

	@Element
	public String updated;

	@Element(name = "author")
	public Author author;

	/**
	 * The three paging values are kept as strings and must be parsed before any arithmetic.
	 */
	@Element(name = "totalResults")
	@Namespace(prefix = "openSearch", reference = "http://a9.com/-/spec/opensearch/1.1/")
	public String totalResults;

	@Element(name = "startIndex")
	@Namespace(prefix = "openSearch", reference = "http://a9.com/-/spec/opensearch/1.1/")
	public String startIndex;

	@Element(name = "itemsPerPage")
	@Namespace(prefix = "openSearch", reference = "http://a9.com/-/spec/opensearch/1.1/")
	public String itemsPerPage;
}

/*
 * Maps one Atom category element to an optional scheme attribute and a required term attribute.
 * The two-argument constructor builds a category for writing, and Simple XML creates instances
 * through the empty constructor when reading.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "category")
@Namespace(reference = "http://www.w3.org/2005/Atom")
public class Category {
	@Attribute(name = "scheme", required = false)
	public String scheme;

	@Attribute(name = "term")
	public String term;

	public String getScheme() {
		return scheme;
	}

	public String getTerm() {
		return term;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public Category() {
	}

	public Category(String scheme, String term) {
		this.scheme = scheme;
		this.term = term;
	}
}

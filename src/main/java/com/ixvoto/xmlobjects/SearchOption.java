package com.ixvoto.xmlobjects;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * One field of the search form, read from an "option" element. Type "text" is a keyword field,
 * type "one" a choice among its items.
 */
public class SearchOption implements Serializable {
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String title;
	@Element(required = false)
	private String type;
	@Element(required = false)
	private String hint;
	@Element(name = "image_url", required = false)
	private String imageUrl;
	@ElementList(name = "items", entry = "item", required = false)
	private List<Item> items;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getHint() {
		return hint;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}
}

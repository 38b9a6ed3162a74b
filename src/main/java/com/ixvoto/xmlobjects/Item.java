package com.ixvoto.xmlobjects;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One choice of a "one" search option, read from an "item" element. The title is shown, the
 * value is submitted.
 */
public class Item implements Serializable {
	@Element(required = false)
	private String title;
	@Element(required = false)
	private String value;

	public String getValue() {
		return value;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The Spinner's ArrayAdapter shows this text.
	 */
	@Override
	public String toString() {
		return title;
	}
}

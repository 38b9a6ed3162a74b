/*
 * Root of the set-up response. It is an xmlfeed whose required search element is read into
 * SearchElement, and setSearchElement can also set that element directly.
 */
package com.ixvoto.xmlobjects;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xmlfeed")
public class SearchInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialized class identity stable across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 7615440402421395689L;
	@Element(name = "search")
	private SearchElement search;
	
	public SearchElement getSearch(){
		return this.search;
	}
	
	public void setSearchElement(SearchElement data){
		this.search = data;
	}
}

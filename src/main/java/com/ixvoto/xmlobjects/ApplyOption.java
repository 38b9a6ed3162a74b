/*
 * Holds one apply option that Simple XML reads from the apply_id and name elements, with the ID
 * stored as text.
 */
package com.ixvoto.xmlobjects;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ApplyOption implements Serializable {
	@Element(name="apply_id")
	private String applyID;
	@Element(name="name")
	private String name;
	
	/**
	 * Parses on each call, so a non-numeric apply_id throws NumberFormatException.
	 */
	public int getApplyID(){
		return Integer.parseInt(applyID);
	}
	
	public String getName(){
		return name;
	}
	
	public void setApplyID(String id){
		this.applyID = id;
	}
	
	public void setName(String name){
		this.name = name;
	}
}

/*
 * Holds the full details of one job as read by Simple XML. Every element is optional, so any
 * String getter returns null for an absent element, and only deserialisation fills the fields.
 */
package com.ixvoto.xmlobjects;

import org.simpleframework.xml.Element;

public class JobInfo {
	@Element(name = "image_url", required = false)
	private String imageUrl;
	/**
	 * Declared as int, so an absent job_id leaves the default of 0.
	 */
	@Element(name = "job_id", required = false)
	private int jobID;
	@Element(required = false)
	private String company;
	/**
	 * Field names differ from the XML: title is read into name, and desc_short and desc_long are
	 * read into shortDesc and description.
	 */
	@Element(name = "title", required = false)
	private String name;
	@Element(required = false)
	private String location;
	@Element(name = "desc_short", required = false)
	private String shortDesc;
	@Element(name = "desc_long", required = false)
	private String description;
	@Element(required = false)
	private String facilities;
	@Element(required = false)
	private String hotjob;
	@Element(name = "contact_name", required = false)
	private String contactName;
	@Element(name = "contact_email", required = false)
	private String email;

	public String getFacilities() {
		return facilities;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getJobID() {
		return jobID;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getDescription() {
		return description;
	}

	public String getEmail() {
		return email;
	}

	public String getLocation() {
		return location;
	}

	public String getCompany() {
		return company;
	}

	public String getName() {
		return name;
	}

	public String getContactName() {
		return contactName;
	}
}

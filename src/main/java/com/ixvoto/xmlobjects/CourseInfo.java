/*
 * Holds the full details of one course as read by Simple XML. Every element is optional, so any
 * String getter returns null for an absent element. There are no setters; only deserialisation
 * fills the fields.
 */
package com.ixvoto.xmlobjects;

import org.simpleframework.xml.Element;

public class CourseInfo {
	@Element(name = "image_url", required = false)
	private String imageUrl;
	/**
	 * Declared as int, so Simple XML converts the text; an absent course_id leaves the default of
	 * 0.
	 */
	@Element(name = "course_id", required = false)
	private int courseID;
	/**
	 * The company name as text, unlike the company_id string that a Course result carries.
	 */
	@Element(required = false)
	private String company;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String location;
	/**
	 * The XML names use underscores (short_desc, course_fee, course_times) while the fields use
	 * camel case. The annotation name is what must match the feed.
	 */
	@Element(name = "short_desc", required = false)
	private String shortDesc;
	@Element(required = false)
	private String description;
	@Element(required = false)
	private String facilities;
	@Element(name = "course_fee", required = false)
	private String courseFee;
	@Element(name = "course_duration", required = false)
	private String courseDuration;
	@Element(name = "course_times", required = false)
	private String courseTimes;
	@Element(required = false)
	private String qualification;
	@Element(required = false)
	private String requirements;
	@Element(required = false)
	private String administrator;
	@Element(required = false)
	private String email;
	@Element(required = false)
	private String category;

	public String getFacilities() {
		return facilities;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getCourseID() {
		return courseID;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getDescription() {
		return description;
	}

	public String getCourseFee() {
		return courseFee;
	}

	public String getCourseDuration() {
		return courseDuration;
	}

	public String getCourseTimes() {
		return courseTimes;
	}

	public String getQualification() {
		return qualification;
	}

	public String getRequirements() {
		return requirements;
	}

	public String getAdministrator() {
		return administrator;
	}

	public String getEmail() {
		return email;
	}

	public String getLocation() {
		return location;
	}

	public String getCategory() {
		return category;
	}

	public String getCompany() {
		return company;
	}

	public String getName() {
		return name;
	}
}

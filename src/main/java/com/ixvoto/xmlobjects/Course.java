/*
 * Simple XML maps one course search result onto string fields. The ISearchItem methods let a
 * result list use it: the title comes from name, the ID is parsed from course_id, and getItemView
 * fills a search_item row.
 */
package com.ixvoto.xmlobjects;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoto.courses4you.R;
import com.ixvoto.functions.AsyncImageDownload;
import com.ixvoto.interfaces.ISearchItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Course implements ISearchItem{
	@Element(name="image_url", required=false)
	private String imageUrl;
	/**
	 * Required, so a result without course_id fails the parse; it is kept as text and converted
	 * only in getID.
	 */
	@Element(name="course_id")
	private String courseID;
	@Element(name="company_id", required=false)
	private String companyID;
	@Element
	private String name;
	@Element
	private String location;
	@Element(required=false)
	private String category;
	
	public String getImageUrl(){
		return this.imageUrl;
	}
	
	public String getCourseID(){
		return this.courseID;
	}
	
	public String getCompanyID(){
		return this.companyID;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getLocation(){
		return this.location;
	}
	
	public String getCategory(){
		return this.category;
	}
	
	@Override
	public String getTitle() {
		return this.name;
	}

	@Override
	public int getID() {
		// Throws NumberFormatException when course_id is not a base-10 int, for example "12a".
		return Integer.parseInt(courseID);
	}

	@Override
	public View getItemView(Activity act) {
		// Inflated with no parent, so the returned row is not yet attached to any view group.
		View itemLayout = act.getLayoutInflater().inflate(R.layout.search_item,
				null);
		// The tag carries the company ID, which is null when the optional company_id is absent.
		itemLayout.setTag(this.companyID);

		TextView textView = (TextView) itemLayout.findViewById(R.id.title);
		textView.setText(this.name);
		textView = (TextView) itemLayout.findViewById(R.id.location);
		textView.setText("Location: " + location);
		textView = (TextView) itemLayout.findViewById(R.id.company);
		// The company slot shows the category, which is null when that optional element is absent.
		textView.setText(category);
		
		ImageView imgLogo = (ImageView) itemLayout.findViewById(R.id.itemImage);
		// Starts the logo download with the progress view from this same row; the row is returned
		// without waiting for the download.
		new AsyncImageDownload(imgLogo, this.imageUrl, 
				itemLayout.findViewById(R.id.imageProgress), false).execute();
		
		return itemLayout;
	}

	@Override
	public void setTitle(String title) {
		this.name = title;
	}

	@Override
	public void setID(int id) {
		this.courseID = Integer.toString(id);
	}
}

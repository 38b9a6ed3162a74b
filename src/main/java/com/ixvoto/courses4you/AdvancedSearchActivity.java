/*
 * Builds a search form from the cached SearchInfo file and passes the user's choices to
 * SearchResultActivity. The "type" extra picks the course or the job option list, and
 * buildActivityContent adds a label row to searchParamsBox for each option, then a text field or a
 * dropdown. When the search button is pressed, getSelectedValues walks that same box and pairs
 * each input's value with an option name by position. The resulting flat name/value array is sent
 * on with the type.
 */
package com.ixvoto.courses4you;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvoto.functions.StorageControl;
import com.ixvoto.xmlobjects.Item;
import com.ixvoto.xmlobjects.SearchInfo;
import com.ixvoto.xmlobjects.SearchOption;

import java.util.List;

public class AdvancedSearchActivity extends DefaultActivity {
	/**
	 * Holds the rows added in buildActivityContent; getSelectedValues reads the inputs back from
	 * it, so both depend on the same child order.
	 */
	LinearLayout searchParamsBox;
	SearchInfo searchInfo;
	/**
	 * Compared against "courses" and "jobs" to pick the option list, and forwarded unchanged to
	 * the results screen.
	 */
	String type;
	
	private AdapterView.OnItemSelectedListener spinnerSelected = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			// Restyles the spinner's shown row (child 0) as bold blue text; the null check skips
			// the case where that row view does not exist yet.
			if (parent.getChildAt(0)!= null) {
				((TextView)parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.buttonTextBlue));
				// applyDimension converts 10sp to pixels using the display's scaled density, e.g.
				// a density of 2.0 gives 20 px; the int cast drops any fraction.
				int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				        AdvancedSearchActivity.this.getResources().getDisplayMetrics());
				((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
				((TextView)parent.getChildAt(0)).setTypeface(null, Typeface.BOLD);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	View.OnClickListener clickListenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.searchButton :
					Intent i = new Intent(AdvancedSearchActivity.this,SearchResultActivity.class);
					i.putExtra("values", getSelectedValues());
					i.putExtra("type", type);
					startActivity(i);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_search);
		
		//Get main layout component
		searchParamsBox = (LinearLayout) getWindow().getDecorView().findViewById(R.id.searchParams);
		
		type = getIntent().getStringExtra("type");
		
		buildActivityContent();
	}
	
	@Override
	public void downloadData(boolean showLoading) {
		
	}

	@Override
	public void afterDataDownload(Object downloadedData) {
		
	}

	@Override
	public void buildActivityContent() {
		// The form is built only when the cache file loads; with no cache, no rows are added and
		// the search button gets no listener.
		searchInfo = StorageControl.loadCacheFile(this, StorageControl.SEARCH_INFO_FILE, SearchInfo.class);
		
		if (searchInfo != null) {
			
			List<SearchOption> searchOptions = null;
			
			//Select search options by type
			if (type.equals("courses"))
				searchOptions = searchInfo.getSearch().getCourse_search();
			else if (type.equals("jobs"))
				searchOptions = searchInfo.getSearch().getJob_search();
			
			// Each option gets a label row; "text" options then get an EditText hinted with the
			// option hint, "one" options a Spinner, and other types get only the label.
			for (int i=0; i < searchOptions.size();i++) {
				View labelBox = getLayoutInflater().inflate(R.layout.search_option_label, null); //load label layout
				TextView label = (TextView) labelBox.findViewById(R.id.textLabel);  //get text label
				label.setText(searchOptions.get(i).getHint());  //set text
				searchParamsBox.addView(labelBox);  //add text label
				
				if (searchOptions.get(i).getType().equals("text")) {
					//add keyword line
					View wrapper = getLayoutInflater().inflate(R.layout.keyword_line, null); //get layout
					EditText keyword = (EditText) wrapper.findViewById(R.id.edit); //get edit from layout
					keyword.setHint(searchOptions.get(i).getHint());
					searchParamsBox.addView(wrapper); //add option to layout
				}else if (searchOptions.get(i).getType().equals("one")) {
					//add dropdown line
					View wrapper = getLayoutInflater().inflate(R.layout.single_choice, null); //get layout
					Spinner spinner = (Spinner) wrapper.findViewById(R.id.dropdown); //get dropdown from layout
					ImageView image = (ImageView) wrapper.findViewById(R.id.dropImage);
					// Picks the dropdown icon by option name; any other name leaves the image as
					// inflated.
					if (searchOptions.get(i).getName().equals("category_id"))
						image.setImageResource(R.drawable.search_tab_icon2);
					if (searchOptions.get(i).getName().equals("type_id"))
						image.setImageResource(R.drawable.search_tab_icon3);
					if (searchOptions.get(i).getName().equals("location_id"))
						image.setImageResource(R.drawable.search_tab_icon4);
					
					// The spinner holds the option's Item objects directly, so each row shows
					// Item.toString(), and getSelectedValues casts the selection back to Item.
					ArrayAdapter<Item> dataAdapter = new ArrayAdapter<Item>(this,
							android.R.layout.simple_spinner_item, searchOptions.get(i).getItems());
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(dataAdapter);
					spinner.setOnItemSelectedListener(spinnerSelected);
					
					searchParamsBox.addView(wrapper); //add option to layout
				}
			}
				
			View searchButton = findViewById(R.id.searchButton);
			searchButton.setOnClickListener(clickListenr);
		}
	}
	
	private String[] getSelectedValues () {
		// Two slots per child of the box, label rows included, so slots after the last filled pair
		// stay null. E.g. two options give four children and eight slots, of which the first four
		// are filled.
		String[] list = new String[(searchParamsBox.getChildCount()*2)];
		String value = "";
		int optionNumber = 0;
		//Option names come from the same list the form was built from
		List<SearchOption> searchOptions = "jobs".equals(type)
				? searchInfo.getSearch().getJob_search()
				: searchInfo.getSearch().getCourse_search();
		// Only RelativeLayouts with id optionWrapper count as inputs, so label rows are skipped;
		// the input is the wrapper's first child.
		for (int i = 0; i < searchParamsBox.getChildCount();i++) {
			if (searchParamsBox.getChildAt(i) instanceof RelativeLayout && ((RelativeLayout)searchParamsBox.getChildAt(i)).getId() == R.id.optionWrapper) {
				View option = ((RelativeLayout)searchParamsBox.getChildAt(i)).getChildAt(0);
				if (option instanceof EditText)
					value = ((EditText)option).getText().toString();
				else if (option instanceof Spinner)
					value = ((Item)((Spinner)option).getSelectedItem()).getValue();
				
				// Names are matched by position: the nth wrapper takes the nth option's name,
				// which lines up when each option added exactly one wrapper in list order.
				list[optionNumber*2] = searchOptions.get(optionNumber).getName();
				list[optionNumber*2+1] = value;
				optionNumber++;
			}
		}
		return list;
	}
}

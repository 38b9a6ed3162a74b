/*
 * Fetches the search configuration from the server's CONFIGURATION address and wires the home
 * screen's three buttons. onCreate starts the download first and then builds the content, so the
 * request runs while the buttons are set up. afterDataDownload writes whatever object it receives
 * to the search-info cache file on a new thread. The courses and jobs buttons open
 * AdvancedSearchActivity with a "type" extra of "courses" or "jobs". The more button opens
 * MoreActivity.
 */
package com.ixvoto.courses4you;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvoto.functions.ServerComunication;
import com.ixvoto.functions.StorageControl;
import com.ixvoto.xmlobjects.SearchInfo;

public class HomeActivity extends DefaultActivity {
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both searches use the same target activity and differ only in the "type" extra; a
			// click from any other view id does nothing.
			Intent searchIntent = new Intent(HomeActivity.this, AdvancedSearchActivity.class);
			switch(v.getId()){
				case R.id.coursesButton:
					searchIntent.putExtra("type", "courses");
					startActivity(searchIntent);
					break;
				case R.id.jobsButton:
					searchIntent.putExtra("type", "jobs");
					startActivity(searchIntent);
					break;
				case R.id.moreButton:
					Intent moreIntent = new Intent(HomeActivity.this, MoreActivity.class);
					startActivity(moreIntent);
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_home);
		
		// No post parameters are sent (null list), because this request carries no search terms.
		ServerComunication.DownloadingData<SearchInfo> downloadSearchInfo = new ServerComunication.DownloadingData<SearchInfo>(this, ServerComunication.getURLString(ServerComunication.UrlAddress.CONFIGURATION), null, SearchInfo.class);
		downloadSearchInfo.execute(); //getting search configuration from server
		
		buildActivityContent();
	}

	@Override
	public void buildActivityContent() {
		View coursesButton = findViewById(R.id.coursesButton);
		View jobsButton = findViewById(R.id.jobsButton);
		View moreButton = findViewById(R.id.moreButton);
		
		coursesButton.setOnClickListener(clickListener);
		jobsButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
	}

	@Override
	public void afterDataDownload(final Object data) {
		// The write runs on its own thread rather than on the calling thread; data is final so the
		// Runnable can capture it.
		Thread saveSearchInfo = new Thread(new Runnable() { //saving the search configuration to file
			public void run() {
				StorageControl.saveCacheFile(HomeActivity.this, data, StorageControl.SEARCH_INFO_FILE);
			}
		});
		
		saveSearchInfo.start();
	}

	/**
	 * Left empty because onCreate starts the configuration download directly.
	 */
	@Override
	public void downloadData(boolean showLoading) {
	}
}

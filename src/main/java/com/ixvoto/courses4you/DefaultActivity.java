/*
 * Base class for the app's screens: subclasses supply the download, after-download and
 * content-building hooks, and they share one options menu. Creating that menu also registers the
 * exception handler. Choosing an item opens Home or the course search, and any other item shows a
 * coming-soon toast.
 */
package com.ixvoto.courses4you;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixvoto.functions.NestExceptionHandler;

public abstract class DefaultActivity extends Activity{
	
	public abstract void downloadData(boolean showLoading);
	public abstract void afterDataDownload(Object downloadedData);
	public abstract void buildActivityContent();
	
	public void initActivity() {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home, menu);
		
		NestExceptionHandler.register(this);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		
		switch (item.getItemId()) {
			case R.id.menuHome :
				intent = new Intent(this,HomeActivity.class);
				break;
			case R.id.menuCourses :
				intent = new Intent(this,AdvancedSearchActivity.class);
				// The search screen needs this extra to choose the course option list.
				intent.putExtra("type", "courses");
				break;
			default :
				Toast.makeText(this, "Coming soon ...", Toast.LENGTH_SHORT).show();
				break;
		}
		
		if (intent != null)
			startActivity(intent);

		return true;
	}
}

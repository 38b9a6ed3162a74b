/*
 * Shows an info screen whose footer holds the app's version name and a powered-by text, rendered
 * from HTML with tappable links.
 */
package com.ixvoto.courses4you;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MoreActivity extends Activity {
	protected class ArticleItem{
		String name;
		int id;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_act);
		
		RelativeLayout footer = (RelativeLayout) findViewById(R.id.moreFooter);
		TextView version = (TextView) footer.findViewById(R.id.versionText);
		TextView yourecruit = (TextView) footer.findViewById(R.id.youRecruit);
		String versionName = "";
		
		try {
			// If the package lookup fails, the exception is swallowed and versionName keeps its
			// initial value, which is then formatted into the version text.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) { }
		
		version.setText(getString(R.string.versionText, versionName));
		yourecruit.setText(Html.fromHtml(getString(R.string.poweredByText)));
        // Without LinkMovementMethod the links from Html.fromHtml would be drawn but would not
        // respond to taps.
        yourecruit.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

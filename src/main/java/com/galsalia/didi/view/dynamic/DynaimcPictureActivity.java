/*
 * Shows a full-screen pager of images whose URLs come from the launching intent's "urlLists"
 * extra, opened at its "position" extra. The listener below loads each URL with xUtils BitmapUtils
 * and closes the screen on any tap.
 */
package com.galsalia.didi.view.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.cycleImage.ImageStringNoCycleView;

import java.util.ArrayList;

public class DynaimcPictureActivity extends BaseActivity {


	private ImageStringNoCycleView vp_home;

	private Context context;
	private int position;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lays content out behind the status bar so pictures fill the screen.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setStatusBarDarkMode(false, this);
		setContentView(R.layout.dynamic_picture_activity);
		context = this;
		vp_home = (ImageStringNoCycleView) findViewById(R.id.vp_dynamic_viewpager);
		ArrayList<String> img = getIntent().getStringArrayListExtra("urlLists");
		position = getIntent().getIntExtra("position", 0);
		LLog.e("position  " + position);
		// With an empty list the pager gets neither images nor a start item.
		if (img.size() > 0) {
			vp_home.setImageResources(img, mAdCycleViewListener);
			// The pager receives position plus one, so position 0 is passed as item 1.
			vp_home.setitem(position + 1);
		}
	}

	private ImageStringNoCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageStringNoCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(String cycleImageData, int postion, View imageView) {
			// Any tap, whatever its index, ends this activity.
			DynaimcPictureActivity.this.finish();
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// context is set in onCreate before this listener is handed to the pager.
			BitmapUtils mBitmapUtils = new BitmapUtils(context);
			mBitmapUtils.display(imageView, imageURL);
		}

	};

}

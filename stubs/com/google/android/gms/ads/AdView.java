// Stand-in for the Google Mobile Ads banner (not served by any reachable registry). No ad server
// is here: it is a plain grey band of the banner's height, and loadAd, pause, resume and destroy
// do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	AdSize ad_size;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), ad_size == null ? 0 : (int) (ad_size.height_dp * density));
	}

	public void setAdUnitId(String ad_unit_id) {
	}

	public void setAdSize(AdSize ad_size) {
		this.ad_size = ad_size;
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}

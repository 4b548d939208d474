package com.lee.hanzibishun;

/**
 * Constants shared by the screens, the data reader and the outside services.
 */
public class ConstDefine {
	// MainActivity.start_search_activity asks SearchActivity with this request code
	public static final int REQUEST_INPUT_WORDS = 1;

	// Sizes are in the data reader's units: a character's 1024-unit box is 128 units across
	// (DispFileReader.UNITS_PER_BOX), so the grid, 2 × MATTS_HALF_SIZE across, frames the character.
	public static final float MATTS_HALF_SIZE = 64.f;
	// centre points trimmed off the guide line's ends (中心线两端去掉的点数)
	public static final int SKIP_POINTS_NUMBER = 2;
	public static final int SKIP_POINTS_NUMBER_ON_BE = 3;

	// Sharing: app ids, secrets and texts handed to the sharing service
	public static final String APPID_ZBB_SHARESDK = "hanzibishun";
	public static final String APPID_ZBB_WX = "wx-hanzibishun";
	public static final String APPSEC_ZBB_WX = "wx-secret";
	public static final String APPID_ZBB_SINA = "sina-hanzibishun";
	public static final String APPSEC_ZBB_SINA = "sina-secret";
	public static final String APPID_ZBB_QQ_OCT = "qq-hanzibishun";
	public static final String APPSEC_ZBB_QQ = "qq-secret";
	public static final String APPID_ZBB_TENCENT_WB = "tencent-weibo-hanzibishun";
	public static final String APPSEC_ZBB_TENCENT_WB = "tencent-weibo-secret";
	public static final String APP_WEBSITE = "http://www.example.com/hanzibishun";
	public static final String APP_IOS_STORE = "http://www.example.com/hanzibishun/ios";
	public static final String SHARE_ICON_URI = "http://www.example.com/hanzibishun/icon.png";
	public static final String SHARE_TITLE = "汉字笔顺";
	public static final String SHARE_MESSAGE = "一笔一画看汉字怎么写，还能自己写一写。";
	public static final String APP_COMMENT = "好用的汉字笔顺";

	// the ad unit of the banner on the write screen
	public static final String kZBBBishunAdUnitID_Android = "hanzibishun-banner";
}

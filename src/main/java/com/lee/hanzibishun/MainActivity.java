/*
 * Hosts a two-page swipe pager whose pages mirror action-bar tabs, and routes options-menu items
 * to search, stroke practice, sharing, feedback, store rating and the about screen. onCreate first
 * syncs the feedback agent and registers every share platform, then builds the adapter and adds
 * tabs. A page-change listener and onTabSelected keep tab and page in step in both directions.
 * Fragment references handed in through the set_ methods are the only path by which search results
 * reach the first page and the practice screen gets its current character. Back steps the pager
 * left before leaving, and the hardware menu key opens an overflow item.
 */
package com.lee.hanzibishun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;

public class MainActivity extends ActionBarActivity implements ActionBar.TabListener{
	
	SectionsPagerAdapter mSectionsPagerAdapter;
	MyViewPager mViewPager;
	FeedbackAgent _um_feedback_agent;
	BiHuaZhiShiFragment _bihuazhishi_Fragment;
	/**
	 * Both stay null until the matching set_ method is called; each use of _chabishun_fragment
	 * below checks for null first.
	 */
	ChaBiShunFragment _chabishun_fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		_um_feedback_agent = new FeedbackAgent(this);
		// Runs once at startup, so the agent is synced before any feedback screen can be opened
		// from the menu.
		_um_feedback_agent.sync();
		
		// Platform registration must finish before start_share_activity can show the share dialog;
		// doing it in onCreate ensures that.
		init_share_sdk();
		
		final ActionBar actionBar = getSupportActionBar();
		// Tab navigation mode has to be set before the addTab calls further down.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (MyViewPager)findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Swiping moves the tab highlight to the new page; onTabSelected handles the opposite
		// direction, from tab tap to page.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				
				actionBar.setSelectedNavigationItem(position);
			}
			
		});
		// One tab per page, added in adapter order, so a tab's index equals its page index, which
		// both listeners depend on.
		for (int i=0; i<mSectionsPagerAdapter.getCount(); ++i) {
			actionBar.addTab(actionBar.newTab()
					.setText(mSectionsPagerAdapter.getPageTitle(i))
					.setTabListener(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the initSDK call made during onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	
	/**
	 * Registers eight share platforms, each with a distinct Id and SortId from 1 to 8. initSDK has
	 * to run before any setPlatformDevInfo call.
	 */
	private void init_share_sdk() {
		ShareSDK.initSDK(this, ConstDefine.APPID_ZBB_SHARESDK);
		
		{
			//wechat
			HashMap<String, Object> hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "1");
			hash_map.put("SortId", "1");
			hash_map.put("AppKey", ConstDefine.APPID_ZBB_WX);
			hash_map.put("AppSecret", ConstDefine.APPSEC_ZBB_WX);
			hash_map.put("RedirectUrl", ConstDefine.APP_WEBSITE);
			hash_map.put("BypassApproval", "true");
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(Wechat.NAME, hash_map);
		}
		
		{
			//WechatMoments
			HashMap<String, Object> hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "2");
			hash_map.put("SortId", "2");
			hash_map.put("AppKey", ConstDefine.APPID_ZBB_WX);
			hash_map.put("AppSecret", ConstDefine.APPSEC_ZBB_WX);
			hash_map.put("RedirectUrl", ConstDefine.APP_WEBSITE);
			hash_map.put("BypassApproval", "true");
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hash_map);
		}
		
		{
			//SinaWeibo
			HashMap<String, Object>hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "3");
			hash_map.put("SortId", "3");
			hash_map.put("AppKey", ConstDefine.APPID_ZBB_SINA);
			hash_map.put("AppSecret", ConstDefine.APPSEC_ZBB_SINA);
			hash_map.put("RedirectUrl", ConstDefine.APP_WEBSITE);
			hash_map.put("ShareByAppClient", "true");
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hash_map);
		}
		
		{
			//QQ
			HashMap<String, Object>hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "4");
			hash_map.put("SortId", "4");
			hash_map.put("AppKey", ConstDefine.APPID_ZBB_QQ_OCT);
			hash_map.put("AppSecret", ConstDefine.APPSEC_ZBB_QQ);
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(QQ.NAME, hash_map);
		}
		
		{
			//QZone
			HashMap<String, Object>hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "5");
			hash_map.put("SortId", "5");
			hash_map.put("AppKey", ConstDefine.APPID_ZBB_QQ_OCT);
			hash_map.put("AppSecret", ConstDefine.APPSEC_ZBB_QQ);
			hash_map.put("RedirectUrl", ConstDefine.APP_WEBSITE);
			hash_map.put("ShareByAppClient", "true");
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(QZone.NAME, hash_map);
		}
		
		{
			//TencentWeibo
			HashMap<String, Object>hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "6");
			hash_map.put("SortId", "6");
			hash_map.put("AppKey", ConstDefine.APPID_ZBB_TENCENT_WB);
			hash_map.put("AppSecret", ConstDefine.APPSEC_ZBB_TENCENT_WB);
			hash_map.put("RedirectUrl", ConstDefine.APP_IOS_STORE);
			hash_map.put("ShareByAppClient", "true");
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(TencentWeibo.NAME, hash_map);
		}
		
		{
			//ShortMessage
			HashMap<String, Object>hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "7");
			hash_map.put("SortId", "7");
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(ShortMessage.NAME, hash_map);
		}
		
		{
			//Email
			HashMap<String, Object>hash_map = new HashMap<String, Object>();
			hash_map.put("Id", "8");
			hash_map.put("SortId", "8");
			hash_map.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(Email.NAME, hash_map);
		}
		
	}
	
	/**
	 * Hook passed to the share dialog that rewrites the common content for QQ, SinaWeibo, Wechat
	 * and WechatMoments; any other platform keeps the values set in start_share_activity. QQ and
	 * Wechat also clear the image URL, so SHARE_ICON_URI is not sent to them, while SinaWeibo and
	 * WechatMoments keep it.
	 */
	public class ShareContentCustomize implements ShareContentCustomizeCallback{

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if (platform.getName().equals(QQ.NAME)) {
				paramsToShare.setTitle(ConstDefine.SHARE_TITLE);
				// With title "T" and message "M", the text becomes "T\n\nM", with a blank line
				// between the parts.
				String share_msgString = ConstDefine.SHARE_TITLE + "\n\n" + ConstDefine.SHARE_MESSAGE;
				paramsToShare.setText(share_msgString);
				paramsToShare.setUrl(ConstDefine.APP_WEBSITE);
				paramsToShare.setTitleUrl(ConstDefine.APP_WEBSITE);
				paramsToShare.setImageUrl(null);
			}
			else if (platform.getName().equals(SinaWeibo.NAME)) {
				paramsToShare.setTitle(ConstDefine.SHARE_TITLE);
				// No separator here: the same title and message give "TM".
				String share_msgString = ConstDefine.SHARE_TITLE + ConstDefine.SHARE_MESSAGE;
				paramsToShare.setText(share_msgString);
				paramsToShare.setUrl(ConstDefine.APP_WEBSITE);
				paramsToShare.setTitleUrl(ConstDefine.APP_WEBSITE);
			}
			else if (platform.getName().equals(Wechat.NAME)) {
				paramsToShare.setTitle(ConstDefine.SHARE_TITLE);
				String share_msgString = ConstDefine.SHARE_TITLE + "\n\n" + ConstDefine.SHARE_MESSAGE;
				paramsToShare.setText(share_msgString);
				paramsToShare.setUrl(ConstDefine.APP_WEBSITE);
				paramsToShare.setTitleUrl(ConstDefine.APP_WEBSITE);
				paramsToShare.setImageUrl(null);
			}
			else if (platform.getName().equals(WechatMoments.NAME)) {
				paramsToShare.setTitle(ConstDefine.SHARE_TITLE);
				String share_msgString = ConstDefine.SHARE_TITLE + "\n\n" + ConstDefine.SHARE_MESSAGE;
				paramsToShare.setText(share_msgString);
				paramsToShare.setUrl(ConstDefine.APP_WEBSITE);
				paramsToShare.setTitleUrl(ConstDefine.APP_WEBSITE);
			}
		}
		
	}
	
	/**
	 * Maps position 0 to ChaBiShunFragment and position 1 to BiHuaZhiShiFragment. Both getItem and
	 * getPageTitle return null for any other position, but the pager only asks for positions below
	 * getCount.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter{

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment frag = null;
			
			switch (position) {
			case 0:
				frag = ChaBiShunFragment.newInstance();
				break;
			case 1:
				frag = BiHuaZhiShiFragment.newInstance();
				break;
			default:
				break;
			}
			
			return frag;
		}

		@Override
		public int getCount() {
			// Has to match the number of cases in getItem and getPageTitle; onCreate also adds one
			// tab per page from this count.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title_string = null;
			switch (position) {
			case 0:
				title_string = getString(R.string.title_chabishun);
				break;
			case 1:
				title_string = getString(R.string.title_bihuazhishi);
				break;
			default:
				break;
			}
			return title_string;
		}
		
	}

	@Override
	public void onBackPressed() {
		// On any later page, Back moves one page left (for example from 1 to 0) instead of
		// closing. Only page 0 lets the activity finish.
		if (mViewPager.getCurrentItem() == 0) {
			super.onBackPressed();
		}else{
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
		}
	}
	
	/**
	 * Stored by onCreateOptionsMenu and used by onKeyUp to trigger the overflow item.
	 */
	Menu main_menu;
	
	/**
	 * A released menu key triggers the action_menu_more item and returns true. Every other key,
	 * and any event that is not ACTION_UP, goes to the default handler and returns its result.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = true;
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				main_menu.performIdentifierAction(R.id.action_menu_more, 0);
				break;
			default:
				res = super.onKeyUp(keyCode, event);
				break;
			}
		}else{
			res = super.onKeyUp(keyCode, event);
		}
		return res;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		main_menu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true whatever the superclass returns, so every item, including one matched by no
		// branch, counts as handled.
		super.onOptionsItemSelected(item);
		int id = item.getItemId();
		if (id == R.id.action_xieyixie) {
			start_xieyixie_activity();
		}else if (id == R.id.action_search) {
			start_search_activity();
		}else if (id == R.id.action_about) {
			start_about_activity();
		}else if (id == R.id.action_share) {
			start_share_activity();
		}
		else if (id == R.id.action_feedback) {
			start_feedback_activity();
		}
		else if (id == R.id.action_rate) {
			start_rate();
		}
		return true;
	}
	
	private void start_rate() {
		try{
			// A market: URI opens this package's store listing. If no app handles it,
			// startActivity throws and the empty catch swallows the exception, so the tap has no
			// visible effect.
			Uri uri = Uri.parse ("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}catch(Exception e){
		}
	}

	private void start_feedback_activity() {
		if (_um_feedback_agent != null) {
			_um_feedback_agent.startFeedbackActivity();
		}
	}

	/**
	 * Builds one common share payload with a title, text, URL, image and comment, then lets
	 * ShareContentCustomize adjust it for each platform before the dialog is shown.
	 */
	private void start_share_activity() {
		OnekeyShare oks = new OnekeyShare();  
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));  
		oks.setAddress("");  
		oks.setTitle(ConstDefine.SHARE_TITLE);  
		oks.setTitleUrl(ConstDefine.APP_WEBSITE);  
		oks.setText(ConstDefine.SHARE_MESSAGE);  
		oks.setImageUrl(ConstDefine.SHARE_ICON_URI);
		oks.setUrl(ConstDefine.APP_WEBSITE);  
		oks.setComment(ConstDefine.APP_COMMENT);  
		oks.setSite(ConstDefine.APP_WEBSITE);  
		oks.setSiteUrl(ConstDefine.APP_WEBSITE);  
		oks.setSilent(false);  
		oks.setShareContentCustomizeCallback(new ShareContentCustomize());     
		oks.show(this);
	}

	private void start_about_activity() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Does nothing unless a ChaBiShunFragment has been registered and has a working word. That
	 * word's m_code is passed to WolaixieActivity under the "word" extra.
	 */
	public void start_xieyixie_activity(){
		if (_chabishun_fragment != null 
				&& _chabishun_fragment.get_working_word() != null) {
			Intent intent = new Intent(this, WolaixieActivity.class);
			intent.putExtra("word", _chabishun_fragment.get_working_word().m_code);
			startActivity(intent);
		}
	}
	
	public void start_search_activity() {
		Intent intent = new Intent(this, SearchActivity.class);
		// onActivityResult uses this request code to recognise the search reply.
		startActivityForResult(intent, ConstDefine.REQUEST_INPUT_WORDS);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK reply to the search request is handled. Its "words" extra goes to the
		// registered ChaBiShunFragment and is dropped if no fragment has been registered.
		if (requestCode == ConstDefine.REQUEST_INPUT_WORDS 
				&& resultCode == RESULT_OK) {
			String input_words = data.getStringExtra("words");
			if (_chabishun_fragment != null) {
				_chabishun_fragment.on_input_words_arrived(input_words);
			}
		}
	}
	
	public void set_bihuazhishi_fragment(BiHuaZhiShiFragment frag) {
		_bihuazhishi_Fragment = frag;
	}
	
	/**
	 * This reference is the target for search results and the source of the word used by the
	 * practice screen.
	 */
	public void set_chabishun_fragment(ChaBiShunFragment frag) {
		_chabishun_fragment = frag;
	}
}

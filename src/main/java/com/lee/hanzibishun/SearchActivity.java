package com.lee.hanzibishun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Takes the characters to look up, typed or chosen from the recent and common-mistake lists, and
 * hands them back to MainActivity as the "words" extra.
 */
public class SearchActivity extends ActionBarActivity {

	EditText _search_edit;
	RecentSearchFragment _recent_search_fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main);
		
		_search_edit = (EditText)findViewById(R.id.search_edit);
		_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					submit_search(v.getText().toString());
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit_search(_search_edit.getText().toString());
			}
		});
		
		// A recreated activity gets its fragments back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.recent_search_container, RecentSearchFragment.newInstance())
					.add(R.id.mistake_container, MistakeFragment.newInstance())
					.commit();
		}
	}
	
	public void set_recent_search_fragment(RecentSearchFragment frag) {
		_recent_search_fragment = frag;
	}
	
	/**
	 * Blank input is refused. Otherwise the words go to the recent list and back to the caller.
	 */
	public void submit_search(String words) {
		String input_words = words.trim();
		if (input_words.length() == 0) {
			Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (_recent_search_fragment != null) {
			_recent_search_fragment.add_input_words(input_words);
		}
		Intent data = new Intent();
		data.putExtra("words", input_words);
		setResult(RESULT_OK, data);
		finish();
	}
	
	public void dismiss_keyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_search_edit.getWindowToken(), 0);
	}
}

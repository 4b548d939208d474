/*
 * Shows a list of past search strings that it loads from the private "recent_search" preferences
 * when its view is created and writes back on every pause. Tapping a row, or picking the choose
 * entry of the long-press menu, hands that string to the hosting SearchActivity's submit_search.
 * The delete entry drops the string from the list. New searches come in through add_input_words,
 * which keeps the list newest-first without repeats. The adapter holds the same list object, so
 * edits appear after notifyDataSetChanged.
 */
package com.lee.hanzibishun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class RecentSearchFragment extends Fragment {

	public static RecentSearchFragment newInstance() {
		RecentSearchFragment fragment = new RecentSearchFragment();
		return fragment;
	}
	
	RecentDataAdapter _recent_data_adapter;
	ArrayList<String> _recent_string_list;
	
	/**
	 * Ignores positions outside the list, such as a stale index after a delete, and assumes the
	 * host activity is a SearchActivity.
	 */
	private void choose_list_item(int position) {
		if(position >= 0 && position < _recent_string_list.size())
		{
			String select_words = _recent_string_list.get(position);
			((SearchActivity)getActivity()).submit_search(select_words);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		View view = inflator.inflate(R.layout.recentsearch_view, container, false);
		
		// Entries are stored as a count plus one key per index, so "recent_search_word0" is the
		// newest. Empty values are skipped rather than kept as blank rows.
		_recent_string_list = new ArrayList<String>();
		SharedPreferences sp = getActivity().getSharedPreferences("recent_search", Context.MODE_PRIVATE);
		int num = sp.getInt("recent_search_num", 0);
		for(int i = 0; i < num; i++)
		{
			String key = String.format(Locale.US, "%s%d", "recent_search_word", i);
			String str_value = sp.getString(key, "");
			if(str_value.length() > 0)
			{
				_recent_string_list.add(str_value);
			}
		}
		_recent_data_adapter = new RecentDataAdapter(_recent_string_list);
		ListView lv = (ListView)view.findViewById(R.id.recentsearch_view_id);
		lv.setAdapter(_recent_data_adapter);	
		((SearchActivity)getActivity()).set_recent_search_fragment(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				choose_list_item(position);
			}
			
		});
		registerForContextMenu(lv);
		
		return view;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the recent list gets this menu, and the keyboard is hidden so it does not cover the
        // popup.
        if(v.getId() == R.id.recentsearch_view_id)
        {
        	v.requestFocus();
        	menu.setHeaderTitle(R.string.app_name);
        	((SearchActivity)getActivity()).dismiss_keyboard();
        	getActivity().getMenuInflater().inflate(R.menu.listview_popup_menu, menu);

        }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result;
		// For menus raised from the list, the menu info carries the adapter position of the
		// long-pressed row.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		switch(item.getItemId()) 
		{
		case R.id.listview_item_choose:
			{
				int pos = info.position;
				choose_list_item(pos);
				result = true;
			}
			break;
		case R.id.listview_item_delete:
			{
				int pos = info.position;
				if(pos >= 0 && pos < _recent_string_list.size())
				{
					_recent_string_list.remove(pos);
					_recent_data_adapter.notifyDataSetChanged();
				}
				result = true;
			}
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		
		return result;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Skipped when the view was never created. Keys past the new count are left in place but
		// never read back, since loading stops at the stored count. For example, shrinking from 5
		// to 3 entries leaves recent_search_word3 and recent_search_word4 unused.
		if(_recent_string_list != null)
		{
			SharedPreferences sp = getActivity().getSharedPreferences("recent_search", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("recent_search_num", _recent_string_list.size());
			for(int i = 0; i < _recent_string_list.size(); i++) {
				String key = String.format(Locale.US, "%s%d", "recent_search_word", i);
				String value = _recent_string_list.get(i);
				editor.putString(key, value);
			}
			editor.commit();
		}
	}
	
	/**
	 * Moves a search to the front by first removing any equal entry, so adding "abc" to [x, abc,
	 * y] gives [abc, x, y]. Calls made before onCreateView are ignored, and the adapter is not
	 * notified here.
	 */
	public void add_input_words(String input_word_list) {
		if(_recent_string_list != null) 
		{
			ArrayList<String> delete_list = new ArrayList<String>();
			delete_list.add(input_word_list);
			_recent_string_list.removeAll(delete_list);
			// keep at most 200 entries, dropping the oldest
			if(_recent_string_list.size() >= 200) {
				_recent_string_list.remove(_recent_string_list.size() - 1);
			}		
			_recent_string_list.add(0, input_word_list);
		}	
	}
	
	public class RecentDataAdapter extends BaseAdapter {
		ArrayList<String> _string_list;
		public RecentDataAdapter(ArrayList<String> string_list) {
			_string_list = string_list;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return _string_list != null ? _string_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row view when one is given and only inflates a new row
			// otherwise.
			if(convertView == null) {
				convertView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.recent_mistake_list_item, parent, false);
			}
			String data = "";
			if(position >= 0 && position < _string_list.size()) {
				data = _string_list.get(position);			
			}
			TextView tv = (TextView)convertView.findViewById(R.id.recent_mistake_list_item_id);
			tv.setText(data);

			return convertView;
		}
	}
}

/*
 * Shows a fixed list of 24 characters in a ListView, and tapping a row passes that character to
 * the hosting SearchActivity's submit_search. The adapter is created again on each onCreateView.
 * The click listener reads the same list the adapter displays, so the tapped row and the submitted
 * character match.
 */
package com.lee.hanzibishun;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MistakeFragment extends Fragment{
	
	MistakeDataAdapter _data_adapter;
	
	public static MistakeFragment newInstance() {
		MistakeFragment fragment = new MistakeFragment();
		return fragment;
	}
	
	public MistakeFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		View view = inflator.inflate(R.layout.mistake_view, container, false);
		
		_data_adapter = new MistakeDataAdapter();
		ListView lv = (ListView)view.findViewById(R.id.mistake_view_id);
		lv.setAdapter(_data_adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
				// A position outside 0 to size-1 submits nothing.
				if (position >= 0 && position < _data_adapter._mistake_string_list.size()) {
					// getActivity() must be a SearchActivity, or the cast on the next step throws
					// ClassCastException.
					String select_words = _data_adapter._mistake_string_list.get(position);
					((SearchActivity)getActivity()).submit_search(select_words);
				}
			}
			
		});
		return view;
	}
	
	/**
	 * The list is filled in the constructor and never changes afterwards. getItem returns the
	 * position rather than the string, so callers read _mistake_string_list directly, as the click
	 * listener does.
	 */
	public class MistakeDataAdapter extends BaseAdapter{

		public ArrayList<String> _mistake_string_list;
		public MistakeDataAdapter(){
			_mistake_string_list = new ArrayList<String>();
			_mistake_string_list.add("火");
			_mistake_string_list.add("年");
			_mistake_string_list.add("凹");
			_mistake_string_list.add("凸");
			_mistake_string_list.add("再");
			_mistake_string_list.add("里");
			_mistake_string_list.add("乘");
			_mistake_string_list.add("丑");
			_mistake_string_list.add("睡");
			_mistake_string_list.add("惯");
			_mistake_string_list.add("官");
			_mistake_string_list.add("为");
			_mistake_string_list.add("必");
			_mistake_string_list.add("耳");
			_mistake_string_list.add("夜");
			_mistake_string_list.add("渊");
			_mistake_string_list.add("片");
			_mistake_string_list.add("巫");
			_mistake_string_list.add("快");
			_mistake_string_list.add("鹿");
			_mistake_string_list.add("黑");
			_mistake_string_list.add("曾");
			_mistake_string_list.add("脊");
			_mistake_string_list.add("鼎");
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return _mistake_string_list != null ? _mistake_string_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated only when none is offered for reuse, and its
			// text is always reset for the current position.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.recent_mistake_list_item, parent, false);
			}
			String data = _mistake_string_list.get(position);
			TextView tv = (TextView)convertView.findViewById(R.id.recent_mistake_list_item_id);
			tv.setText(data);
			return convertView;
		}
		
	}
}

/*
 * Shows a list in which each row pairs a glyph from the basicbh file with the same character from
 * basicsample1, labelled by a description string. onCreateView registers the fragment with
 * MainActivity and loads both files through DispFileReader into _cell_data_list. It then gives a
 * BiHuaAdapter to the ListView. The adapter draws each row's two images with WordDrawer the first
 * time the row is shown and stores the bitmaps in that row's BHZSCellData, so later scrolling
 * reuses them. getCount treats a null row list as empty.
 */
package com.lee.hanzibishun;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class BiHuaZhiShiFragment extends Fragment {

	ArrayList<BHZSCellData> _cell_data_list;
	BiHuaAdapter _bihua_adapter;
	
    public static BiHuaZhiShiFragment newInstance() {
        BiHuaZhiShiFragment fragment = new BiHuaZhiShiFragment();

        return fragment;
    }
    
    public BiHuaZhiShiFragment() {
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast means the hosting activity must be a MainActivity, or a ClassCastException is
		// thrown; registration happens before inflation.
		MainActivity main_activity = (MainActivity)getActivity();
		
		main_activity.set_bihuazhishi_fragment(this);
		
        View rootView = inflater.inflate(R.layout.bihuazhishi_main, container, false);
        
        // Data is loaded before the adapter is attached because getCount reads _cell_data_list. If
        // the first load fails, the list stays null and the ListView shows no rows.
        load_bhzs_data(main_activity);
        ListView lv = (ListView) rootView.findViewById(R.id.bhzs_listview);
        
        lv.setAdapter(new BiHuaAdapter());

        return rootView;
	}

	private boolean load_bhzs_data(Context context) {
		boolean success = false;
		ArrayList<DispWord>bh_word_list, sample_word_list;
		
		// read bh data
		bh_word_list = DispFileReader.newInstance(context).readAllWithFileName("basicbh");

		// read sample data
		sample_word_list = DispFileReader.newInstance(context).readAllWithFileName("basicsample1");
		
		// Both files must load and have equal lengths, otherwise nothing is built and false is
		// returned. Equal length is only checked: rows are matched by character code, not by
		// index.
		if (bh_word_list != null && sample_word_list != null &&
				bh_word_list.size() == sample_word_list.size()) {
			_cell_data_list = new ArrayList<BHZSCellData>();
			BHZSCellData cell_data;
			
			// Each call uses the first character of the first string as the lookup code and the
			// second string as the row label. Rows appear in the order added, 28 in all. A key
			// missing from either list adds a null entry.
			cell_data = create_cell_data("头", "点", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("下", "横", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("中", "竖", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("八", "撇", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("入", "捺", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("提", "提", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("女", "撇点", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);
			
			cell_data = create_cell_data("衣", "竖提", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("讲", "横折提", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("我", "斜钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("象", "弯钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("抱", "竖钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("乱", "竖弯钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("心", "卧钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("写", "横钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("月", "横折钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("九", "横折弯钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("阳", "横撇弯钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("奶", "横折折折钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("鸟", "竖折折钩", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("四", "竖弯", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("铅", "横折弯", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("口", "横折", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("山", "竖折", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("云", "撇折", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("鱼", "横撇", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("建", "横折折撇", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);

			cell_data = create_cell_data("转", "竖折撇", bh_word_list, sample_word_list);
			_cell_data_list.add(cell_data);
			
			success = true;
		}
		
		return success;
	}
	
	BHZSCellData create_cell_data(String key_name, String desc_name, 
			ArrayList<DispWord> bh_list, ArrayList<DispWord> sample_list) {
		BHZSCellData cell_data = null;

		// Only charAt(0) is used, a single UTF-16 code unit, and it is compared against
		// DispWord.m_code. For example, "头" is looked up by its char value.
		int key_code = key_name.charAt(0);
		// search in both word lists
		DispWord bh_word = get_word_by_key(key_code, bh_list);
		DispWord sample_word = get_word_by_key(key_code, sample_list);
		
		// A row is built only when the character is found in both lists; otherwise null is
		// returned.
		if (bh_word != null && sample_word != null)
			cell_data = new BHZSCellData(bh_word, sample_word, desc_name);
		
		return cell_data;
	}
	
	/**
	 * Linear scan returning the first word whose m_code equals key_code, or null when none matches
	 * or the list is empty. Each row scans both lists once.
	 */
	private DispWord get_word_by_key(int key_code, ArrayList<DispWord> word_list) {
		DispWord word = null;
		
		for (DispWord w : word_list) {
			if (w.m_code == key_code) {
				word = w;
				break;
			}
		}
		
		return word;
	}


	/**
	 * Adapter over _cell_data_list with fixed colours: red for the matts grid, light grey for the
	 * sample character, and blue for the stroke glyph and the part drawn by draw_bushou.
	 */
	class BiHuaAdapter extends BaseAdapter {
		LayoutInflater _inflator;
		
		int _matts_color, _word_color, _bh_color;

		public BiHuaAdapter() {
			_inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			_matts_color = Color.argb(255, 200, 0, 0);
			_word_color = Color.argb(255, 200, 200, 200);
			_bh_color = Color.argb(255, 0, 0x51, 0xbe);
		}
		
		@Override
		public int getCount() {
			// Zero rows while the list is null, for example after a failed load.
			return (_cell_data_list != null ? _cell_data_list.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row data; getView reads the list
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused when given. The name and both images are always
			// rewritten below, so nothing from a previous position remains.
			if (convertView == null) {
				convertView = _inflator.inflate(R.layout.bihuazhishi_item, parent, false);
			}
			
			ImageView bihua_view = (ImageView) convertView.findViewById(R.id.bihua_view);
			ImageView sample_view = (ImageView) convertView.findViewById(R.id.bihua_sample_view);
			TextView bihua_name = (TextView) convertView.findViewById(R.id.bihua_name);
			BHZSCellData cell_data = _cell_data_list.get(position);
			
			bihua_name.setText(cell_data.description);
			
			// On a row's first display, its image is drawn and cached; later displays just set the
			// cached bitmap and skip WordDrawer.
			if (cell_data.cache_bh_bitmap == null)
				draw_bh(cell_data.bhWord, bihua_view, cell_data);
			else
				bihua_view.setImageBitmap(cell_data.cache_bh_bitmap);
			
			if (cell_data.cache_sample_bitmap == null)
				draw_sample(cell_data.sampleWord, sample_view, cell_data);
			else
				sample_view.setImageBitmap(cell_data.cache_sample_bitmap);
			
			return convertView;
		}
		
		private void draw_sample(DispWord sampleWord, ImageView sample_view, BHZSCellData cell_data) {
			// The scale is the box size divided by MATTS_HALF_SIZE, times 0.32. The sample
			// character therefore fills a smaller share of its box than the stroke glyph in
			// draw_bh, which uses 0.47.
			int box_size = (int) getResources().getDimension(R.dimen.bhzs_sample_size);
			float scale_sample = (box_size / ConstDefine.MATTS_HALF_SIZE) * 0.32f;

			WordDrawer wd = new WordDrawer(box_size, box_size, sampleWord, scale_sample);
			// The grid and the whole character are drawn in grey first, then draw_bushou paints
			// its part in blue on top.
			wd.draw_background_word(_matts_color, _word_color);
			wd.draw_bushou(_bh_color);
			
			sample_view.setImageBitmap(wd.bitmap());
			
			// A previous cached bitmap is recycled before being replaced. When called from getView
			// the cache is null here, so nothing is recycled on that path.
			if (cell_data.cache_sample_bitmap != null)
				cell_data.cache_sample_bitmap.recycle();
			cell_data.cache_sample_bitmap = wd.bitmap();
		}
		
		private void draw_bh(DispWord bhWord, ImageView bihua_view, BHZSCellData cell_data) {
			int box_size = (int) getResources().getDimension(R.dimen.bhzs_bh_size);
			float scale_bh = (box_size / ConstDefine.MATTS_HALF_SIZE) * 0.47f;

			WordDrawer wd = new WordDrawer(box_size, box_size, bhWord, scale_bh);
			// Unlike draw_sample there is no second pass: the whole glyph is drawn in the blue
			// _bh_color.
			wd.draw_background_word(_matts_color, _bh_color);
			
			bihua_view.setImageBitmap(wd.bitmap());
			
			if (cell_data.cache_bh_bitmap != null)
				cell_data.cache_bh_bitmap.recycle();
			cell_data.cache_bh_bitmap = wd.bitmap();
		}
	}
}

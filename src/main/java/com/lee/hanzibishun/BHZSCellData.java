/*
 * Holds one list row: two glyphs, a label string, and bitmaps drawn on first display and kept for
 * reuse.
 */
package com.lee.hanzibishun;

import android.graphics.Bitmap;

public class BHZSCellData {
	public DispWord sampleWord;
	public DispWord bhWord;
	public String description;
	
	public Bitmap cache_sample_bitmap;
	public Bitmap cache_bh_bitmap;
	
	public BHZSCellData(DispWord bh_word, DispWord sample_word, String desc) {
		bhWord = bh_word;
		sampleWord = sample_word;
		description = desc;
	}
}

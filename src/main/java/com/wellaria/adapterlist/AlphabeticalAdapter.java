/*
 * Array adapter over strings that also serves as a SectionIndexer for fast scrolling: the sections
 * are the distinct upper-cased first letters, sorted, each mapped to the first list position that
 * starts with it.
 */
package com.wellaria.adapterlist;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AlphabeticalAdapter extends ArrayAdapter<String> implements
		SectionIndexer {
	public AlphabeticalAdapter(Context context, int textViewReourceId,
			List<String> strings) {
		super(context, textViewReourceId, strings);

		// Build index
		for (int i = 0; i < strings.size(); i++) {
			// Here we should use locale specific uppercase!
			String s = strings.get(i).substring(0, 1).toUpperCase();
			// Only the first index per letter is kept, so ["apple", "avocado", "banana"] maps A to
			// 0 and B to 2; every string must be non-empty or substring throws.
			if (!alphaIndexer.containsKey(s))
				alphaIndexer.put(s, i);
		}
		Set<String> sectionLetters = alphaIndexer.keySet();

		// Sort the Array of section letters

		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		// Sorting fixes the section order, since HashMap key order is undefined.
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		for (int i = 0; i < sectionList.size(); i++)
			sections[i] = sectionList.get(i);
	}

	public int getPositionForSection(int section) {
		// section must be a valid index into sections; it is looked up by letter, then mapped to a
		// position.
		return alphaIndexer.get(sections[section]);
	}

	public int getSectionForPosition(int arg0) {
		return 1;
	}

	public Object[] getSections() {
		return sections;

	}

	/**
	 * Letter to first position; initialised before the constructor body runs, so the index loop
	 * can fill it.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private String[] sections;

}

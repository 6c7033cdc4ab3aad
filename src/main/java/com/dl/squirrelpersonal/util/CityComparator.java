/*
 * Sorts City beans for an alphabetical list, placing every entry whose sort letter is "#" after
 * all the lettered ones.
 */
package com.dl.squirrelpersonal.util;

import com.dl.squirrelpersonal.bean.City;

import java.util.Comparator;

/**
 * Orders cities by their sort letter, A to Z, with "#" (no letter) last.
 */
public class CityComparator implements Comparator<City> {

	@Override
	public int compare(City lhs, City rhs) {
		if ("#".equals(lhs.getSortLetters()) && !"#".equals(rhs.getSortLetters())) {
			return 1;
		} else if (!"#".equals(lhs.getSortLetters()) && "#".equals(rhs.getSortLetters())) {
			return -1;
		}
		// Two "#" entries, or two letters, fall through to String order, so "#" against "#" gives
		// 0.
		return lhs.getSortLetters().compareTo(rhs.getSortLetters());
	}
}

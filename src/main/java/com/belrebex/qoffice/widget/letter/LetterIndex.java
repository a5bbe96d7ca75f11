package com.belrebex.qoffice.widget.letter;

import com.belrebex.framework.vo.contacts.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter sections of a user list sorted by pinyin: each section is the run of users whose pinyin
 * starts with one letter A to Z, and "#" holds those starting with anything else.
 */
public class LetterIndex {

	static final String OTHER = "#";

	private final List<UserVo> users;
	private final List<String> titles = new ArrayList<>();
	private final List<Integer> starts = new ArrayList<>();

	public LetterIndex(List<UserVo> users) {
		// The list is held, not copied; after it changes, call rebuild.
		this.users = users;
		rebuild();
	}

	/**
	 * Reads the list again, after it changed.
	 */
	public void rebuild() {
		titles.clear();
		starts.clear();
		if (users == null) {
			return;
		}
		for (int i = 0; i < users.size(); i++) {
			String letter = letterOf(users.get(i));
			// A section starts only where the letter differs from the previous user's, so the list
			// must be sorted. Otherwise one letter gets several sections, and getSectionForLetter
			// finds only the first.
			if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(letter)) {
				titles.add(letter);
				starts.add(i);
			}
		}
	}

	public void refreshIndex() {
		rebuild();
	}

	public void updateSections() {
		rebuild();
	}

	static String letterOf(UserVo user) {
		if (user == null || user.pinyin == null || user.pinyin.length() == 0) {
			return OTHER;
		}
		// Upper case puts "zhang" under Z.
		char first = Character.toUpperCase(user.pinyin.charAt(0));
		return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER;
	}

	/**
	 * The section of the letter, or -1 when no user starts with it.
	 */
	public int getSectionForLetter(String letter) {
		return titles.indexOf(letter);
	}

	/**
	 * The list position of the section's first user, or -1 for no such section.
	 */
	public int getPositionForSection(int section) {
		return section >= 0 && section < starts.size() ? starts.get(section) : -1;
	}

	public CharSequence getSectionTitle(int section) {
		// Unlike getPositionForSection, a section out of range throws.
		return titles.get(section);
	}

	/**
	 * The section that the position starts, or -1 when the position is inside a section.
	 */
	public int getSectionIndex(int position) {
		// With starts [0, 3, 7], position 3 gives 1 and position 4 gives -1.
		return starts.indexOf(position);
	}

	public int getSectionForPosition(int position) {
		return getSectionIndex(position);
	}

	List<String> getTitles() {
		return titles;
	}
}

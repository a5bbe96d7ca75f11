/*
 * Holds one contact entry: a name, one number, an optional label, avatar and id, plus search-match
 * state that the adapter uses for highlighting. compareTo orders entries by sort key and puts keys
 * starting with '#' after the rest. INDEX_COMPARATOR gives a second ordering by sortIndex.
 * Equality depends on the number alone, so two entries with the same number count as the same
 * contact in list lookups. Only name, number, avatar and sortIndex survive parceling.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Contacts extends ContactItem implements Parcelable {
	/**
	 * Required by Parcelable; it rebuilds instances through the protected Parcel constructor.
	 */
	public static final Creator<Contacts> CREATOR = new ContactsCreator();
	public static Comparator<Contacts> INDEX_COMPARATOR = new ContactsIndexComparator();

	private Long id;
	private String name;
	private String number;
	private String label;
	private boolean selected;
    private Bitmap avatar;

    // pinyin groups
	private List<PinyinUnit> groups;
	/**
	 * 匹配文本,姓名或者电话,如果都不在此范围内则是空 @see MatchType
	 */
	private MatchType matchType;
	/**
	 * A single buffer kept for the life of the object. setMatchedText clears and refills it rather
	 * than replacing it, so a reference from getMatchedText sees later updates.
	 */
	private StringBuffer matchedText;

	/**
	 * Package-visible so ContactsIndexComparator can read it directly. The public constructors set
	 * it to -1.
	 */
	int sortIndex;
	
	/**
	 * Parcelable
	 * @param in
	 */

	protected Contacts(Parcel in) {
		name = in.readString();
		number = in.readString();
        avatar = in.readParcelable(Bitmap.class.getClassLoader());
        sortIndex = in.readInt();
		this.setGroups(new ArrayList<PinyinUnit>());
		this.setMatchType(MatchType.NULL);
		matchedText = new StringBuffer();
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeParcelable(avatar, flags);
        dest.writeInt(sortIndex);
    }
	
	public Contacts(String name, String number) {
		this.name = name;
		this.number = number;
		this.setGroups(new ArrayList<PinyinUnit>());
		this.setMatchType(MatchType.NULL);
		matchedText = new StringBuffer();
		matchedText.delete(0, matchedText.length());
		this.setSortIndex(-1);
	}
	
	/**
	 * Leaves number null until setNumber is called.
	 */
	public Contacts(String name) {
		this.name = name;
		this.setGroups(new ArrayList<PinyinUnit>());
		this.setMatchType(MatchType.NULL);
		matchedText = new StringBuffer();
		matchedText.delete(0, matchedText.length());
		this.setSortIndex(-1);
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
    
    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public Bitmap getAvatar() {
        return this.avatar;
    }

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLabel() {
		return label;
	}


	public void setLabel(String label) {
		this.label = label;
	}

	public List<PinyinUnit> getGroups() {
		return groups;
	}
	public void setGroups(List<PinyinUnit> groups) {
		this.groups = groups;
	}
	public MatchType getMatchType() {
		return matchType;
	}
	public void setMatchType(MatchType matchType) {
		this.matchType = matchType;
	}
	public StringBuffer getMatchedText() {
		return matchedText;
	}
	public void setMatchedText(String matchedText) {
		this.matchedText.delete(0, this.matchedText.length());
		this.matchedText.append(matchedText);
	}
	
	public void clearMatchedText(){
		this.matchedText.delete(0, this.matchedText.length());
	}
	public void setSortIndex(int sortIndex){
		this.sortIndex = sortIndex;
	}
	
	@Override
	public int compareTo(ContactItem contacts) {
		if (contacts == null || contacts.getItemSortKey() == null) {
			return 1;
		}
		
		if (getItemSortKey()!= null) {
			if (getItemSortKey().charAt(0) == '#' && contacts.getItemSortKey().charAt(0) != '#') {
				return 1;
			} else if (getItemSortKey().charAt(0) != '#' && contacts.getItemSortKey().charAt(0) == '#') {
				return -1;
			} else {
				return getItemSortKey().compareTo(contacts.getItemSortKey());
			}
		}
		return -1;
	}

	public static enum MatchType {
		/**
		 * NULL means the contact carries no search match; the adapter then shows section headers
		 * for it.
		 */
		NULL, Name, Number
	}

	@Override
	public boolean equals(Object o) {
		// Compares numbers only; name, id and label are ignored.
		if (o instanceof Contacts) {
			Contacts c = (Contacts) o;
			return c.getNumber().equals(number);
		} else {
			return false;
		}
	}
	
}

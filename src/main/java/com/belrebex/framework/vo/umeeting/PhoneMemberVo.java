/*
 * Describes one member of a call: user id, phone, name, role, forbidden flag, business-card
 * string, source type and state. Each constructor fills a different subset of these fields. The
 * UserInfo constructor turns null values into "", while the other constructors store their
 * arguments as given. getDisplayName falls back to the phone number when no name is present.
 */
package com.belrebex.framework.vo.umeeting;

import android.text.TextUtils;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.meeting.protocol.UserInfo;

import java.io.Serializable;

/**
 * 友约记录中的通话成员
 */
public class PhoneMemberVo implements Serializable {
	/**
	 * The string fields start as "", so a constructor that skips one leaves it empty rather than
	 * null. An argument that is itself null is still stored as null.
	 */
	private String userId = "";
	private String phone = "";

    private String name = "";

	/**
	 * The int and boolean fields default to 0 and false in constructors that do not set them.
	 */
	private int role;
	private boolean isForbidden;
    private String bussinessCardIV = "";
    private int fromType;
    private int state;


    public PhoneMemberVo(String userId, String name, String phone, int role,
                         boolean isForbidden, int fromType, int state) {
        this.userId = userId;
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.state = state;
    }

    /**
     * Sets only the phone. userId, name and the business-card string stay "", and the numbers and
     * flag stay at their defaults.
     */
    public PhoneMemberVo(String phone) {
        this.phone = phone;
    }

    public PhoneMemberVo(String userId, String name, String phone, int role,
                         boolean isForbidden, int fromType, String bussinessCardIV, int state) {
        this.userId = userId;
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.bussinessCardIV = bussinessCardIV;
        this.state = state;
    }

    /**
     * Takes no user id, so userId keeps its initial "".
     */
    public PhoneMemberVo(String name, String phone, int role,
                         boolean isForbidden, int fromType, int state) {
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.state = state;
    }

    /**
     * Each null getter value becomes "", so the phone, name and userId getters never return null
     * for a member built this way.
     */
    public PhoneMemberVo(UserInfo userInfo) {
        phone = userInfo.getMobile() == null ? "" : userInfo.getMobile();
        name = userInfo.getUsername() == null ? "" : userInfo.getUsername();
        userId = userInfo.getUid() == null ? "" : userInfo.getUid();
    }

    /**
     * Mobile and name are copied without a null check. The uid is turned into its string form with
     * String.valueOf.
     */
    public PhoneMemberVo(UserVo user) {
        phone = user.mobile;
        name = user.name;
        userId = String.valueOf(user.uid);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public boolean isForbidden() {
		return isForbidden;
	}

	public void setisForbidden(boolean isForbidden) {
		this.isForbidden = isForbidden;
	}

    public String getBussinessCardIV() {
        return bussinessCardIV;
    }

    public void setBussinessCardIV(String bussinessCardIV) {
        this.bussinessCardIV = bussinessCardIV;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * An empty or null name falls back to the phone. For example, name "" with phone "555" returns
     * "555".
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? phone : name;
    }
}

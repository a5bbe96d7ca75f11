/*
 * Serializable holder for one meeting participant's name, number, user id and several string
 * flags. The getters turn a null name or number into an empty string. isSameValue compares two
 * holders on name, number, ismanager, ecCode and userAccount, and leaves out userId, cantalk and
 * state.
 */
package com.belrebex.qoffice.biz.umeeting;

import java.io.Serializable;

public class UmeetInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String callname;//姓名
	private String callNum;//号码
    private int userId;//用户ID
	private String ismanager;
	private String cantalk;
	private String state;
    private String userAccount;
    private String ecCode;
	
	public static final String CONTACTS = "contacts";
	

    public UmeetInfo() {
    }
    
	/**
	 * Delegates to the seven-argument constructor and then sets userId, which otherwise stays 0.
	 */
	public UmeetInfo(int userId,String callname,String callNum,String ismanager,String cantalk,String state,String ecCode,String userAccount) {
        this(callname,callNum,ismanager,cantalk,state,ecCode,userAccount);
        this.userId=userId;
    }
	
	public UmeetInfo(String callname,String callNum,String ismanager,String cantalk,String state,String ecCode,String userAccount) {
        this.callname=callname;
        this.callNum=callNum;
        this.ismanager=ismanager;
        this.cantalk=cantalk;
        this.state=state;
        this.ecCode=ecCode;
        this.userAccount=userAccount;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    
    public int getUserId() {
		return userId;
	}
    
    public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public String getCallNum() {
		// A null number reads as an empty string, which lets isSameValue compare it without a null
		// check.
		return callNum==null?"":callNum;
	}

	public void setCallNum(String callNum) {
		this.callNum = callNum;
	}

	public String getCallname() {
		return callname==null?"":callname;
	}

	public void setCallname(String callname) {
		this.callname = callname;
	}

	public String getIsmanager() {
		return ismanager;
	}

	public void setIsManager(String ismanager) {
		this.ismanager = ismanager;
	}
	
	public String getCantalk() {
		return cantalk;
	}

	public void setCantalk(String cantalk) {
		this.cantalk = cantalk;
	}
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

    public String getEcCode() {
        return ecCode;
    }

    public String getUserAccount() {
        return userAccount;
    }


	public boolean isSameValue(UmeetInfo info) {
		// A null argument gives false.
		if (null == info)
			return false;
		// Name and number go through the null-safe getters. ismanager, ecCode and userAccount are
		// read directly, so a null in this instance throws NullPointerException, while a null in
		// the other instance only makes the result false.
		return getCallname().equals(info.getCallname()) && getCallNum().equals(info.getCallNum())
				&& ismanager.equals(info.getIsmanager()) && ecCode.equals(info.getEcCode())
                && userAccount.equals(info.getUserAccount());
	}
}

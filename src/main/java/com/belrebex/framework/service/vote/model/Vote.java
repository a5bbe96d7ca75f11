/*
 * Serializable vote model that carries the subject, options, attenders and display flags, and that
 * Gson fills from the vote detail response. The same object also backs the create form:
 * CreateVoteRequest reads its getters, and it calls getOptionJson and getVoteMemberJson to turn
 * the option and attender lists into JSON array strings for form fields. canCreate and canExit
 * check how far the form has been filled. isSelf and getVoteMemberJson both read the current user
 * from the AccountManager singleton, so they depend on an active login.
 */
package com.belrebex.framework.service.vote.model;

import android.text.TextUtils;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class Vote implements Serializable {
    public String host;//发起人id
    public String hostName;//发起人name
	public String	id;
	public String	subject;
	public String	content;
	public int		priority;
	/**
	 * Defaults to 1 and is sent as the optCanSelect form field when a vote is created.
	 */
	public int		optCanSelect	= 1;
	public String	endTime;
	/**
	 * These three flags keep their defaults unless a setter or Gson changes them, and
	 * CreateVoteRequest sends each one as "true" or "false".
	 */
	public boolean		isAnonymous		= false;
	public boolean		isShowResultToAtt	= true;
	public boolean		isShowRsltOnlyOtd	= false;
	public boolean		isForAll;
	public String	createdTime;
	public String	orgId;
	public int		votedOptCounts;
	public String	votedCounts;

	public int		myStatus;
	public String[]	myOptions;
	public int		attenderCounts;
	public String votedPsnCounts;
	public ArrayList<Option>		options			= new ArrayList<Option>();
	public ArrayList<VoteMember>	attenders		= new ArrayList<VoteMember>();

	public boolean hasRead;

	/**
	 * Builds a new list with one UserVo for each attender, in list order; a null or empty attender
	 * list gives an empty list. Each uid is parsed with Long.valueOf, so an attender whose u is
	 * not numeric throws NumberFormatException.
	 */
	public List<UserVo> getUidList() {
		List<UserVo> userVos = new ArrayList<UserVo>();
		if (attenders != null && attenders.size() > 0) {
			for (int i = 0; i < attenders.size(); i++) {
				UserVo vo = new UserVo();
				vo.uid = Long.valueOf(attenders.get(i).u);
				vo.name = attenders.get(i).n;
				userVos.add(vo);
			}
		}
		return userVos;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIsAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public void setIsShowResultToAtt(boolean isShowResultToAtt) {
		this.isShowResultToAtt = isShowResultToAtt;
	}

	public void setIsForAll(boolean isForAll) {
		this.isForAll = isForAll;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setVotedCounts(String votedCounts) {
		this.votedCounts = votedCounts;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public boolean isShowRsltOnlyOtd() {
		return isShowRsltOnlyOtd;
	}

	public void setIsShowRsltOnlyOtd(boolean isShowRsltOnlyOtd) {
		this.isShowRsltOnlyOtd = isShowRsltOnlyOtd;
	}

	public int getMyStatus() {
		return myStatus;
	}

	public void setMyStatus(int myStatus) {
		this.myStatus = myStatus;
	}

	public String getHost() {
		return host;
	}

	public String getHostName() {
		return hostName;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getVotedCounts() {
		return votedCounts;
	}

	public int getOptCanSelect() {
		return optCanSelect;
	}

	public void setOptCanSelect(int optCanSelect) {
		this.optCanSelect = optCanSelect;
	}

	/**
	 * Sends only the option names, in list order: options named "A" and "B" give ["A","B"].
	 */
	public String getOptionJson() {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < options.size(); i++) {
			jsonArray.put(options.get(i).name);
		}
		return jsonArray.toString();
	}

	/**
	 * Keying a HashMap by uid removes duplicate attenders and adds the current user exactly once.
	 * Only the keys are emitted, so names are dropped and the id order follows the HashMap, not
	 * the attender list. For example, attenders 1 and 2 with current user 2 give two ids, and
	 * current user 3 gives three.
	 */
	public String getVoteMemberJson() {
		final String uid = AccountManager.getInstance().getUserId();
		final String name = AccountManager.getInstance().getName();
		JSONArray jsonArray = new JSONArray();
		Map uidmap = new HashMap<>();
		for (int i = 0; i < attenders.size(); i++) {
			uidmap.put(attenders.get(i).u, attenders.get(i).n);
		}
		uidmap.put(uid, name);
		for (String uuid : (Set<String>) uidmap.keySet()) {
			jsonArray.put(uuid);
		}
		return jsonArray.toString();
	}

	/**
	 * A vote can be created only with a non-empty subject and at least two options; one option
	 * returns false.
	 */
	public boolean canCreate(){
		if (!TextUtils.isEmpty(subject) && options != null && options.size() >=2 ) {
			return true;
		}
		return false;
	}

	/**
	 * True only when both subject and options are empty, that is, when the form is untouched.
	 */
	public boolean canExit(){
		if (TextUtils.isEmpty(subject) && options.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * host must be set before this is called, because equals is invoked on it.
	 */
	public boolean isSelf() {
		return host.equals(AccountManager.getInstance().getUserId());
	}

}

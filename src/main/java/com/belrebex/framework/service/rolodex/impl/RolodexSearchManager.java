/*
 * Finds cards matching a key and ranks them. Cards come either from a database lookup with the key
 * wrapped in % or from a list the caller supplies. getSearchRolodexInfoList then reads each card's
 * JSON content, chooses which mobile, org and title to show along with the key's position in each,
 * keeps only cards that report a match, and orders them with a bubble sort on isBefore. The
 * searchRolodexItems variants wrap each ranked card as a ContactSearchResult of type 9 up to a
 * cap, and the async variants run that on AppRuntime's handler before passing the list to the
 * callback.
 */
package com.belrebex.framework.service.rolodex.impl;

import android.content.Context;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.rolodex.IRolodexSearchManager;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoSort;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RolodexSearchManager implements IRolodexSearchManager {

	/**
	 * Cap passed by both async searches, so in practice they return every match up to 20000.
	 */
	private final static int MAX_COUNT = 20000;
	/**
	 * Used only by buildItemList, which shows at most DEFAULT_COUNT - 1 = 5 items per group.
	 */
	private final static int DEFAULT_COUNT = 6;

	/**
	 * A null list is treated as empty, so the result is an empty list rather than null.
	 */
	public List<RolodexInfoSort> getRolodexInfoListFromMemory(
			Context context, String key, List<RolodexInfo> rolodexInfoList) {
		if (rolodexInfoList == null) {
			rolodexInfoList = new ArrayList<RolodexInfo>();
		}
		List<RolodexInfoSort> result = null;
		// Only a non-empty numeric key sets the numeric flag; every other branch, including an
		// empty key, which matches the letters pattern, makes the same call with false.
		if (AppHelper.isNumeric(key) && key.length() > 0) {// 数字
			result = getSearchRolodexInfoList(context, rolodexInfoList, key,
					true);
		} else if (key.matches("^[a-zA-Z]*")) {// 字母
			result = getSearchRolodexInfoList(context, rolodexInfoList, key,
					false);
		} else if (AppHelper.containsMultiByte(key)) {
			result = getSearchRolodexInfoList(context, rolodexInfoList, key,
					false);
		} else {// 其它
			result = getSearchRolodexInfoList(context, rolodexInfoList, key,
					false);
		}

		return result;

	}

	/**
	 * Same key classification as the in-memory variant, but the cards come from the database
	 * lookup in findRolodexInfoList.
	 */
	@Override
	public List<RolodexInfoSort> getRolodexInfoList(
			Context context, String key) {
		List<RolodexInfo> dataList = findRolodexInfoList(key);

		List<RolodexInfoSort> result = null;
		if (AppHelper.isNumeric(key) && key.length() > 0) {// 数字
			result = getSearchRolodexInfoList(context, dataList, key, true);
		} else if (key.matches("^[a-zA-Z]*")) {// 字母
			result = getSearchRolodexInfoList(context, dataList, key, false);
		} else if (AppHelper.containsMultiByte(key)) {
			result = getSearchRolodexInfoList(context, dataList, key, false);
		} else {// 其它
			result = getSearchRolodexInfoList(context, dataList, key, false);
		}

		return result;
	}

	@Override
	public void searchAllRoldex(final String key,
			final ApiCallback<List<ContactSearchResult>> callback) {
		// The search, including its database query, runs on the handler's thread, and the
		// callback, which must be non-null, is called there too.
		AppRuntime.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				List<ContactSearchResult> results = searchRolodexItems(key,
						MAX_COUNT);
				callback.onDataReceived(results);
			}
		});

	}

	@Override
	public void searchAllRoldexFromMemory(
			final String key,
			final List<RolodexInfo> rolodexInfoList,
			final ApiCallback<List<ContactSearchResult>> callback) {
		AppRuntime
				.getInstance()
				.getHandler()
				.post(new Runnable() {
					@Override
					public void run() {
						List<ContactSearchResult> results = searchRolodexItemsFromMemory(
								key, MAX_COUNT, rolodexInfoList);
						callback.onDataReceived(results);
					}
				});
	}

	/**
	 * The cap is checked after each add, so with maxCount 2 and five ranked cards the loop returns
	 * after the second card.
	 */
	public List<ContactSearchResult> searchRolodexItemsFromMemory(String key,
			int maxCount, List<RolodexInfo> rolodexInfoList) {
		List<ContactSearchResult> results = new ArrayList<ContactSearchResult>();

		List<RolodexInfoSort> dataList = null;

		dataList = getRolodexInfoListFromMemory(YbApplication.getInstance(), key,
				rolodexInfoList);

		if (dataList == null || dataList.size() == 0) {
			return results;
		}
		int count = 0;
		for (RolodexInfoSort sort : dataList) {
			ContactSearchResult rsult = new ContactSearchResult();
			// Each result is tagged type 9 and carries the ranked RolodexInfoSort as its sortKey.
			rsult.type = 9;
			rsult.sortKey = sort;
			results.add(rsult);
			count++;
			if (count >= maxCount) {
				return results;
			}
		}

		return results;
	}

	@Override
	public List<ContactSearchResult> searchRolodexItems(String key, int maxCount) {
		List<ContactSearchResult> results = new ArrayList<ContactSearchResult>();

		List<RolodexInfoSort> dataList = null;

		dataList = getRolodexInfoList(YbApplication.getInstance(), key);

		if (dataList == null || dataList.size() == 0) {
			return results;
		}
		int count = 0;
		for (RolodexInfoSort sort : dataList) {
			ContactSearchResult rsult = new ContactSearchResult();
			rsult.type = 9;
			rsult.sortKey = sort;
			results.add(rsult);
			count++;
			if (count >= maxCount) {
				return results;
			}
		}

		return results;
	}

	// b=true数字
	@Override
	public List<RolodexInfoSort> getSearchRolodexInfoList(Context ctx,
			List<RolodexInfo> dataList, String character, boolean b) {
		List<RolodexInfoSort> result = new ArrayList<RolodexInfoSort>();
		
		// The loop runs i from 1 to length - 2, so the resource array needs at least 5 entries
		// before entry 3 is ever read.
		String[] array = ctx.getResources().getStringArray(
				R.array.rolodex_info_sort);
		for (RolodexInfo rolodexInfo : dataList) {
			String mobileNot = "";
			String title = "";

			RolodexInfoSort info = new RolodexInfoSort();
			if(b) info.setNumeric(b);
			
			info.setName(rolodexInfo.getName());
			// indexOf gives -1 when the name does not contain the key; the name must be non-null
			// because this line is outside the try.
			info.setNameIndex(rolodexInfo.getName().indexOf(character));
			info.setRolodexInfo(rolodexInfo);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(rolodexInfo.getContent());
				for (int i = 1; i < array.length-1; i++) {

					// only the entries 1 and 3 hold JSON arrays that are searched
					if (i == 1 || i == 3) {

						String phoneArray = jsonObject.optString(array[i]);
						// A missing key makes optString return "", which JSONArray rejects with a
						// JSONException, and that skips the rest of this card, including the
						// fallbacks below.
						JSONArray jsonArray1 = new JSONArray(phoneArray);
						for (int j = 0; j < jsonArray1.length(); j++) {
							JSONObject jsonobj = jsonArray1.getJSONObject(j);
							
							// Only the first key of each object is used as its kind, for example
							// {"org":"Acme"} gives kind org and value Acme.
							String keyType = jsonobj.keys().next().toString();
									
						
							try {
								String keyValue = jsonobj.optString(keyType);
									// a matching value is used directly, otherwise the first value is kept as fallback
									if (keyValue.contains(character)) {
										// The first matching mobile wins and break stops scanning
										// entry 1; for entry 3, org and title are set only while
										// they are still empty, so the first match of each is
										// kept.
										if (i == 1) {
											info.setMobile(keyValue);
											info.setMobileIndex(keyValue
		    									.indexOf(character));
											break;
										}else {
											if (keyType.equals("org")) {
												if (info.getOrg().equals("")) {
													info.setOrg(keyValue);
													info.setOrgIndex(keyValue.indexOf(character));
												}

											} else {
												if (keyType.equals("title")) {
													if (info.getTitle().equals("")) {
														info.setTitle(keyValue);
														info.setTitleIndex(keyValue.indexOf(character));
													}
												}
											}
										}
									} else {
										// Non-matching values are remembered as fallbacks: the
										// first title from either entry and the first mobile from
										// entry 1.
										if (keyType.equals("title")) {
											if (title.equals(""))
												title = keyValue;
										} else if (i == 1) {
											if (mobileNot.equals(""))
												mobileNot = keyValue;
										}

									}
									
							} catch (Exception exception) {
								// the entry is skipped
							}
						}

					} 

				}// for

				// Fallbacks apply only where nothing matched; org falls back to the card's own org
				// field rather than to a JSON value.
				if (info.getMobile().equals("")) {
					info.setMobile(mobileNot);
				}

				if (info.getOrg().equals("")) {
					info.setOrg(rolodexInfo.getOrg());
				}
				if (info.getTitle().equals("")) {
					info.setTitle(title);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A card that failed JSON parsing can still be added if isMatched accepts it on what
			// was already set, such as the name index.
			if (info.isMatched()) {
				result.add(info);
			}

		}

		// Bubble sort in place: an adjacent pair is swapped whenever the first is not isBefore the
		// second, so the cost grows with the square of the number of matches.
		if (result.size() > 1) {
			for (int i = 0; i < result.size() - 1; i++) {
				for (int j = 0; j < result.size() - i - 1; j++) {

					if (!result.get(j).isBefore(result.get(j + 1))) {
						RolodexInfoSort late = result.get(j);
						result.set(j, result.get(j + 1));
						result.set(j + 1, late);
					}
				}

			}

		}

		return result;
	}

	@Override
	public List<RolodexInfo> findRolodexInfoList(String key) {
		// The key is wrapped on both sides, for example key ab is passed as %ab%, and the result
		// is returned as the database manager gives it.
		List<RolodexInfo> rolodexInfos = DatabaseManager.getInstance()
				.getDbRolodexManager().findCurrentUserAllCardbyKey("%" + key + "%");
		return rolodexInfos;
	}

	/**
	 * Builds one group: a title entry of type 0, the first up to 5 items, and, when there are more
	 * than 5, a trailing entry of the given type; for 8 items the list has 7 entries, for 3 items
	 * it has 4, and for none it is empty.
	 */
	private List buildItemList(final int type, String title,
			final List items) {
		List list = new ArrayList<ContactSearchResult>();
		if (items.size() > 0) {
			// 分类标题
			ContactSearchResult tileResult = new ContactSearchResult();
			tileResult.title = title;
			tileResult.type = 0;
			list.add(tileResult);
			int count = items.size();
			int maxCount = count > DEFAULT_COUNT - 1 ? DEFAULT_COUNT - 1 : count;
			for (int i = 0; i < maxCount; i++) {
				list.add(items.get(i));
			}

			if (count > DEFAULT_COUNT - 1) {
				ContactSearchResult result = new ContactSearchResult();
				result.type = type;
				list.add(result);
			}

		}
		return list;
	}
}

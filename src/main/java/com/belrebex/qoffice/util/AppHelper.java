/*
 * Static helpers for converting screen units, handling the keyboard and network checks, adding
 * account credentials to URLs, highlighting keywords, summarising messages, composing SMS, picking
 * contacts, drawing QR codes and opening app-center entries. The class holds no state of its own.
 * Shared state lives in the application singletons, AccountManager and PreferenceStore, where the
 * device id and the remembered account are cached under fixed keys. The contact-picker methods
 * make every decision through the pickType predicates, so changing which codes count as mobile,
 * email or logged-in mode changes selection, binding and removal together.
 */
package com.belrebex.qoffice.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.upgrade.FileDownloadUtils;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.mail.activity.setup.AddAccount;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.login.DeviceInfo;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.appcenter.NativeWebActivity;
import com.belrebex.qoffice.biz.appcenter.SubscribeActivity;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.envelope.ActRedEnvelopeMain;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.pedometer.PedometerActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.umeeting.QueryUmeetActivity;
import com.belrebex.qoffice.biz.vote.ActVoteCenter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Every member is static and reaches Android services through the passed Context or the
 * application singletons.
 */
public class AppHelper {
	/**
	 * Converts dp to px, rounding to the nearest pixel: at density 2.75, 10dp gives 27.5 + 0.5 =
	 * 28.0, which casts to 28.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dp + 0.5f);
	}

	/**
	 * The int argument is treated as a dp value, not as a dimension resource id. applyDimension
	 * multiplies it by density and the cast truncates, so 10 at density 2.75 gives 27, one less
	 * than dpToPx returns.
	 */
	public static int pxFromDimension(Context context, int dimen) {
		return (int) (TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						dimen,
						context.getResources().getDisplayMetrics()));
	}
	
	/**
	 * Inverse of dpToPx with the same half-up rounding: 28px at density 2.75 gives 10.18 + 0.5,
	 * which casts to 10.
	 */
	public static int pxToDp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + .5f);
	}

	/**
	 * Uses the field's window token, so the field needs to be attached to a window for the call to
	 * have any effect.
	 */
	public static void hideKeyboard(Context context,EditText editText){
		InputMethodManager imm = (InputMethodManager) context.getSystemService( Activity.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	public static void showKeyboard(Context context,EditText editText){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		 // Focus is requested before showing so that the input method attaches to this field.
		 editText.requestFocus();
		 imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		 // toggleSoftInput is a second, window-level request made after the view-level
		 // showSoftInput.
		 imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Null maps to an empty string rather than the JSON literal null, and a new Gson is built on
	 * each call.
	 */
	public static String toJson2(Object obj) {
		return obj == null ? "" : new Gson().toJson(obj);
	}

	/**
	 * Scans from the last character backward. An empty string returns true and null throws.
	 * Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
	 */
	public static boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0; ) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * An empty string yields true, because the flag starts true and the loop never runs. The first
	 * character that is neither an ASCII letter nor in the CJK range ends the scan with false.
	 */
	public static boolean isLetterOrChineseOnly(String name) {
		boolean lettersOrChineseOnly = true;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean isLetter = isEnglishLetter(c);
			boolean isChineseChar = isChineseChar(c);
			if (isLetter || isChineseChar) {
				lettersOrChineseOnly = true;
			} else {
				lettersOrChineseOnly = false;
				break;
			}
		}
		return lettersOrChineseOnly;
	}

	public static boolean isEnglishLetter(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}
	/**
	 * Covers only the CJK Unified Ideographs block 0x4E00..0x9FFF; extension blocks and CJK
	 * punctuation return false.
	 */
	public static boolean isChineseChar(char c) {
		return c >= 0x4E00 &&  c <= 0x9fff;
	}
	
	/**
	 * Fills a fresh DisplayMetrics from the default display on each call, so the result follows
	 * the current orientation.
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		return metric.heightPixels;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		return metric.widthPixels;
	}

	/**
	 * Looks up the platform dimen by name. It returns 0 when the system defines no such resource,
	 * so callers get no offset instead of an exception.
	 */
	public static int getStatusBarHeight(Context ctx) {
		int result = 0;
		int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = ctx.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * URLs containing the excluded domain string come back unchanged. Otherwise the separator is
	 * "?" or "&", depending on whether a query already exists. Then uid (only when no "uid=" is
	 * present), token and ts from AccountManager are appended, so "a/b" becomes
	 * "a/b?uid=<id>&token=<t>&ts=<ts>".
	 */
	public static String appendAuthParams(String url) {
		if(!url.contains("sogou.com")) {
			StringBuilder sb = new StringBuilder(url);
			if(url.contains("?")) {
				sb.append("&");
			} else {
				sb.append("?");
			}
			AccountManager accountManager = AccountManager.getInstance();
			sb.append(!url.contains("uid=") ? "uid=" + accountManager.getUserId() : "")
					.append("&token=")
					.append(accountManager.getHttpToken())
					.append("&ts=")
					.append(accountManager.getTimeStamp());
			url = sb.toString();
		}
		return url;
	}
	
	/**
	 * Builds on appendAuthParams, whose output always carries a query, so "&isThumb=1" is the
	 * right separator. URLs on the excluded domain skip both steps.
	 */
	public static String appendThumbFlag(String url){
		if(!url.contains("sogou.com")) {
			StringBuilder sb = new StringBuilder(appendAuthParams(url));
			sb.append("&isThumb=").append("1");
			url = sb.toString();
		}
		return url;
	}
	
	/**
	 * Considers only the active network and returns false when no network is active.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) YbApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean result = false;
		if (info != null && info.isAvailable()) {
			result = true;
		}
		return result;
	}

	/**
	 * True only when the active network is available and is of Wi-Fi type; mobile data gives
	 * false.
	 */
	public static boolean isWifiAvailable() {
		ConnectivityManager cm = (ConnectivityManager) YbApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean result = false;
		if (info != null && info.isAvailable()) {
			result = info.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return result;
	}
	
	/**
	 * A ringing phone counts as in a call, as does off-hook; only the idle state yields false.
	 */
	public static boolean isInCall() {
		TelephonyManager tm = (TelephonyManager) YbApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || tm.getCallState() == TelephonyManager.CALL_STATE_RINGING;
	}
	
	/**
	 * Finds every non-overlapping occurrence of keyword, trims a long prefix so the first hit
	 * stays visible, and colours each hit with the link colour. An empty keyword shows value
	 * unstyled.
	 */
	public static void highlightText(TextView tv, String value, String keyword) {
		List<Integer> indexList = new ArrayList<Integer>();
		int keywordLen = keyword.length();
		if (keywordLen == 0) {
			tv.setText(value);
			return;
		}
		int startIndex = 0;
		int valueLen = value.length();
		while (startIndex < valueLen) {
			int index = value.indexOf(keyword, startIndex);
			if (index < 0) {
				break;
			} else {
				// The search resumes after the match, so occurrences do not overlap: "aaaa"
				// searched for "aa" yields indexes 0 and 2.
				startIndex = index + keywordLen;
				indexList.add(index);
			}
		}
		if (indexList.size() == 0) {
			tv.setText(value);
		} else {
			int limitCnt = 18;
			int textColor = YbApplication.getInstance().getResources().getColor(R.color.s_text_link_color);
			// The cut keeps limitCnt - keywordLen characters before the first hit. For a first hit
			// at 30 with keyword length 2, offset is 14, the text becomes "..." plus value from
			// index 14, and that hit moves to 30 - 14 + 3 = 19. The cut applies only when the
			// first hit's index exceeds 18.
			int offset = indexList.get(0) - limitCnt + keywordLen;
			if(indexList.get(0) > limitCnt) {
				value = "..." + value.substring(offset, value.length());
			}

			SpannableString span = new SpannableString(value);
			int vl = value.length();
			for (int index : indexList) {
				// shift by the cut prefix and the leading "..."
				if(indexList.get(0) > limitCnt) {
					index = (index - offset + 3);
				}
				// The end is clamped to the new length, so a span never extends past the text.
				span.setSpan(new ForegroundColorSpan(textColor), index, vl < index + keywordLen ? vl : index + keywordLen,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(span);
		}
	}
	
	/**
	 * Uses the same search, trimming and index shift as highlightText, but with a colour from the
	 * caller instead of the link colour resource. A change to the trimming maths in one method
	 * needs the same change in the other.
	 */
	public static void highlightTextWithColor(TextView tv, String value, String keyword, int color) {
		List<Integer> indexList = new ArrayList<Integer>();
		int keywordLen = keyword.length();
		if (keywordLen == 0) {
			tv.setText(value);
			return;
		}
		int startIndex = 0;
		int valueLen = value.length();
		while (startIndex < valueLen) {
			int index = value.indexOf(keyword, startIndex);
			if (index < 0) {
				break;
			} else {
				startIndex = index + keywordLen;
				indexList.add(index);
			}
		}
		if (indexList.size() == 0) {
			tv.setText(value);
		} else {
			int limitCnt = 18;
			int offset = indexList.get(0) - limitCnt + keywordLen;
			if(indexList.get(0) > limitCnt) {
				value = "..." + value.substring(offset, value.length());
			}

			SpannableString span = new SpannableString(value);
			int vl = value.length();
			for (int index : indexList) {
				// shift by the cut prefix and the leading "..."
				if(indexList.get(0) > limitCnt) {
					index = (index - offset + 3);
				}
				span.setSpan(new ForegroundColorSpan(color), index, vl < index + keywordLen ? vl : index + keywordLen,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(span);
		}
	}
	
	/**
	 * Maps a chat message type to the line shown in the conversation list. Types 1, 8, 9, 11, 15
	 * and 18 pass content through, types 4 and 12 share one string, and any unlisted type gets the
	 * unknown label.
	 */
	public static String getConversationSummary(int chatType, String content) {
		BaseApplication app = BaseApplication.getInstance();
		Resources res = app.getResources();
		switch (chatType) {
		case 1:
			return content;
		case 2:
			return res.getString(R.string.conversation_image);
		case 3:
			return res.getString(R.string.conversation_voice);
		case 4:
		case 12:
			return res.getString(R.string.conversation_smile);
		case 5:
			return res.getString(R.string.conversation_file);
		case 6:
			return res.getString(R.string.conversation_vote);
		case 7:
			return res.getString(R.string.conversation_card);
		case 8:
		case 9:
		case 15:
			return content;
		case 10:
			return res.getString(R.string.conversation_link);
		case 11:
			return content;
		case 13:
			return res.getString(R.string.conversation_bonus);
		case 16:
			return res.getString(R.string.conversation_mail_title);
		case 17:
			return res.getString(R.string.conversation_schedule_title);
		case 18:
			return content;
		default:
			return res.getString(R.string.conversation_unkown);
		}
	}

	/**
	 * Push-notification counterpart of getConversationSummary using the push strings. It has no
	 * case 11, so type 11 falls to the unknown label here while the conversation list shows its
	 * content.
	 */
	public static String getPushSummary(int chatType, String content) {
		BaseApplication app = BaseApplication.getInstance();
		Resources res = app.getResources();
		switch (chatType) {
		case 1:
			return  content;
		case 2:
			return  res.getString(R.string.push_image);
		case 3:
			return  res.getString(R.string.push_voice);
		case 4:
		case 12:
			return  res.getString(R.string.push_smile);
		case 5:
			return  res.getString(R.string.push_file);
		case 6:
			return  res.getString(R.string.push_vote);
		case 7:
			return  res.getString(R.string.push_card);
		case 8:
		case 9:
		case 15:
			return  content;
		case 10:
			return  res.getString(R.string.push_link);
		case 13:
			return  res.getString(R.string.push_bonus);
		case 16:
			return  res.getString(R.string.push_mail);
		case 17:
			return  res.getString(R.string.push_schedule);
		case 18:
			return  content;
		default:
			return  res.getString(R.string.push_unkown);
		}
	}

	/**
	 * Joins non-empty mobiles with commas, skipping users without one. A comma follows every
	 * number except the last user's, so if trailing users lack a mobile, exactly one comma is left
	 * dangling for sendSms to strip: mobiles [a, "", b, ""] give "a,b," and then "a,b".
	 */
	public static void sendSmsToUsers(Activity act,List<UserVo> users,String msg) {
		StringBuilder phones = new StringBuilder();
		int len = users.size();
		for (int i = 0; i < len; i++) {
			UserVo user = users.get(i);
			if (!TextUtils.isEmpty(user.mobile)) {
				phones.append(user.mobile);
				if (i < len - 1) {
					phones.append(",");
				}
			}
		}
		sendSms(act,phones.toString(),msg);
	}
	
	/**
	 * On devices matched by isSpecialBrand, commas become semicolons first, which is why the
	 * trailing-separator check accepts both. The method launches ACTION_SENDTO with an smsto: URI
	 * and sets the body extra only for non-empty text.
	 */
	public static void sendSms(Activity act,String phones,String msg) {
		if (isSpecialBrand(Build.MODEL, Build.BRAND)) {
			phones = phones.replace(",", ";");
		}

		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);

		if (!TextUtils.isEmpty(msg)) {
			intent.putExtra("sms_body", msg);
		}
		// Strips only a single trailing separator.
		if (phones.endsWith(",") || phones.endsWith(";")) {
			phones = phones.substring(0, phones.length() - 1);
		}
		intent.setData(Uri.parse("smsto:" + phones));
		act.startActivity(intent);
	}
	
	/**
	 * True when the lowercased model or brand contains any listed substring; the outer negation of
	 * all the negated checks reduces to an OR of contains calls. The short entries match as
	 * substrings anywhere in the model string.
	 */
	public static boolean isSpecialBrand(String model, String brand) {
		model = model.toLowerCase();
		brand = brand.toLowerCase();
		return (!(!model.contains("htc") && !model.contains("vivo") && !model.contains("bbk")
				&& !model.contains("coolpad") && !model.contains("mi") && !model.contains("xiaomi")
				&& !brand.contains("xiaomi") && !brand.contains("oppo") && !brand.contains("meizu")));
	}

	/**
	 * Returns the id cached in preferences under "devicesId". On first use it tries the telephony
	 * device id, then ANDROID_ID, then a random UUID, and stores whichever is found, so later
	 * calls return the same value. An exception from the telephony lookup, such as a missing
	 * permission, is logged and skips straight to the UUID.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = PreferenceStore.getInstance().getString("devicesId");
		if (TextUtils.isEmpty(deviceId)) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = UUID.randomUUID().toString();
			}
			PreferenceStore.getInstance().putString("devicesId", deviceId);
		}

		return deviceId;
	}
	
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * Compares the encoded byte count under the platform default charset with the character count.
	 * It is true when any character encodes to more than one byte, and an empty string gives
	 * false.
	 */
	public static boolean containsMultiByte(String str) {
		return str.getBytes().length != str.length();
	}
	
	/**
	 * Fills a format string resource with the current local date and time as zero-padded strings.
	 * A non-empty appName is passed as a seventh argument, so the resource must declare matching
	 * placeholders. Month adds 1 because Calendar months start at 0.
	 */
	public static String formatTimeString(int formatResourceId, String appName) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);

		if (TextUtils.isEmpty(appName)) {
			return BaseApplication.getInstance().getString(formatResourceId, padTwoDigits(year), padTwoDigits(month), padTwoDigits(day), padTwoDigits(hour), padTwoDigits(minute), padTwoDigits(second));
		} else {
			return BaseApplication.getInstance().getString(formatResourceId, padTwoDigits(year), padTwoDigits(month), padTwoDigits(day), padTwoDigits(hour), padTwoDigits(minute), padTwoDigits(second), appName);
		}
	}
	
	/**
	 * Pads single digits, so 7 gives "07" and 12 gives "12"; a four-digit year passes through
	 * unchanged.
	 */
	public static String padTwoDigits(int digit) {
		return digit < 10 ? String.valueOf(("0" + digit)) : String.valueOf(digit);
	}
	
	/**
	 * The id comes from getDeviceId, so it shares the cached preference value.
	 */
	public static DeviceInfo buildDeviceInfo(Context context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setImei(getDeviceId(context));
		deviceInfo.setModel(getDeviceModel());
		return deviceInfo;
	}
	
	/**
	 * Looks up the given user ids in the local contact store and keeps those that are neither the
	 * logged-in account nor flagged isLogin. The HashSet removes duplicates and does not keep
	 * input order. The method returns null, not an empty list, when the lookup finds nobody or
	 * nobody passes the filter.
	 */
	public static ArrayList<String> getOtherUserIds(List<UserInfo> list) {
		List<Long> ids = new ArrayList<Long>();
		for (UserInfo userInfo : list) {
			ids.add(Long.valueOf(userInfo.getUserId()));
		}

		List<UserVo> users = DatabaseManager.getInstance().getContactManager().searchUsers(null, ids);

		Set<Long> idsTemp = null;
		if (users != null && users.size() > 0) {
			idsTemp = new HashSet<Long>();
			for (UserVo userVo : users) {
				if (userVo.uid != Long.valueOf(AccountManager.getInstance().getUserId())
						&& !userVo.isLogin) {
					idsTemp.add(userVo.uid);
				}
			}

			if (idsTemp.size() > 0) {
				ArrayList<String> selectedList = new ArrayList<String>();
				for (Long id : idsTemp) {
					selectedList.add(String.valueOf(id));
				}
				return selectedList;
			}
		}
		return null;
	}
	
	/**
	 * Copies the list into an array of exactly its size.
	 */
	public static String[] toStringArray(ArrayList<String> list) {
		String[] strings = new String[list.size()];
		list.toArray(strings);
		return strings;
	}
	
	public static ArrayList<String> toStringList(String[] strings) {
		ArrayList<String> list = new ArrayList<String>(0);
		for(int i = 0;i  < strings.length;i++) {
			list.add(strings[i]);
		}
		return list;
	}
	
	/**
	 * When the user's "IpState" preference is on, inserts one labelled entry per configured IP
	 * prefix (up to three) at sinceIndex. It also appends the raw numbers to ipPhones in the same
	 * order, so positions correspond: {"A","B"} with sinceIndex 1 and two numbers gives {"A",
	 * tip(+n1), tip(+n2), "B"}. sinceIndex must lie in 0..length or addAll throws. With the
	 * preference off, the array is returned as is and ipPhones is untouched.
	 */
	public static String[] addIpPrefixNumbers(String[] prefixAry,String prefixTip,ArrayList ipPhones,int sinceIndex) {
		ArrayList<String> ipPreList = new ArrayList<String>();
		boolean ipState = PreferenceStore.getUserInstance().getBoolean("IpState",false);
		if(ipState) {
			ArrayList<String> list = AppHelper.toStringList(prefixAry);
			String ipNumOne = PreferenceStore.getUserInstance().getString("IpNumOne");
			if(!TextUtils.isEmpty(ipNumOne)) {
				ipPhones.add(ipNumOne);
				ipPreList.add(prefixTip + "(+" + ipNumOne + ")");
			}
			
			String ipNumTwo = PreferenceStore.getUserInstance().getString("IpNumTwo");
			if(!TextUtils.isEmpty(ipNumTwo)) {
				ipPhones.add(ipNumTwo);
				ipPreList.add(prefixTip + "(+" + ipNumTwo + ")");
			}
			
			String ipNumThree = PreferenceStore.getUserInstance().getString("IpNumThree");
			if(!TextUtils.isEmpty(ipNumThree)) {
				ipPhones.add(ipNumThree);
				ipPreList.add(prefixTip + "(+" + ipNumThree + ")");
			}
			
			list.addAll(sinceIndex, ipPreList);
			prefixAry = AppHelper.toStringArray(list);
			return prefixAry;
		} else {
			return prefixAry;
		}
	}
	/**
	 * 验证名字的正确性
	 * @param name 待验证的名字
	 * @return 不能含有*^$#@等字符
	 */
	public static boolean isValidName(String name){
		// Requires at least one character. Allowed are ASCII letters, digits, CJK in
		// U+4E00..U+9FA5, underscore, hyphen, parentheses, ampersand, plus and whitespace.
		String regex = "^[0-9a-zA-Z\\u4e00-\\u9fa5_\\-\\(\\)&+\\s]+$";
		return name.matches(regex);
	}
	/**
	 * 选取联系人列表是否包含某个联系人
	 * @param userList 联系人列表
	 * @param user 要检测的联系人
	 * @param pickType 选取联系人的方式 
	 * @return 是否包含
	 */
	public static boolean containsUser(List<UserVo> userList,UserVo user,int pickType){
		// Email mode (13) compares emails. Other modes match on a non-zero uid first and then fall
		// to mode-specific rules. In email mode the walk ends with false at the first entry where
		// either email is empty, and the mobile branch does the same for empty mobiles. In
		// logged-in mode, a logged-in candidate ends with false unless an earlier entry matched
		// its uid. An empty list gives false.
		boolean contain = false;
		for(UserVo userVo : userList){
			if(isEmailType(pickType)){
				if(TextUtils.isEmpty(user.email) || TextUtils.isEmpty(userVo.email)){
					contain = false;
					break;
				}else{
					if(user.email.equals(userVo.email)){
						contain = true;
						break;
					}else{
						contain = false;
					}
				}
			}else{
				if (user.uid != 0 && user.uid == (userVo.uid)) {
					contain = true;
					break;
				}else if(isLoggedInType(pickType) && user.isLogin){
					contain = false;
					break;
				}else if(isMobileType(pickType)){
					if(TextUtils.isEmpty(user.mobile) || TextUtils.isEmpty(userVo.mobile)){
						contain = false;
						break;
					}else{
						if(user.mobile.equals(userVo.mobile)){
							contain = true;
							break;
						}
					}	
				}else{
					contain = false;
				}
			}
		}
		return contain; 
	}
	/**
	 * 针对email类型的uid为“”，logined则都不选中
	 */
	public static boolean containsUserLoose(List<UserVo> userList,UserVo user,int pickType){
		// Unlike containsUser, a candidate missing the field its mode needs, or a logged-in
		// candidate in mode 18, counts as contained. These checks run only inside the loop, so an
		// empty list still gives false.
		boolean contain = false;
		for(UserVo userVo : userList){
			if(isEmailType(pickType)){
				if(TextUtils.isEmpty(user.email)){
					contain = true;//email为空的话，都不选中
					break;
				}else{
					if(user.email.equals(userVo.email)){
						contain = true;
						break;
					}
				}
			}else{
				if (user.uid != 0 && user.uid == (userVo.uid)) {
					contain = true;
					break;
				}else if(isLoggedInType(pickType) && user.isLogin){
					contain = true;
					break;
				}else if(isMobileType(pickType)){
					if(TextUtils.isEmpty(user.mobile)){
						contain = true;
						break;
					}else{
						if(user.mobile.equals(userVo.mobile)){
							contain = true;
							break;
						}
					}	
				}
			}
		}
		return contain; 
	}
	
	/**
	 * False when the mode needs a mobile or email the user lacks, or when a logged-in user is
	 * picked in logged-in mode. Mode 18 is also a mobile mode, so both the mobile and logged-in
	 * checks apply to it.
	 */
	public static boolean isUserSelectable(UserVo user,int pickType){
		if(isMobileType(pickType) && (TextUtils.isEmpty(user.mobile))){
			return false;
		}else if(isEmailType(pickType) && (TextUtils.isEmpty(user.email))){
			return false;
		}else if(isLoggedInType(pickType) && user.isLogin){
			return false;
		}
		return true;
	}
	
	/**
	 * An empty containList yields true; otherwise the loop stops at the first candidate
	 * containsUser rejects.
	 */
	public static boolean containsAllUsers(List<UserVo> memberList,List<UserVo> containList,int pickType){
		boolean containAll = true;
		for(UserVo containUser : containList){
			if(!containsUser(memberList,containUser,pickType)){
				containAll = false;
				break;
			}
		}
		return containAll;
	}
	
	/**
	 * 每个联系人都被宽松包含，且至少有一个可用的联系方式时返回true
	 */
	public static boolean containsAnyUser(List<UserVo> memberList,List<UserVo> containList,int pickType){
		// Passes only if every candidate is loosely contained and, in mobile or email modes, at
		// least one candidate has that field. An empty containList finds nothing in any branch, so
		// the result is false.
		for(UserVo containUser : containList){
			if(!containsUserLoose(memberList, containUser, pickType)){
				return false;
			}
		}
		if(isMobileType(pickType)){
			for(UserVo user : containList){
				if(!TextUtils.isEmpty(user.mobile)){
					return true;
				}
			}
			return false;
		}else if(isEmailType(pickType)){
			for(UserVo user : containList){
				if(!TextUtils.isEmpty(user.email)){
					return true;
				}
			}
			return false;
		}else{
			return containList.size() > 0;
		}
					
	}
	
	/**
	 * Removes at most the first match: by non-zero uid, otherwise by equal mobile in mobile modes
	 * or equal email in email mode. Breaking right after the removal keeps the index loop from
	 * running over the shifted list.
	 */
	public static void removeUser(List<UserVo> userList,UserVo user,int pickType){
		for(int i=0;i<userList.size();i++){
			UserVo userVo = userList.get(i);
			if (user.uid != 0 && user.uid == (userVo.uid)) {
				userList.remove(i);
				break;
			}else if(isMobileType(pickType) && !TextUtils.isEmpty(user.mobile) 
					&& user.mobile.equals(userVo.mobile)){
				userList.remove(i);
				break;
			}else if(isEmailType(pickType) && !TextUtils.isEmpty(user.email) && user.email.equals(userVo.email)){
				userList.remove(i);
				break;
			}
		}
	}
	
	/**
	 * createType 1 hides the box. Users in notSelectableList show as checked at half alpha;
	 * otherwise the box is checked by membership in checkedList. Both lookups use containsUser
	 * with the same pickType rules.
	 */
	public static void bindUserCheckBox(CheckBox checkBox,UserVo user,
			List<UserVo> checkedList,List<UserVo> notSelectableList,int createType,int pickType){
		if(createType == 1){
			checkBox.setVisibility(View.GONE);
		}else{
			checkBox.setVisibility(View.VISIBLE);
			if(notSelectableList!=null && containsUser(notSelectableList,user, pickType)){
				checkBox.setChecked(true);
				checkBox.setAlpha(.5f);//最高不透明为1
			}else{
				checkBox.setAlpha(1.0f);
				if(checkedList!= null){
					checkBox.setChecked(containsUser(checkedList,user,pickType));
				}
			}		
		}
	}

	/**
	 * @param pickType 选人的方式，包括短信，邮件，或者选人模式
	 */
	public static void bindUserItem(CheckBox checkBox,AvatarImageView icon,TextView nameText,UserVo user,int pickType) {
		// In mobile modes, a user without a mobile is dimmed, disabled and given the no-phone
		// suffix. Mode 18 then overrides this for logged-in users, so that check has to stay after
		// the mobile one. Email mode 13 applies the same treatment to a missing email, and other
		// modes set only the name, leaving checkbox, alpha and colour untouched.
		if(isMobileType(pickType)) {
			if(TextUtils.isEmpty(user.mobile)) {	
				icon.setAlpha(.7f);
				checkBox.setEnabled(false);
				String html = user.name + BaseApplication.getInstance().getString(R.string.no_phone);
				nameText.setTextColor(BaseApplication.getInstance().getResources()
						.getColor(R.color.s_div_top_bottom_color));
				nameText.setText(html);
				
			}else{
				checkBox.setEnabled(true);
				icon.setAlpha(1.0f);
				nameText.setTextColor(BaseApplication.getInstance().getResources()
						.getColor(R.color.s_text_main_color));
				nameText.setText(user.name);
			}
			if(pickType == 18 &&
					user.isLogin) {
				icon.setAlpha(.7f);
				checkBox.setEnabled(false);
				String html = user.name + BaseApplication.getInstance().getString(R.string.has_logined);
				nameText.setTextColor(BaseApplication.getInstance().getResources()
						.getColor(R.color.s_div_top_bottom_color));
				nameText.setText(html);	
			}
		}else {
			if(pickType == 13){
				if(TextUtils.isEmpty(user.email)) {	
					icon.setAlpha(.7f);
					checkBox.setEnabled(false);
					String html = user.name + BaseApplication.getInstance().getString(R.string.no_email);
					nameText.setTextColor(BaseApplication.getInstance().getResources()
							.getColor(R.color.s_div_top_bottom_color));
					nameText.setText(html);
					
				}else{
					checkBox.setEnabled(true);
					icon.setAlpha(1.0f);
					nameText.setTextColor(BaseApplication.getInstance().getResources()
							.getColor(R.color.s_text_main_color));
					nameText.setText(user.name);
				}
			}else {
				nameText.setText(user.name);
			}
		}
	}

	/**
	 * Mobile-number modes. Code 18 is also the logged-in mode, so its users face both the mobile
	 * and the logged-in rules.
	 */
	public static boolean isMobileType(int pickType) {
		return pickType == 6 
				|| pickType == 7 
				|| pickType == 8 
				|| pickType == 10
				|| pickType == 11
				|| pickType == 17
				|| pickType == 16
				|| pickType == 18;
	}
	
	public static boolean isEmailType(int pickType){
		return pickType == 13;
	}
	
	public static boolean isLoggedInType(int pickType){
		return pickType == 18;
	}

	/**
	 * 设置语言
	 */
	public static void setLocale(Locale locale) {
		// Changes the application Resources configuration in place, so later string lookups
		// through this Resources use the new locale.
		Resources res = BaseApplication.getInstance().getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf, dm);
	}

	/**
	 * Serialises the map as a JSON object string under "rememberedAccountInfo" in the global
	 * store, replacing any earlier value.
	 */
	public static void saveRememberedAccount(HashMap<String,String> userData) {
		JSONObject jsob = new JSONObject(userData);
		PreferenceStore.getInstance().putString("rememberedAccountInfo", jsob.toString());
	}

	/**
	 * Returns an empty map when nothing is stored. A value that is not a string makes the cast
	 * throw; the exception is logged and the entries read so far are returned.
	 */
	public static HashMap<String, String> loadRememberedAccount() {
		HashMap<String,String> userData = new HashMap<String,String>();
		String jsonStr = PreferenceStore.getInstance().getString("rememberedAccountInfo");
		if(!TextUtils.isEmpty(jsonStr)){
			JSONObject object;
			try {
				object = new JSONObject(jsonStr);
				for (Iterator<String> iterator = object.keys(); iterator.hasNext();) {
					String key = iterator.next();
					userData.put(key, (String) object.get(key));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userData;
	}
	
	public static boolean isEnglishLocale() {
		return UrlConfig.LOCALE == Locale.ENGLISH;
	}

	/**
	 * Cuts the list into views of at most splitCnt items, with ceil(size/splitCnt) chunks: 10
	 * items with splitCnt 4 gives 3 chunks, [0,4), [4,8) and [8,10). The chunks are subList views,
	 * so structural changes to the source invalidate them. An empty list gives an empty result,
	 * and splitCnt 0 throws ArithmeticException.
	 */
	public static <T> List<List<T>> splitList(List<T> list, int splitCnt) {
		int listSize = list.size();
		List<List<T>> listOfList = new ArrayList<>();

		for (int i = 0, c = (listSize + (splitCnt - 1)) / splitCnt, start, end; i < c; i++) {
			start = i * splitCnt;
			end = i == c - 1 ? listSize : (i + 1) * splitCnt;
			List<T> subList = list.subList(start, end);
			listOfList.add(subList);
		}

		return listOfList;
	}
	
	/**
	 * Encodes contents as a square ZXing QR code with a UTF-8 character-set hint and returns null
	 * when encoding fails.
	 */
	public static final Bitmap createQrCodeBitmap(String contents, int dimension) {
	    Map<EncodeHintType, String> hints = new EnumMap<EncodeHintType, String>(
	            EncodeHintType.class);
	    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
	    MultiFormatWriter barcodeWriter = new MultiFormatWriter();
	    BitMatrix matrix = null;
	    try {
	        matrix = barcodeWriter.encode(contents, BarcodeFormat.QR_CODE,
	                dimension, dimension, hints);
	    } catch (WriterException e) {
	    }
	    if (matrix == null)
	        return null;

	    // Create the bitmap
	    int width = matrix.getWidth();
	    int height = matrix.getHeight();

	    // Builds a row-major ARGB buffer in which set modules are opaque black and the rest opaque
	    // white; setPixels uses width as the stride.
	    int[] pixels = new int[width * height];
	    for (int y = 0; y < height; y++) {
	        int offset = y * width;
	        for (int x = 0; x < width; x++) {
	            pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
	        }
	    }
	    Bitmap bitmap = Bitmap.createBitmap(width, height,
	            Bitmap.Config.ARGB_8888);
	    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

	    return bitmap;
	}
	
	/**
	 * Registers an existing JPEG path with the media store and returns its content uri. It returns
	 * null when the insert rejects the values with IllegalArgumentException, and the file itself
	 * is not written here.
	 */
	public static Uri insertImageToMediaStore(Context context, String dirPath, String fileName) {
		String filePath = dirPath + "/" + fileName;
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.ImageColumns.DATA, filePath);
		Uri uri = null;
		try {
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (IllegalArgumentException e) {
		}
		return uri;
	}
	// 是否为4.4及以上
	public static boolean isAboveKitKat() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Opens a disk-file message from its recorded path when that file exists, otherwise from the
	 * download directory, otherwise by starting the download screen. A null msg or null disk does
	 * nothing.
	 */
	public static void openDiskFile(Context context, DiskMessageVo msg) {
		if (msg != null) {
			if (msg.disk != null) {
				String path = msg.disk.getFilePath();
				boolean existFile = false;
				if (TextUtils.isEmpty(path)) {
					existFile = false;
				} else {
					File file = new File(path);
					existFile = file.exists();
				}
				if (!existFile) {
					String fileId = msg.disk.getFileId();
					// Falls back to download dir + fileId + the extension of msg.content; content
					// without a dot gives the file id without an extension.
					path =  FileSizeFormatter.getDownloadDir() + fileId + (msg.content.lastIndexOf(".") < 0 ? "" : msg.content.substring(msg.content.lastIndexOf("."), msg.content.length()));
					File file = new File(path);
					existFile = file.exists();
				}
				if (existFile) {
					File file = new File(path);
					// Passes the display name from msg.content and the actual size on disk.
					ChoiceopenFileAppActivity.startForLocalFile(context, 0, file.getAbsolutePath(), msg.content, file.length());
				} else {
					DownloadActivity.startWithMessage(context, msg);
				}
			}
		}
	}

	/**
	 * The friend-request type includes sendName, the other recognised type embeds the app name,
	 * and any other value yields an empty string.
	 */
	public static String getSystemMessageText(Short systemNotificationType, String sendName) {
		String text = "";
		if (systemNotificationType == AppConstants.shortZero) {
			text = BaseApplication.getInstance().getString(R.string.chat_request_friends, sendName);
		} else if (systemNotificationType == AppConstants.shortTwo) {
			String appName = BaseApplication.getInstance().getString(R.string.app_name);
			text = BaseApplication.getInstance().getString(R.string.chat_new_friends, appName);
		} else {
			text = "";
		}
		return text;
	}

	/**
	 * 正规化11位手机号
	 * 
	 * @param value
	 *            需要正规化的手机号
	 * @return 正确的手机号，不合法的手机号返回空串""
	 */
	public static String normalizePhoneNumber(String value) {
		// Strips spaces and hyphens, removes one country prefix and accepts only an 11-character
		// result: "+86 123 4567 8901" becomes "+8612345678901" and then "12345678901". The "86"
		// test runs first; a "+86" start does not match it and reaches the second test. Null or
		// empty input gives "".
		if (StringUtils.isEmpty(value)) {
			return "";
		}
		String number = value.trim().replaceAll("-", "").replaceAll(" ", "");
		if (number.startsWith("86")) {
			number = number.substring(2);
		} else if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		if (number.length() != 11) {
			number = "";
		}

		return number;
	}
	
	/**
	 * Cleans the input the same way as normalizePhoneNumber, but input that does not reduce to 11
	 * characters comes back as the original, untrimmed value instead of "".
	 */
	public static String normalizePhoneOrKeep(String value) {
		if (StringUtils.isEmpty(value)) {
			return "";
		}
		String number = value.trim().replaceAll("-", "").replaceAll(" ", "");
		if (number.startsWith("86")) {
			number = number.substring(2);
		} else if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		if (number.length() != 11) {
			number = value;
		}

		return number;
	}
	/**
	 * Chooses "?" or "&" by whether baseUrl already has a query. An empty name appends key alone
	 * without "=", so ("a?x=1", "", "k=v") gives "a?x=1&k=v".
	 */
	public static String appendQueryParam(String baseUrl, String name, String key) {
		StringBuilder sb = new StringBuilder(baseUrl);
		if(baseUrl.contains("?")) {
			sb.append("&");
		} else {
			sb.append("?");
		}

		if (TextUtils.isEmpty(name)) {
			sb.append(key);
		} else {
			sb.append(name).append("=").append(key);
		}

		return sb.toString();
	}
	
	/**
	 * Queries the DATA column for the uri and returns "" when the resolver gives no cursor. The
	 * uri needs at least one row, because the result of moveToFirst is not checked. The finally
	 * block closes the cursor on every path, including the returns.
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			final String[] projection = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor == null) {
				return "";
			}

			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursor.moveToFirst();
			return cursor.getString(columnIndex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * True when at least one activity can handle the intent.
	 */
	public static boolean isIntentResolvable(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		List resolveInfos = pm.queryIntentActivities(intent, 0);
		return resolveInfos.size() > 0;
	}
	

	/**
	 * Dispatches an app-center entry by type. Type 1 starts a built-in screen chosen by app id,
	 * with analytics events for most ids; type 2 opens its target URL in a web screen; type 4
	 * opens the subscription screen; type 3 launches or installs an external package. Type 1 ids
	 * not listed do nothing.
	 */
	public static void openAppItem(Context context, AppInfo app, String message) {
		if (app.getType() == 1) {
			if (app.getAppId().equals("1")) {
				MobclickAgent.onEvent(context, "ucun_click");
				DataClick.onEvent(404);
				DiskHomeActivity.start(context);
			} else if (app.getAppId().equals("2")) {
				MobclickAgent.onEvent(context, "servicecall_click");
				DataClick.onEvent(405);
				QueryUmeetActivity.startActivityCall(context);
			} else if(app.getAppId().equals("8")){
				DataClick.onEvent(408);
				MobclickAgent.onEvent(context, "namecard_click");
				RolodexMainActivity.start(context);
			} else if (app.getAppId().equals("6")) {
				DataClick.onEvent(407);
				MobclickAgent.onEvent(context, "vote_click");
				ActVoteCenter.start(context);
			} else if (app.getAppId().equals("7")) {
				MobclickAgent.onEvent(context, "pedometer_click");
				DataClick.onEvent(406);
				PedometerActivity.start(context);
			} else if (app.getAppId().equals("15")) {
				ActRedEnvelopeMain.start(context);
			} else if (app.getAppId().equals("16")) {
				AddAccount.launch(context,true,true);
				DataClick.onEvent(701);
				MobclickAgent.onEvent(context, "email_click");
			} else if (app.getAppId().equals("17")) {

			} else if (app.getAppId().equals("18")) {
				ChatDetailActivity.start(context, "10002", app.getName(), 1);
			}
		} else if (app.getType() == 2) {
			String url = app.getTarget();
			// A non-empty message is appended as a bare query piece because the name passed is
			// empty.
			if (!TextUtils.isEmpty(message)) {
				url = AppHelper.appendQueryParam(url, "", message);
			}
			if (app.getAppId().equals("4") || app.getAppId().equals("5")) {
				// Ids "4" and "5" require a company account; other users see a toast and nothing
				// opens.
				if (!AccountManager.getInstance().isCompanyeUser()) {
					ToastUtils.showToast(context, R.string.upgrade_first);
				} else {
					if (app.getAppId().equals("4")) {
						MobclickAgent.onEvent(context, "checkin_click");
					} else {
						MobclickAgent.onEvent(context, "approval_click");
					}
					NativeWebActivity.start(context, url, app.getAppId());
				}
			} else if (app.getAppSrc() == 2) {
				// For appSrc 2, a per-app web token is added as a "token" parameter before
				// opening.
				url = AppHelper.appendQueryParam(url, "token", AccountManager.getInstance().getWebToken(app.getAppId()));
				CommonWebViewActivity.startWithApp(context, url, app.getAppId());
			} else if (app.getAppSrc() == 0) {
				CommonWebViewActivity.startWithAllOptions(context, url, app.getName(), true, false, true);
			} else {
				CommonWebViewActivity.startUrl(context, url);
			}

		} else if (app.getType() == 4) {
			SubscribeActivity.start(context);
		} else if (app.getType() == 3) {
			// Installed check asks the package manager for the package.
			if (isPackageInstalled(app.getPackageName())) {
				// App id "13" opens a fixed deep link, and any failure to start it is swallowed.
				if(!TextUtils.isEmpty(app.getAppId()) && app.getAppId().equals("13")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("zjmobile://platformapi/startapp?addr=com.businesshall.activity.PaymentActivity&advert=1"));
						context.startActivity(intent);
					} catch (Exception e) {
					}
				}else {
					// getLaunchIntentForPackage can return null for a package without a launcher
					// activity. When an app code is present, the intent goes to AuthCodeCallback
					// and an SSO auth request is sent instead of starting at once.
					Intent i = context.getPackageManager().getLaunchIntentForPackage(
							app.getPackageName());
					String code = app.getAppCode();
					if(TextUtils.isEmpty(code)) {
						context.startActivity(i);
					}else {
						ServiceManager.getInstance().getAppCenterManager().getSsoAuth(
								new AuthCodeCallback(context, i,context),code,app.getEcid());
					}
				}
			} else {
				// For a missing package, shows a hint toast and starts an APK download from the
				// entry's download URL.
				ToastUtils.showToast(context, context.getString(R.string.app_install_hint));
				FileDownloadUtils.downloadApk(context, Uri.parse(app.getDownloadUrl()), app.getPackageName(), app.getName());
			}
		}
	}

	/**
	 * Any exception from the lookup, including NameNotFoundException, counts as not installed.
	 */
	public static boolean isPackageInstalled(String packagename) {
		try {
			YbApplication.getInstance().getPackageManager().getPackageInfo(packagename, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Checks only the first 40 running services ActivityManager reports and matches the fully
	 * qualified class name exactly.
	 */
	public static boolean isServiceRunning(Context context,String name) {
		ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(40);
		int len = serviceList.size();
		for(int i = 0;i < len;i++) {
			ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
			if(serviceInfo.service.getClassName().equals(name)){
				return true;
			}
		}
		return false;
	}
}

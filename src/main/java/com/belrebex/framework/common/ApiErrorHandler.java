/*
 * Turns failed network requests and numeric service result codes into localized message strings
 * and reports them to an ApiCallback. The check methods share one flow. A zero code returns true
 * with no callback. Any other code is first passed to resolveRetCode for the shared codes, then to
 * the method's own table, and otherwise falls back to common_error. The text is then handed to
 * notifyException, which posts the callback through the AppRuntime handler instead of calling it
 * directly. The VolleyError helpers special-case a few codes and otherwise defer to
 * getErrorMessage.
 */
package com.belrebex.framework.common;

import android.content.res.Resources;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.event.LogoutEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

/**
 * description :错误处理
 */
public class ApiErrorHandler {
	public static final int DEFAULT_PAGE_SIZE = 20, MAX_PAGE_SIZE = 100;

	/**
	 * Picks a message by the error's runtime type. The checks are separate ifs, not else-if, so
	 * when an error is an instance of more than one listed class, the last matching check decides.
	 * A null error, or an unlisted type with an empty message, yields the common_error string.
	 */
	public static final String getErrorMessage(final VolleyError error) {
		int resId = 0;
		if (error != null) {
			if (error instanceof ServerError) {
				resId = R.string.server_error;
			}
			if (error instanceof NetworkError) {
				resId = R.string.net_error;
			}
			if (error instanceof TimeoutError) {
				resId = R.string.net_timeout; 
			}
			if (error instanceof ParseError) {
				resId = R.string.parse_error;
			}
			if (error instanceof AuthFailureError) {
				resId = R.string.auth_error;
			}
			// Only an error of none of the listed types gets here, and its own message is returned
			// as is: a plain VolleyError with message "x" returns "x" rather than a resource
			// string.
			if (resId == 0 && !TextUtils.isEmpty(error.getMessage())) {
				return error.getMessage();
			}
		}
		if (resId == 0) {
			resId = R.string.common_error; 
		}
		// resId is nonzero at this point, so this always ends in a resource lookup through the
		// application instance.
		return BaseApplication.getInstance().getResources().getString(resId);
	}

	/**
	 * Maps the shared result codes to string resource ids and returns 0 for any code not listed,
	 * which callers take as a signal to try their own table. Only code 100 has side effects, and
	 * codeDesc is used only there, as a suffix to the logout message.
	 */
	public static int resolveRetCode(final int code, final String codeDesc) {
		int resId = 0;
		switch (code) {
		case -90008:
			resId = R.string.RET_FAILURE;
			break;
		case -90099:
			resId = R.string.RET_UNKNOWN;
			break;
		case -90100:
			resId = R.string.RET_UNUSE;
			break;
		case -90002:
			resId = R.string.RET_DISCONN;
			break;
		case -90005:
			resId = R.string.RET_NORESPONSE;
			break;
		case -90001:
			resId = R.string.RET_TIMEOUT;
			break;
		case -90007:
			resId = R.string.RET_NOSERVER;
			break;
		case -90006:
			resId = R.string.RET_INVALID;
			break;
		case -90003:
			resId = R.string.RET_NOINTERFACE;
			break;
		case -90004:
			resId = R.string.RET_NOMATHOD;
			break;
		case 100:
			// 100: the session is no longer valid, force a logout
			AccountManager.getInstance().logout();
			// The event text is the RET_loginout100 string followed by codeDesc, so each check
			// method's tag, such as "(5)" from checkLoginError, shows which method received the
			// code.
			LogoutEvent event = new LogoutEvent();
			event.message = BaseApplication.getInstance().getString(R.string.RET_loginout100)
					+ codeDesc;
			EventBus.getDefault().post(event);
			// Besides the logout and the event, the caller still gets RET_loginout100 back as an
			// ordinary message id.
			resId = R.string.RET_loginout100;
			break;
		default:
			break;
		}

		return resId;
	}

	/**
	 * Returns true only for code 0. For code 308, resolveRetCode returns 0 and the switch picks
	 * LOGIN_PWD_ERROR. The message is then posted for the callback and false is returned at once;
	 * the callback itself runs later, when the handler processes the post.
	 */
	public static boolean checkLoginError(final int code,
			final ApiCallback callback) {
		boolean success = true;
		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();

			// Shared codes are resolved first, so a code listed in resolveRetCode never reaches
			// the login switch below.
			int resId = resolveRetCode(code, "(5)");

			if (resId == 0) {
				// This default stays in place for any nonzero code that neither table lists.
				resId = R.string.common_error;
				switch (code) {
				case 301:
					resId = R.string.LOGIN_NO_USER_OR_NOT_ALLOW;
					break;
				case 303:
					resId = R.string.LOGIN_CHECKCODE_ERROR;
					break;
				case 304:
					resId = R.string.LOGIN_CHECKCODE_TIMEOUT;
					break;
				case 306:
					resId = R.string.LOGIN_USERID_EMPTY;
					break;
				case 307:
					resId = R.string.LOGIN_OLD_PWD_ERROR;
					break;
				case 308:
					resId = R.string.LOGIN_PWD_ERROR;
					break;
				case 309:
					resId = R.string.LOGIN_TOKEN_ERROR;
					break;
				case 310:
					resId = R.string.LOGIN_TOKEN_TIMEOUT;
					break;
				case 313:
					resId = R.string.LOGIN_SENDSMS_ERROR;
					break;
				case 314:
					resId = R.string.LOGIN_PASSWD_EMPTY;
					break;
				case 315:
					resId = R.string.LOGIN_NO_VALID_LICENSE;
					break;
				case 316:
					resId = R.string.LOGIN_NEED_UPDATE;
					break;
				case 327:
					resId = R.string.LOGIN_USER_NOT_SET_PASSWD;
					break;
				case 328:
					resId = R.string.LOGIN_NO_PRIVILEGE;
					break;
				case 329:
					resId = R.string.LOGIN_NEED_REGISTER;
					break;
				case 330:
					resId = R.string.LOGIN_CHECKCODE_TOO_FREQENCE;
					break;
				default:
					break;

				}
			}
			// The callback gets the resolved string without codeDesc. For code 100 it receives the
			// bare RET_loginout100 text, while the LogoutEvent carries the tagged version.
			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}

	/**
	 * Same flow as checkLoginError, using the contacts table and tag "(2)". Codes 500 and 501 map
	 * to different messages here than in checkFriendError or checkFrequentError, so a code only
	 * has meaning together with the method that checks it.
	 */
	public static boolean checkContactsError(final int code,
			final ApiCallback callback) {

		boolean success = true;

		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();
			int resId = resolveRetCode(code, "(2)");
			if (resId == 0) {
				resId = R.string.common_error;
				switch (code) {
				case 500:
					resId = R.string.CONTACTS_USER_FULL;
					break;
				case 501:
					resId = R.string.NO_USER_ID;
					break;
				case 700:
					resId = R.string.SERVER_ERROR;
					break;
				case 701:
					resId = R.string.PARAM_ERROR;
					break;
				case 704:
					resId = R.string.NO_RESOURCE;
					break;
				default:
					break;
				}
			}
			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}

	/**
	 * Group variant with tag "(4)". Unlisted 6xx codes such as 604 or 606 fall through to
	 * common_error.
	 */
	public static boolean checkGroupError(final int code,
			final ApiCallback callback) {

		boolean success = true;

		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();
			int resId = resolveRetCode(code, "(4)");
			if (resId == 0) {
				resId = R.string.common_error;
				switch (code) {
				case 600:
					resId = R.string.GROUP_LOAD_FAIL;
					break;
				case 601:
					resId = R.string.GROUP_NOT_EXIST;
					break;
				case 602:
					resId = R.string.NOT_GROUP_MEMBER;
					break;
				case 603:
					resId = R.string.NOT_GROUP_CREATOR;
					break;
				case 605:
					resId = R.string.JOIN_INVALID_TOKEN;
					break;
				case 607:
					resId = R.string.GROUP_HAD_JOINED;
					break;
				case 608:
					resId = R.string.NOT_FIND_CREATOR;
					break;
				case 609:
					resId = R.string.NO_MEMBER_OUTOF_GROUP;
					break;
				case 610:
					resId = R.string.NOT_FIND_MEMBER_DATA;
					break;
				case 611:
					resId = R.string.GROUP_MEMBER_NUM_OUT;
					break;
				case 613:
					resId = R.string.CREATOR_HAD_SECURITY;
					break;
				case 620:
					resId = R.string.GROUP_MSG_READ_DB_FAIL;
					break;
				case 622:
					resId = R.string.GROUP_MSG_FIND_NO_MSG;
					break;
				case 623:
					resId = R.string.GROUP_MSG_NOT_NEEDFEEDBACK;
					break;
				case 624:
					resId = R.string.GROUP_MSG_NOT_IN_UNREADLIST;
					break;
				case 625:
					resId = R.string.GROUP_MSG_PARAM_FAIL;
					break;
				case 626:
					resId = R.string.GROUP_MSG_NO_RECORD;
					break;
				case 627:
					resId = R.string.GROUP_MSG_MSGID_FAIL;
					break;
				case 628:
					resId = R.string.GROUP_MSG_NOT_SENDER;
					break;
				default:
					break;
				}
			}

			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}

	/**
	 * Account variant with tag "(7)". Like checkContactsError, it reuses the generic SERVER_ERROR,
	 * PARAM_ERROR and NO_RESOURCE strings for 700, 701 and 704.
	 */
	public static boolean checkAccountError(final int code,
			final ApiCallback callback) {

		boolean success = true;

		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();
			int resId = resolveRetCode(code, "(7)");

			if (resId == 0) {
				resId = R.string.common_error;
				switch (code) {
				case 550:
					resId = R.string.ACCOUNT_NO_ENOUGH_SMS;
					break;
				case 551:
					resId = R.string.ACCOUNT_NO_ENOUGH_TIME;
					break;
				case 701:
					resId = R.string.PARAM_ERROR;
					break;
				case 747:
					resId = R.string.REPEATED;
					break;
				case 758:
					resId = R.string.TOO_MUCH_ATTENDER;
					break;
				case 749:
					resId = R.string.TOO_BUSY;
					break;
				case 700:
					resId = R.string.SERVER_ERROR;
					break;
				case 704:
					resId = R.string.NO_RESOURCE;
					break;
				case 708:
					resId = R.string.DATA_OUT_OF_DATE;
					break;
				default:
					break;
				}
			}
			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}
	
	/**
	 * Meeting variant with tag "(8)". Code 551 gives the same ACCOUNT_NO_ENOUGH_TIME text here as
	 * in checkAccountError.
	 */
	public static boolean checkMeetingError(final int code,
			final ApiCallback callback) {

		boolean success = true;

		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();
			int resId = resolveRetCode(code, "(8)");

			if (resId == 0) {
				resId = R.string.common_error;
				switch (code) {
				case 551:
					resId = R.string.ACCOUNT_NO_ENOUGH_TIME;
					break;
				case 901:
					resId = R.string.MEETING_TOO_MUCH_PEOPLE;
					break;
				case 902:
					resId = R.string.MEETING_HTTP_ERROR;
					break;
				case 903:
					resId = R.string.MEETING_NOT_FOUND_MEETINGID;
					break;
				case 904:
					resId = R.string.MEETING_NOT_FOUND_USER;
					break;
				default:
					break;
				}
			}
			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}

	/**
	 * Red packet variant with tag "(6)", with its own messages for codes 480 to 483.
	 */
	public static boolean checkRedPacketError(final int code,
			final ApiCallback callback) {

		boolean success = true;

		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();
			int resId = resolveRetCode(code, "(6)");

			if (resId == 0) {
				resId = R.string.common_error;
				switch (code) {
				case 480:
					resId = R.string.REDPE_PASSWORD_ERROR;
					break;
				case 481:
					resId = R.string.REDPE_HAVE_GETED;
					break;
				case 482:
					resId = R.string.REDPE_CAN_NOT_PARTICIPANT;
					break;
				case 483:
					resId = R.string.REDPE_HAVE_NO_NEW_PACKET;
					break;
				default:
					break;
				}
			}
			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}

	/**
	 * error.code is read before any check, so error must not be null, unlike in getErrorMessage.
	 * Codes 500 and 601 keep the initial SERVER_ERROR. Any code outside 500 and 601 to 605 returns
	 * getErrorMessage(error) directly and skips the lookup below.
	 */
	public static String getServerErrorMessage(VolleyError error) {
		int resId = R.string.SERVER_ERROR;
		Resources res = BaseApplication.getInstance().getResources();
		switch (error.code) {
			case 500:
			case 601:
				break;
			case 602:
				resId = R.string.NOT_WITHIN_THE_SCOPE;
				break;
			case 603:
				resId = R.string.TOKEN_ERROR;
				break;
			case 604:
				resId = R.string.VOTE_DOES_NOT_EXIST;
				break;
			case 605:
				resId = R.string.TOO_LONG;
				break;
			default:
				return getErrorMessage(error);
		}
		return res.getString(resId);
	}

	/**
	 * Disk variant of getServerErrorMessage, and error must not be null here either. Code 603
	 * gives disk_token_error here but TOKEN_ERROR there. resId needs no initial value, because
	 * every listed case assigns it and the default returns early.
	 */
	public static String getDiskErrorMessage(VolleyError error) {
		int resId;
		Resources res = BaseApplication.getInstance().getResources();
		switch (error.code) {
			case 601:
				resId = R.string.RET_FILE_ALREADY_EXISTS;
				break;
			case 613:
				resId = R.string.RET_FILE_IS_TOO_LARGE;
				break;
			case 603:
				resId = R.string.disk_token_error;
				break;
			case 623:
				resId = R.string.RET_ENTERPRISE_CAPACITY_RUNS_OUT;
				break;
			case 624:
				resId = R.string.RET_ENTERPRISE_CAPACITY_SHORTAGE;
				break;
			default:
				return getErrorMessage(error);
		}
		return res.getString(resId);
	}
	
	/**
	 * Frequent variant with tag "(3)"; only code 500 has its own message.
	 */
	public static boolean checkFrequentError(final int code,
			final ApiCallback callback) {

		boolean success = true;

		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();
			int resId = resolveRetCode(code, "(3)");

			if (resId == 0) {
				resId = R.string.common_error;
				switch (code) {
				case 500:
					resId = R.string.frequent_max_hint;
					break;
				default:
					break;
				}
			}
			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}
	
	/**
	 * Friend variant with tag "(11)", with its own messages for codes 500 and 501.
	 */
	public static boolean checkFriendError(final int code,
			final ApiCallback callback) {

		boolean success = true;

		if (code == 0) {
		} else {
			Resources res = BaseApplication.getInstance().getResources();
			int resId = resolveRetCode(code, "(11)");

			if (resId == 0) {
				resId = R.string.common_error;
				switch (code) {
				case 500:
					resId = R.string.FRIENDE_NON_REG_USER;
					break;
				case 501:
					resId = R.string.FRIENDE_NOT_IN_REQUSET_DATA;
					break;
				default:
					break;
				}
			}
			notifyException(code, res.getString(resId), callback);
			success = false;
		}

		return success;
	}

	/**
	 * Unlike the check methods, this always notifies and always returns false, even when
	 * error.code is 0. Code 504 gets the_card_has_been_removed text, and every other code goes
	 * through getErrorMessage. error must not be null, since error.code is read first.
	 */
	public static boolean handleVolleyError(final VolleyError error, final ApiCallback callback) {
		Resources resources = BaseApplication.getInstance().getResources();
		String message;
		switch (error.code) {
			case 504:
				message = resources.getString(R.string.the_card_has_been_removed);
				break;
			default:
				message = ApiErrorHandler.getErrorMessage(error);
				break;
		}
		notifyException(error.code, message, callback);
		return false;
	}

	/**
	 * Wraps the code and message in an ExceptionNotifier and posts it to the AppRuntime handler,
	 * so onException is delivered through that handler rather than called from here. A null
	 * callback is accepted and simply ignored when the notifier runs.
	 */
	private final static void notifyException(final int code, final String message,
			final ApiCallback callback) {
		AppRuntime.getInstance().getHandler()
				.post(new ExceptionNotifier(callback, code, message));
	}
}

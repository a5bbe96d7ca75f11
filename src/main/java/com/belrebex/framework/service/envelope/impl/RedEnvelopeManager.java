/*
 * Implements the red envelope operations by forwarding each request to the RedPacketClient
 * singleton and adapting its typed callbacks to ApiCallback. Every response first passes
 * ApiErrorHandler.checkRedPacketError with the result code, and data is posted through
 * AppRuntime's handler to the caller only when that returns true. Password, SMS text and the two
 * check flags are cached in PreferenceStore. This lets getEnvelopeInfo and check answer from the
 * cache before the server replies, and inputPassword clears the new flag that check reads.
 */
package com.belrebex.framework.service.envelope.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.envelope.IRedEnvelopeManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.envelope.CheckVo;
import com.belrebex.framework.vo.envelope.EnvelopeChangeVo;
import com.belrebex.framework.vo.envelope.EnvelopeVo;
import com.belrebex.framework.vo.envelope.MyEnvelopeVo;
import com.belrebex.callback.BoolPairCallback;
import com.belrebex.callback.ConvertRecord;
import com.belrebex.callback.IntPairCallback;
import com.belrebex.callback.LongListCallback;
import com.belrebex.callback.LongStringCallback;
import com.belrebex.callback.MessageListCallback;
import com.belrebex.callback.RecordCallback;
import com.belrebex.callback.RecordInfo;
import com.belrebex.callback.RecordListCallback;
import com.belrebex.callback.RedPacketClient;
import com.belrebex.callback.ResultCallback;
import com.belrebex.callback.StringPairCallback;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Holds no fields; all shared state lives in PreferenceStore under the keys envelope_password,
 * envelope_sms, envelopeValidatePhone and envelopeIsNew.
 */
public class RedEnvelopeManager implements IRedEnvelopeManager {

	@Override
	public void getEnvelopeCount(final ApiCallback<Integer> callback) {
		RedPacketClient.getInstance().getPacketsCount(new IntPairCallback() {
			@Override
			protected void process(int code, final int count) {
				// Nothing is delivered unless the error check passes, so on failure the caller
				// hears only whatever the error handler itself does with the callback.
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					// Posting moves delivery off the client's callback thread onto the handler's
					// thread; here the null check runs inside the posted task.
					AppRuntime.getInstance().getHandler().post(new Runnable() {
						public void run() {
							if (callback != null) {
								callback.onDataReceived(count);
							}
						}
					});
				}
			}
		});

	}
	@Override
    public void getEnvelopeInfo(final ApiCallback<EnvelopeVo> callback) {
		// Deliver the cached values first, then refresh them from the server
		String password = PreferenceStore.getInstance().getString("envelope_password");
		String sms  = PreferenceStore.getInstance().getString("envelope_sms");
		// The cached pair is reported only when both parts are non-empty, so a first call with an
		// empty cache waits for the server.
		if (!TextUtils.isEmpty(sms) && !TextUtils.isEmpty(password)) {
			if (null != callback) {
				// This delivery is synchronous on the caller's thread, so the callback can fire
				// twice: once now from cache and again after the refresh.
				callback.onDataReceived(new EnvelopeVo(password, sms));
			}
		}
		String phone = AccountManager.getInstance().getPhone();
		String name = AccountManager.getInstance().getName();
		RedPacketClient.getInstance().getPassword(phone, name, new LongStringCallback() {
			@Override
			protected void process(int code, final long password, final String sms) {
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					// The server returns the password as a long; it is stored and delivered as its
					// decimal text, for example 123456 becomes "123456".
					final String passwordStr = String.valueOf(password);
					// apply() writes asynchronously, so the cache is updated before the fresh
					// values are posted to the caller.
					PreferenceStore.getInstance().edit().putString("envelope_password", passwordStr).putString("envelope_sms", sms).apply();
					if(callback != null) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
							public void run() {
									callback.onDataReceived(new EnvelopeVo(passwordStr, sms));
							}
						});
					}
				}
			}
		});
	}
	@Override
    public void getMyEnvelope(final ApiCallback<MyEnvelopeVo> callback) {
		RedPacketClient.getInstance().getPackets(new RecordListCallback() {
			@Override
			protected void process(int code, final ArrayList<RecordInfo> packetSeq, final long convertedValue) {
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					if(callback != null) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
							public void run() {
									callback.onDataReceived(new MyEnvelopeVo(packetSeq,convertedValue));
							}
						});
					}
				}
			}
		});

	}
	@Override
    public void inputPassword(final String password, final ApiCallback<String> callback) {
		String phone = AccountManager.getInstance().getPhone();
		String name = AccountManager.getInstance().getName();
		// Long.parseLong throws NumberFormatException for null or non-numeric input, before any
		// request is sent.
		RedPacketClient.getInstance().inputPassword(phone, name, Long.parseLong(password), new StringPairCallback() {
			@Override
			protected void process(int code, final String name, String optMessage) {
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					// Once a password is accepted, the account is no longer new; the stored flag
					// is cleared so the cached branch of check reflects it.
					PreferenceStore.getInstance().putBoolean("envelopeIsNew", false);
					CheckVo checkVo = new CheckVo();
					checkVo.isNew = false;
					// Other listeners learn of the change through EventBus, independently of the
					// callback passed here.
					EventBus.getDefault().post(checkVo);
					if(callback != null) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
							public void run() {
									callback.onDataReceived(name);
							}
						});
					}
				}
			}
		});
	}
	@Override
    public void open(final ApiCallback<RecordInfo> callback) {
		RedPacketClient.getInstance().openPacket(new RecordCallback() {
			@Override
			protected void process(int code, final RecordInfo info) {
				// The error check runs first, so it still sees the callback even when the callback
				// is null.
				if(ApiErrorHandler.checkRedPacketError(code, callback) && callback != null) {
					AppRuntime.getInstance().getHandler().post(new Runnable() {
						public void run() {
							callback.onDataReceived(info);
						}
					});
				}
			}
		});
	}
	@Override
    public void check(final ApiCallback<CheckVo> callback) {
		// Report the cached state first, then refresh it from the server
		boolean isValidatePhone = PreferenceStore.getInstance().getBoolean("envelopeValidatePhone");
		boolean isNew = PreferenceStore.getInstance().getBoolean("envelopeIsNew");
		// Preference values that are both false are treated as nothing cached, so no early
		// delivery happens in that case.
		if (isValidatePhone || isNew) {
			CheckVo check = new CheckVo();
			check.isValidatePhone = isValidatePhone;
			check.isNew = isNew;
			if (null != callback) {
				callback.onDataReceived(check);
			}
		}
		
		String phone = AccountManager.getInstance().getPhone();
		RedPacketClient.getInstance().checkOpenMobile(phone, new BoolPairCallback() {
			@Override
			protected void process(int code, final boolean validatePhone, final boolean newFlag) {
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					// Both flags are stored together, replacing the values read above for the next
					// call.
					PreferenceStore.getInstance().edit().putBoolean("envelopeValidatePhone", validatePhone).putBoolean("envelopeIsNew", newFlag).apply();
					if(callback != null) {
						final CheckVo checkVo = new CheckVo();
						checkVo.isValidatePhone = validatePhone;
						checkVo.isNew = newFlag;
						AppRuntime.getInstance().getHandler().post(new Runnable() {
							public void run() {
									callback.onDataReceived(checkVo);
							}
						});
					}
				}
			}
		});
	}
	@Override
    public void change(long amount, final ApiCallback<Void> callback) {
		// The amount goes to the client unchanged; no range check is made here.
		RedPacketClient.getInstance().convert(amount, new ResultCallback() {
			@Override
			protected void process(int code) {
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					AppRuntime.getInstance().getHandler().post(new Runnable() {
						public void run() {
							if(callback != null) {
									// Success is signalled with null because the result type is
									// Void.
									callback.onDataReceived(null);
							}
						}
					});
				}
			}
		});
	}
	@Override
    public void getChangeValue(final ApiCallback<EnvelopeChangeVo> callback) {
		RedPacketClient.getInstance().getConvertValue(new LongListCallback() {
			@Override
			protected void process(int code, final ArrayList<Long> values, final long canConvertValue) {
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					
					if(callback != null) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
							public void run() {
									callback.onDataReceived(new EnvelopeChangeVo(values,canConvertValue));
							}
						});
					}
				}
			}
		});
	}
	@Override
    public void getMyChanges(final ApiCallback<List<ConvertRecord>> callback) {
		RedPacketClient.getInstance().getUserConverts(new MessageListCallback() {
			@Override
			protected void process(int code, final ArrayList<ConvertRecord> convertRecord) {
				if(ApiErrorHandler.checkRedPacketError(code, callback)) {
					if(callback != null) {
						AppRuntime.getInstance().getHandler().post(new Runnable() {
							public void run() {
								// The client's list is handed over as is, typed as a List for the
								// caller.
								callback.onDataReceived(convertRecord);
							}
						});
					}
				}
			}
		});
	}


}

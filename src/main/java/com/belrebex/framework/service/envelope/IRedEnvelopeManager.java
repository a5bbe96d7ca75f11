/*
 * Declares the asynchronous red envelope operations: counting, reading and opening envelopes,
 * entering a password, checking account flags, and converting amounts. Every result arrives
 * through the given ApiCallback rather than as a return value.
 */
package com.belrebex.framework.service.envelope;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.envelope.CheckVo;
import com.belrebex.framework.vo.envelope.EnvelopeChangeVo;
import com.belrebex.framework.vo.envelope.EnvelopeVo;
import com.belrebex.framework.vo.envelope.MyEnvelopeVo;
import com.belrebex.callback.ConvertRecord;
import com.belrebex.callback.RecordInfo;

import java.util.List;

public interface IRedEnvelopeManager {

	void getEnvelopeCount(ApiCallback<Integer> apiCallback);

	void getEnvelopeInfo(ApiCallback<EnvelopeVo> apiCallback);

	void getMyEnvelope(ApiCallback<MyEnvelopeVo> apiCallback);

	/**
	 * The password is passed as text, but the shown implementation requires it to parse as a long.
	 */
	void inputPassword(String password, ApiCallback<String> callback);

	void open(ApiCallback<RecordInfo> apiCallback);
	
	void check(ApiCallback<CheckVo> apiCallback);

	/**
	 * Requests a conversion of the given amount; success carries no payload.
	 */
	void change(long amount, ApiCallback<Void> apiCallback);

	void getChangeValue(ApiCallback<EnvelopeChangeVo> apiCallback);
	
	void getMyChanges(ApiCallback<List<ConvertRecord>> apiCallback);
	
}

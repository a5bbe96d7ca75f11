/*
 * Contract for loading a list of ApproveVo, which is delivered through an ApiCallback rather than
 * returned.
 */
package com.belrebex.framework.service.approve;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.approve.model.ApproveVo;

import java.util.List;

public interface IApproveManager {

    void getApproveList(ApiCallback<List<ApproveVo>> callback);
}

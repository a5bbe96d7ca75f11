/*
 * Declares two calls that each deliver a List<ServiceVO> through an ApiCallback instead of
 * returning it.
 */
package com.belrebex.framework.service.contacts;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.publicservice.ServiceVO;

import java.util.List;

public interface IPublicServiceManager {
    void syncPublicServicePhone(ApiCallback<List<ServiceVO>> callback);

    void queryPublicServicePhone(ApiCallback<List<ServiceVO>> callback);
}

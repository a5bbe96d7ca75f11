/*
 * Holds one public-service account record and copies it between the database entity and the
 * network account object. setFromDb and setFromNet fill the four copied fields, and getFromDb
 * builds a new entity from them.
 */
package com.belrebex.framework.vo.publicservice;

import com.belrebex.framework.database.generator.PublicService;
import com.belrebex.publicservice.ServiceAccount;

import java.io.Serializable;

public class ServiceVO implements Serializable {

    public int subServiceCount;
    public Long id;             //账号ID
    public String service;         //服务ID
    public String subService;        //子服务ID
    public String phone;                //手机号码

    public ServiceVO() {
    }

    /**
     * Returns this, so it can be chained directly after the no-argument constructor.
     */
    public ServiceVO setFromDb(PublicService s) {
        this.id = s.getId();
        this.service = s.getService();
        this.subService = s.getSubService();
        this.phone = s.getPhone();
        return this;
    }

    public PublicService getFromDb() {
        PublicService s = new PublicService();
        s.setId(this.id);
        s.setService(this.service);
        s.setSubService(this.subService);
        s.setPhone(this.phone);
        return s;

    }

    public void setFromNet(ServiceAccount serviceAccount) {
        // The network id is cast to a primitive long and then boxed into the Long field.
        this.id = (long) serviceAccount.getId();
        this.service = serviceAccount.getService();
        this.subService = serviceAccount.getSubService();
        this.phone = serviceAccount.getPhone();
    }
}

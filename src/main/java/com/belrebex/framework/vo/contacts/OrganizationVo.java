/*
 * Holds one organization and copies it to and from the Organization database entity and the
 * network OrgInfo. The database mapping covers customName and the other scalar fields but not
 * branchList or userlist, which exist only in memory. Field initializers give userType 0,
 * customName an empty string and isAuth true until a mapping method overwrites them.
 */
package com.belrebex.framework.vo.contacts;

import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.framework.database.generator.Organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganizationVo implements Serializable {
    public long        id;
    public String      name;
    public String      avatar;
    public int         userType    = 0;
    public String      customName  = "";
    public String      customerManager;
    public String      customerManagerPhone;
    public long        userVersion;

    public  List<BranchVo> branchList;
    public ArrayList<UserVo> userlist;
    public boolean isAuth = true;


    /**
     * Returns this, so new OrganizationVo().setFromDb(org) yields a filled object in one
     * expression.
     */
    public OrganizationVo setFromDb(Organization org) {
        id = org.getId();
        name = org.getName();
        avatar = org.getAvatar();
        userType = org.getUserType();
        customName = org.getCustomName();
        customerManager = org.getCustomerManager();
        customerManagerPhone = org.getCustomerManagerPhone();
        userVersion = org.getUserVersion();
        isAuth=org.getIsAuth();

        return this;
    }

    public Organization getFromDb() {
        Organization org = new Organization();
        org.setId(id);
        org.setName(name);
        org.setAvatar(avatar);
        org.setUserType(userType);
        org.setCustomName(customName);
        org.setCustomerManager(customerManager);
        org.setCustomerManagerPhone(customerManagerPhone);
        org.setUserVersion(userVersion);
        org.setIsAuth(isAuth);

        return org;
    }

    /**
     * customName is not read from OrgInfo, so a value loaded earlier with setFromDb, or the
     * empty-string default, survives a network update.
     */
    public void setFromNet(OrgInfo org) {
        id = org.getId();
        name = org.getName();
        avatar = org.getAvatar();
        userType = (int)org.getUserType();
        customerManager = org.getCustomerManager();
        customerManagerPhone = org.getCustomerManagerPhone();
        userVersion = org.getUserVersion();
        isAuth=org.getIsAuth();
    }

}

package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

/**
 * Collects DeviceInfo entries from parseGuardDeviceList into a new list and passes it with the
 * code.
 */
public abstract class ItemListHandler implements MessageHandler {

    public ItemListHandler() {
    }
    protected abstract void process(int c, ArrayList< DeviceInfo> p1);
    @Override
    public void __process(CallResult cb)
    {
        ArrayList< DeviceInfo> p1 = new ArrayList< DeviceInfo>(); ;
        int c = LoginClient.parseGuardDeviceList(cb,p1);
        process(c, p1);
    }
}

/*
 * Collects DeviceInfo entries from a call result: __process passes an empty list to
 * LoginClient.parseGuardDeviceList to fill, then gives the subclass's process the returned code
 * and that list.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class ItemListHandler implements MessageHandler {

    public ItemListHandler() {
    }
    protected abstract void process(int code, ArrayList< DeviceInfo> deviceList);
    @Override
    public void __process(CallResult callResult)
    {
        ArrayList< DeviceInfo> deviceList = new ArrayList< DeviceInfo>();
        int code = LoginClient.parseGuardDeviceList(callResult,deviceList);
        process(code, deviceList);
    }
}

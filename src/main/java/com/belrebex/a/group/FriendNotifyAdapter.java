/*
 * Accepts notifyModify calls and ignores them; the handler does no work.
 */
package com.belrebex.a.group;

public class FriendNotifyAdapter extends FriendNotifyHandler
{
    public FriendNotifyAdapter()
    {
        super();
    }

    public void notifyModify(int type, String id)
    {
       // not processed
    }

}

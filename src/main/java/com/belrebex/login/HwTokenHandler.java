/*
 * Receives IMLogin notifyHwToken requests. Once registered, the dispatcher calls __notifyHwToken
 * with the raw payload, which is decoded into an identifier and a list of token strings and handed
 * to the subclass's notifyHwToken.
 */
package com.belrebex.login;

import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public abstract class HwTokenHandler extends RequestHandler
{
  @Override
  protected boolean registerHandler()
  {
    // Binds the IMLogin notifyHwToken method to __notifyHwToken on this handler through aaceMgr_.
    return this.aaceMgr_.registerMethod("IMLogin", "notifyHwToken", this, "__notifyHwToken", 0);
  }

  public int __notifyHwToken(byte[] data)
  {
    String imeid = "";
    ArrayList tokens = null;
    PackBuffer _is = new PackBuffer();
    _is.setInput(data);
    try
    {
      if (_is.unpackByte() < 2) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)3))
        imeid = _is.unpackString();
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_is.unpackFieldType().baseType, (byte)4))
      {
        int _size = 0;
        _size = _is.unpackInt();
        // Rejects negative counts and counts above 10485760 before any list is allocated.
        if ((_size > 10485760) || (_size < 0)) {
          throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of zero leaves tokens null, so notifyHwToken receives null rather than an empty
        // list.
        if (_size > 0) {
          tokens = new ArrayList(_size);
        }
        for (int _i = 0; _i < _size; _i++) {
          String _n = "";
          _n = _is.unpackString();
          tokens.add(_n);
        }
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
    } catch (PackException pe) {
      // Any decoding failure returns 6 without calling notifyHwToken.
      return 6;
    }

    notifyHwToken(imeid, tokens);
    return -90005;
  }

  protected abstract void notifyHwToken(String imeid, ArrayList<String> tokens);
}

package com.belrebex.framework.vo.rolodex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One key and value line of a business card.
 */
public class RolodexItemVo {
    private String key;
    private String value;

    public RolodexItemVo() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The line as the card content stores it: {key: value}. */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // The key becomes the JSON name. A JSONException is only logged, so the caller can get
            // back an object without this line.
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}

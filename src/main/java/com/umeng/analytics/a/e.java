/*
 * Keeps a d and a level string; a() stores the level through b.b_3.a, then sends a "level" event
 * map through b.a.a with b.z.
 */
package com.umeng.analytics.a;

import com.umeng.analytics.v;

import java.util.HashMap;

class e extends v {
    final d b;
    final String a;

    e(d tracker, String level) {
        b = tracker;
        a = level;
    }

    // Records the level and reports a "level" event with status 0.
    @Override
    public void a() {
        b.b_3.a(a);
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", a);
        map.put("status", 0);
        // user_level is added only when it is non-null.
        if (b.b_3.b != null) {
            map.put("user_level", b.b_3.b);
        }
        b.a.a(b.z, "level", map);
    }
}

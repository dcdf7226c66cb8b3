// Stand-in for the Umeng push SDK (a push service, not served by any registry): records the app
// starts that the activities report; no push arrives on this host.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }
}

// Stand-in for the JPush Android SDK 4.x + JCore (not served by the registry): only the members this app calls.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the app extends to host the push connection; this stand-in keeps no connection. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Stand-in for the JPush push service's common service (JPush isn't served here). With no push
 * server there is nothing to bind to.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

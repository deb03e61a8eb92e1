/*
 * Starts the app-wide libraries once per process, when Android creates the Application and before
 * any screen: Commons, the channel, Fresco image loading, Bugly, then JPush push messaging.
 */
package com.lorravex.greencredit;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorravex.greencredit.utils.Bugly;
import com.lorravex.greencredit.utils.ChannelUtil;
import com.melmemex.common.Commons;

import cn.jpush.android.api.JPushInterface;

public class GreenCreditApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Commons.init(this);
        // The channel is stored before Bugly reads it.
        ChannelUtil.refresh(this);
        Fresco.initialize(this);
        Bugly.init(this);
        JPushInterface.init(this);
    }
}

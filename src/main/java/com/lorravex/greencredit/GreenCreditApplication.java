package com.lorravex.greencredit;

import android.app.Application;

import com.melmemex.common.Commons;

public class GreenCreditApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Commons.init(this);
    }
}

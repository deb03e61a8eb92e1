package com.lorravex.greencredit;

import com.melmemex.common.base.BaseActivity;

/**
 * The screen NavigationUtils.startCheck opens. Nothing in the app calls that route or says what
 * the screen holds, so it is an empty page.
 */
public class Check extends BaseActivity {
}

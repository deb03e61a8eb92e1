/*
 * Keeps a one-way flag in the "permission" file: isFirstRequestPermission reports true until
 * saveRequestPermissionState stores false, and nothing here sets it back.
 */
package com.lorravex.greencredit.sp;

import com.lorravex.greencredit.utils.BasePref;

@PrefName(PrefNames.Permission)
public class PermissionPref extends BasePref {

    public final static String Permission_Request = "permission_request";

    public static boolean isFirstRequestPermission(){
        return getPref().getBoolean(Permission_Request, true);
    }

    public static void saveRequestPermissionState(){
        getPref().edit().putBoolean(Permission_Request,false).commit();
    }

}

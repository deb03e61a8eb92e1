/*
 * Reads a distribution channel from the APK once and keeps it in GenericPref. The first refresh
 * reads the APK and saves the code together with the applied flag. Later refreshes clear the code
 * once it is older than DEFAULT_EXPIRE_SECONDS. The flag stays set, so the APK is not read again.
 */
package com.lorravex.greencredit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.lorravex.greencredit.sp.GenericPref;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
	private static final long DEFAULT_EXPIRE_SECONDS = 60 * 60 * 24 * 14;
	private static final String CHANNEL_KEY = "channel";

	public static void refresh(Context context) {
		if(!GenericPref.isChannelCodeAlreadyApply()) {
			String channelCode = getChannelFromApk(context, CHANNEL_KEY);
			Log.e("ChannelUtil",channelCode+"");
			GenericPref.saveChannelCode(channelCode);
		}
		else if(GenericPref.getChannelCode() != null){
			long updateTime = GenericPref.getChannelUpdateTime();
			// 60 * 60 * 24 * 14 gives 1,209,600 seconds, scaled by 1000 to compare with
			// millisecond times.
			updateTime += DEFAULT_EXPIRE_SECONDS * 1000;

			if((System.currentTimeMillis() > updateTime)) {
				GenericPref.clearChannelCode();
			}
		}
	}

	public static String getChannel() {
		String code = GenericPref.getChannelCode();
		// An empty string stands in for a missing code.
		return code == null ? "" : code;
	}

	/**
	 * 获取渠道信息
	 */
	private static String getChannelFromApk(Context context, String channelKey) {
		//从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		//注意这里：默认放在meta-inf/里， 所以需要再拼接一下
		String key = "META-INF/" + channelKey;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(key)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The code is everything after the first underscore of the first entry starting with
		// META-INF/channel. META-INF/channel_abc gives abc, while no match or no underscore gives
		// null.
		String[] split = ret.split("_");
		String pre = null;
		if(split != null && split.length >= 2) {
			pre = ret.substring(split[0].length() + 1);
		}
		return pre;
	}
}

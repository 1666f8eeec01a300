/*
 * Compares the static versionCode, filled elsewhere, with the installed package's versionCode.
 * When the server value is higher, it shows a dialog whose download button opens downloadUrl;
 * otherwise it toasts that the app is current. The static fields are shared by every instance.
 */
package com.galvotia.cx.trafficjiaxing.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 检查软件更新：服务器版本号（启动时从 latestinfo 读取）大于已安装的版本号时提示下载
 */
public class UpdateManager {

	/** 服务器上的版本号 */
	public static int versionCode;
	/** 下载apk的地址 */
	public static String downloadUrl;
	/** 更新内容 */
	public static String apkFileName;

	private Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		// While versionCode is still 0 and the installed version is positive, this is false, so an
		// unset server version reports the app as up to date.
		if (versionCode > getInstalledVersionCode()) {
			new AlertDialog.Builder(context)
					.setTitle("软件版本更新")
					.setMessage(apkFileName)
					.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
							// NEW_TASK lets the view intent start even when the context is not an
							// activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					})
					.setNegativeButton("以后再说", null)
					.show();
		} else {
			CommonUtils.showToast(context, "已经是最新版本");
		}
	}

	private int getInstalledVersionCode() {
		try {
			return context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package counts as version 0, so any positive server version triggers the
			// prompt.
			return 0;
		}
	}
}

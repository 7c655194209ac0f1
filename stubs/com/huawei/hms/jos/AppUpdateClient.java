package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for the HMS in-app update client, which is not rebuilt here. It compares the version
 * published in it, if any, with the installed versionCode.
 */
public final class AppUpdateClient {

    private static final int HAS_UPGRADE_INFO = 7;
    private static final int NO_UPGRADE_INFO = 3;
    /** The versionCode published in the store; 0 while none is. */
    private static int publishedVersion;

    AppUpdateClient() {
    }

    /** Publishes a version in the store; 0 withdraws it. */
    public static void publish(int versionCode) {
        publishedVersion = versionCode;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent result = new Intent();
        if (publishedVersion > installed) {
            result.putExtra("status", HAS_UPGRADE_INFO)
                    .putExtra("updatesdk_update_info", new ApkUpgradeInfo(publishedVersion));
        } else {
            result.putExtra("status", NO_UPGRADE_INFO).putExtra("failcause", 0)
                    .putExtra("failreason", "installed " + installed + ", published " + publishedVersion);
        }
        callBack.onUpdateInfo(result);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("Version " + info.getVersionCode() + " is available.")
                .setPositiveButton("OK", null)
                .setCancelable(!forceUpdate)
                .show();
    }
}

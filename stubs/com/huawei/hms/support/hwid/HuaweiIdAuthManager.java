package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

/**
 * Stand-in for the HMS sign-in service, which is not rebuilt here. Its sign-in screen's intent
 * carries the account signed in on this device; handed back as the screen's result, it signs in.
 */
public final class HuaweiIdAuthManager {

    /** The status code of a sign-in that returned no account. */
    private static final int SIGN_IN_CANCELLED = 2012;
    private static final String EXTRA_ACCOUNT = "com.huawei.hms.support.hwid.ACCOUNT";
    private static final AuthHuaweiId ACCOUNT = new AuthHuaweiId(UUID.randomUUID().toString());

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthManager getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthManager();
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN").putExtra(EXTRA_ACCOUNT, ACCOUNT);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        AuthHuaweiId account = (AuthHuaweiId) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Task.forResult(account);
    }
}

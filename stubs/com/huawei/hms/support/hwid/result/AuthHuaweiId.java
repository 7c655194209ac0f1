package com.huawei.hms.support.hwid.result;

import java.io.Serializable;

/** Stand-in for the HMS signed-in account: its open id. */
public final class AuthHuaweiId implements Serializable {

    private final String openId;

    public AuthHuaweiId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "AuthHuaweiId(" + openId + ")";
    }
}

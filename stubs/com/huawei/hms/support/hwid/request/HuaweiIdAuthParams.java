package com.huawei.hms.support.hwid.request;

/** Stand-in for the HMS sign-in request parameters; the stand-in service needs none of them. */
public final class HuaweiIdAuthParams {

    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();

    HuaweiIdAuthParams() {
    }
}

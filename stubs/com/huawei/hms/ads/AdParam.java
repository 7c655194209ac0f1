package com.huawei.hms.ads;

/** Stand-in for the HMS ad request; the stand-in service needs none of its settings. */
public final class AdParam {

    private AdParam() {
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}

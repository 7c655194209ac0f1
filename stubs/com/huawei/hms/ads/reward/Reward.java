package com.huawei.hms.ads.reward;

/** Stand-in for the HMS reward; the activity reads nothing of it. */
public class Reward {
}

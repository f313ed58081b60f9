package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (com.google.android.gms): 一个可以加入 GoogleApiClient 的服务。
 */
public final class Api {
}

package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services (com.google.android.gms): App Indexing 服务。
 */
public final class AppIndex {

    public static final Api API = new Api();

    private AppIndex() {
    }
}

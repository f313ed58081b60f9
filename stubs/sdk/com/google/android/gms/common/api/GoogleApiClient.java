package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services (com.google.android.gms): GoogleApiClient。
 * 不连接任何地方。
 */
public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        /**
         * addApi ignores its argument here; the Play services builder records each added API for
         * the client it builds.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

// Stand-in for the ad service's request (the ad service is not rebuilt here): it carries nothing,
// since the stand-in views load no ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The device id is ignored here, unlike the ad library's builder, which records it so that
         * device is served test ads.
         */
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

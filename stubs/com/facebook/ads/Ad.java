// Stand-in for Audience Network's Ad: what every ad of the plain ad service offers.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}

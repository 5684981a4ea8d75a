// Stand-in for Audience Network's Ad: the type of every ad the plain ad service hands to its listeners.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which cannot be had here: an ad,
// as its listener callbacks name it.
package com.amazon.device.ads;

public interface Ad {
}

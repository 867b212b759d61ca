/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: ads load and
 * show nothing on screen, but report through the listeners the app registers. */
package com.facebook.ads;

public interface Ad {
    void destroy();
}

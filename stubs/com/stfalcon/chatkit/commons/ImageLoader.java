/* Stand-in for stfalcon ChatKit (com.github.stfalcon:chatkit), which no registry serves: a small working message list. */
package com.stfalcon.chatkit.commons;

/** Loads avatars; the app passes none, and the list's layouts show no avatar. */
public interface ImageLoader {
}

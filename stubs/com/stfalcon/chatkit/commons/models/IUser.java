/* Stand-in for stfalcon ChatKit (com.github.stfalcon:chatkit), which no registry serves: a small working message list. */
package com.stfalcon.chatkit.commons.models;

/** A message's author; the list compares its id with the adapter's sender id. */
public interface IUser {
    String getId();
}

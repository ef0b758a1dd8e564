/*
 * Lets an item report whether its suspension is shown and give the suspension's tag string.
 */
package com.mivavio.libcontacts.listener;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}

/*
 * Stand-in for the SMS verify catcher library, which no registry here serves: the listener that
 * receives the body of a caught SMS.
 */
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {
    void onSmsCatch(T message);
}

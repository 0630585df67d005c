/*
 * Contract for a view that is given a float or int number, a duration and an end listener, then
 * started.
 */
package com.dormeza.views;

public interface IRiseNumber {

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.EndListener listener);

    void start();

    void withNumber(float number);

    void withNumber(int number);
}

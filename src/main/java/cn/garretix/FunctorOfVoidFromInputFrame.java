/*
 * Callback shape that takes one InputFrame and returns nothing.
 */
package cn.garretix;

public interface FunctorOfVoidFromInputFrame {
    void invoke(InputFrame inputFrame);
}

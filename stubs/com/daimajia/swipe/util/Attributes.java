// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe, not served by Maven Central): the swipe mode.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}

package com.a.a;

/**
 * Stand-in for the crash-reporting library's crash-report kit, under the short name the shrinker
 * gave it. It holds nothing: the stand-in starts and sends nothing.
 */
public class a_2 {
}

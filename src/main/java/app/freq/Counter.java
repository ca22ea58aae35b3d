/*
 * Mutable holder for an int count that starts at zero.
 */
package app.freq;

public final class Counter {  public int count = 0;
}

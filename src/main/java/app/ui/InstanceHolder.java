/*
 * Holds one shared static reference of its own type, null until something assigns it.
 */
package app.ui;

public class InstanceHolder {

    public static InstanceHolder instance;

}

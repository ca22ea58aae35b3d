/*
 * Holds an IP address and a port, both stored as strings.
 */
package net.ixvevel;

public final class AddressPair {
    public String ip;
    public String port;
}

/*
 * Empty abstract base type shared by most packet classes in this package.
 */
package push.packet;

public abstract class Packet {
}

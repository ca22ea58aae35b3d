/*
 * Pairs a host with a port, the port kept as a string.
 */
package push.packet;

public class ServerInfo {
	public String host;
	public String port;
}

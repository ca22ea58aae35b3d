/*
 * Wraps one mutable int in an object that can be passed around and updated.
 */
package push.packet;

public class StatusHolder {

	public int value;

}

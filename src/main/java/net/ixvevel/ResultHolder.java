/*
 * Holds one int state, which the constructor leaves at 0 for any argument.
 */
package net.ixvevel;

public final class ResultHolder {
    public int state;
    public ResultHolder(int state) {
        if (state != 1) {
            return;
        }
        this.state = 0;
    }
}

/*
 * Holds four device identifier strings that callers set directly, and renders them as one line of
 * text; StringHelper does the formatting of each quoted field.
 */
package push.device;

import app.util.helpers.StringHelper;

public final class DeviceInfo {

	/**
	 * 设备唯一标识
	 */
	public String androidId;
	public String serial;
	public String mac;
	public String mode;

    @Override
	public String toString() {
		StringBuilder builder = StringHelper.newStringBuilder("DeviceInfo{androidId='");
		StringHelper.appendCharSeparated(builder, androidId, '\'', ", serial='");
		StringHelper.appendCharSeparated(builder, serial, '\'', ", mac='");
		StringHelper.appendCharSeparated(builder, mac, '\'', ", mode='");
		return StringHelper.appendStringTwoChars(builder, mode, '\'', '}');
	}
	
}

/*
 * Picker item whose label is "Item " followed by its position, for example "Item 3".
 */
package com.sina.mail.view.timepicker;

public final class SimpleItem implements PickerView.PickerItem {

    public final int position;

    public SimpleItem(int position) {
        this.position = position;
    }

    @Override
    public final String getText() {
        return "Item " + position;
    }
}

package com.bigkoo.pickerview.model;

/**
 * Replacement for the Android-PickerView library's item interface (not served by any registry):
 * the text a picker shows for an item.
 */
public interface IPickerViewData {

    String getPickerViewText();
}

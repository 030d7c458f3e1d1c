/*
 * Stand-in for Android-PickerView's IPickerViewData: the text an option shows in
 * OptionsPickerView (otherwise its toString()).
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

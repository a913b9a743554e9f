/*
 * Supplies the wheel's items by index together with their total count.
 */
package app.picker.adapter;

public interface WheelAdapter<T> {
    T getItem(int index);
    int getItemsCount();
}

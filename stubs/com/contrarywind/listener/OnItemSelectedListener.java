// Stand-in for contrarywind WheelView 4.1 (not served by the registry): only the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

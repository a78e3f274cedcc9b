// Stand-in for the kankan wheel library (not served): what a WheelView asks of its adapter, the
// number of rows and the view that shows one row.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}

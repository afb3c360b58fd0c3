// Stand-in for the askerov DynamicGridView: a GridView whose edit mode starts on an item long press.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DynamicGridView extends GridView {
    private boolean editMode;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> editMode = true);
    }

    public boolean isEditMode() { return editMode; }
    public void stopEditMode() { editMode = false; }
}

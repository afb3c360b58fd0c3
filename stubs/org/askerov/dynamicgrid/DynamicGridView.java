// Stand-in for the askerov DynamicGridView: a GridView whose edit mode the app only ends (nothing starts it).
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DynamicGridView extends GridView {
    private boolean editMode;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEditMode() { return editMode; }
    public void stopEditMode() { editMode = false; }
}

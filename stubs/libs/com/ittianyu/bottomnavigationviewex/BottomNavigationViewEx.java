/*
 * Stand-in for the BottomNavigationViewEx library, which no registry serves: a design-library
 * BottomNavigationView with the three switches the app calls, done through BottomNavigationView's
 * own label-visibility, text-appearance and item-translation settings.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The selected label grows by default; without animation both labels keep one size. */
    public void enableAnimation(boolean enable) {
        if (!enable) {
            setItemTextAppearanceInactive(R.style.TextAppearance_AppCompat_Caption);
            setItemTextAppearanceActive(R.style.TextAppearance_AppCompat_Caption);
        }
    }

    /** Shifting mode shows the label of the selected item only. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Item shifting moves the selected item sideways. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }
}

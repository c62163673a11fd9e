package com.raltarel.feed.ui.cells;

import android.view.View;

/**
 * Interface for Cell click event.
 */
public interface ICellChild {

    /**
     * The cell is passed along with the view so one listener can serve many cells.
     */
    void onCellChildClickListener(View view, ICell cell);

}

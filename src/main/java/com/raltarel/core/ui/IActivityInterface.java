package com.raltarel.core.ui;

import android.view.Menu;

import com.raltarel.core.ui.widget.ActionBottomBarView;
import com.raltarel.core.ui.widget.ActionTopBarView;

/**
 * What a framework Fragment asks of its host activity: the action bars, their menus (panels) and
 * the edit mode.
 */
public interface IActivityInterface {

    /**
     * createPanel and updatePanel take a feature id and the menu to fill for that panel.
     */
    boolean createPanel(int featureId, Menu menu);

    ActionBottomBarView getActionBottomBar();

    Activity.ActionListener getActionListener();

    ActionTopBarView getActionTopBar();

    boolean isEditMode();

    void setEditMode(boolean editMode);

    void setPanelVisibility(int panel, int visibility);

    boolean updatePanel(int featureId, Menu menu);
}

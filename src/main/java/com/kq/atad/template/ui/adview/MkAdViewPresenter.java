/*
 * Binds one ad's content into the view it was built for, given the whole scene.
 */
package com.kq.atad.template.ui.adview;

import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.MkAdTpAdContentModel;

public interface MkAdViewPresenter  {


    void setDataToView(MkAdSceneModel sceneModel, MkAdTpAdContentModel contentModel);
}

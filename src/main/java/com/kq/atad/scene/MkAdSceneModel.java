package com.kq.atad.scene;

import com.kq.atad.common.utils.MkAdNeedKeep;
import com.kq.atad.template.models.MkAdTemplateModel;

import java.io.Serializable;

/**
 * One ad scene as the server gives it: its type (a MkAdParams.SCENE_TYPE_NAME) and template.
 */
public class MkAdSceneModel implements MkAdNeedKeep, Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private MkAdTemplateModel template;

    public String getType() {
        return type;
    }

    public MkAdTemplateModel getTemplate() {
        return template;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTemplate(MkAdTemplateModel template) {
        this.template = template;
    }
}

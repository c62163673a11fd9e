package com.kq.atad.core.report;

import com.kq.atad.common.utils.Logger;
import com.kq.atad.scene.MkAdSceneModel;

import java.util.Map;

/**
 * Records the ad events of the templates; the event host is not part of this build, so events go
 * to the log.
 */
public class AdReporter {
    public static void report(MkAdSceneModel sceneModel, String action) {
        Logger.log("report " + action + " scene " + (sceneModel == null ? null : sceneModel.getType())
                + " template " + (sceneModel == null || sceneModel.getTemplate() == null ? null : sceneModel.getTemplate().getStyle_id()));
    }

    public static void report(String placementId, String action, Map<String, String> extra) {
        Logger.log("report " + action + " placement " + placementId + (extra == null ? "" : " " + extra));
    }
}

/*
 * Builds template views from the factory by style id, binds a scene model to them, and checks the
 * resulting views. The first test feeds style_content JSON whose desc format and value are
 * combined into text. It then attaches a scene that records finish, clicks the main button, and
 * checks that an unknown style id yields null. The second test gives the template an outer ad
 * model and checks that the holder inside the view gets a single ad view of the matching style,
 * showing the ad's description.
 */
package com.kq.atad.template.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.kq.atad.R;
import com.kq.atad.scene.MkAdScene;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.MkAdTemplateModel;
import com.kq.atad.template.models.MkAdTpAdContentModel;
import com.kq.atad.template.models.MkAdTpAdModel;
import com.kq.atad.template.models.MkAdTpAdSourceModel;
import com.kq.atad.template.ui.adview.MkAdAdView_c_001;
import com.kq.atad.template.ui.adview.MkAdOuterAdHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MkAdTemplateViewFactoryTest {

    /**
     * Wraps a template in a scene model of the given type; both tests bind views through it.
     */
    private static MkAdSceneModel scene(String type, MkAdTemplateModel template) {
        MkAdSceneModel scene = new MkAdSceneModel();
        scene.setType(type);
        scene.setTemplate(template);
        return scene;
    }

    @Test
    public void buildsTheTemplateOfAStyleIdAndBindsItsContent() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The suffixed id "a_001_default" still resolves to the a_001 view.
        MkAdTemplateBaseView view = MkAdTemplateViewFactory.getTemplateView(activity, "a_001_default");
        assertTrue(view instanceof MkAdTpView_a_001);
        MkAdTemplateModel template = new MkAdTemplateModel();
        template.setStyle_id("a_001");
        // btnPrimary becomes the button text; desc's format has its %s filled with value 12,
        // giving "12 apps drain power".
        template.setStyle_content("{\"btnPrimary\":\"Clean now\",\"desc\":{\"format\":\"%s apps drain power\",\"value\":\"12\"}}");
        view.setDataToView(scene("battery", template));
        assertEquals("Clean now", ((TextView) view.findViewById(R.id.clean_btn)).getText().toString());
        assertEquals("12 apps drain power", ((TextView) view.findViewById(R.id.prompt_desc)).getText().toString());

        // A one-element array lets the anonymous scene record that finish was called.
        final boolean[] finished = {false};
        view.attachScene(new MkAdScene() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void finish() {
                finished[0] = true;
            }
        });
        // Clicking the clean button must call finish on the attached scene.
        view.findViewById(R.id.clean_btn).performClick();
        assertTrue(finished[0]);

        // An id with no matching style returns null rather than a view.
        assertNull(MkAdTemplateViewFactory.getTemplateView(activity, "z_999"));
    }

    @Test
    public void outerAdOfTheTemplateGetsTheAdViewOfItsStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MkAdTemplateBaseView view = MkAdTemplateViewFactory.getTemplateView(activity, "c_001");
        // Source "host" with code id "7" describe where the outer ad comes from.
        MkAdTpAdSourceModel src = new MkAdTpAdSourceModel();
        src.setSource("host");
        src.setCode_id("7");
        MkAdTpAdContentModel content = new MkAdTpAdContentModel();
        content.setAdTitle("Weather Pro");
        content.setAdDesc("Hourly rain alerts");
        content.setAppName("Weather Pro");
        MkAdTpAdModel outer = new MkAdTpAdModel();
        outer.setSrc(src);
        outer.setContent(content);
        MkAdTemplateModel template = new MkAdTemplateModel();
        template.setStyle_id("c_001");
        template.setAd_outer(outer);
        view.setDataToView(scene("home", template));
        MkAdOuterAdHolder holder = view.findViewById(R.id.outer_ad_holder);
        // Exactly one child: the ad view built for style c_001.
        assertEquals(1, holder.getChildCount());
        MkAdAdView_c_001 adView = (MkAdAdView_c_001) holder.getChildAt(0);
        assertEquals("Hourly rain alerts", ((TextView) adView.findViewById(R.id.ad_desc)).getText().toString());
    }
}

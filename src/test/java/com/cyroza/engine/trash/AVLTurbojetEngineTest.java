/*
 * Checks the trash engine when its native library is not available under Robolectric: init returns
 * FAILED, a scan then reports NOT_INIT, and cleaning a null set returns 0.
 */
package com.cyroza.engine.trash;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVLTurbojetEngineTest {

    @Test
    public void withoutItsNativeLibraryTheEngineFailsInitAndRefusesScans() {
        // init runs first so that the later calls see the failed state.
        assertEquals(AVLTurbojetEngine.ReturnValue.FAILED, AVLTurbojetEngine.init(RuntimeEnvironment.getApplication()));
        assertEquals(AVLTurbojetEngine.ReturnValue.NOT_INIT, AVLTurbojetEngine.scanTrash(null));
        assertEquals(0L, AVLTurbojetEngine.cleanTrash((AVLTrashSet) null));
    }
}

/*
 * Checks the message hub that the host starts. Modules are expected to be found both by a short
 * name and by full class name. A handler built for one message id receives that id plus any id it
 * registers separately, and never an id it did not ask for. A module listed under a class that
 * cannot be loaded still gives back a module object, whose calls and config return null.
 */
package com.raltarel.core.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.raltarel.HostExample;
import com.raltarel.core.BLApp;
import com.raltarel.feed.FeedApp;
import com.raltarel.lockscreen.LockScreenApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgApplicationTest {

    @Test
    public void registersTheModulesAndDeliversMessagesToHandlers() {
        MsgApplication host = HostExample.startForTest(RuntimeEnvironment.getApplication());
        // The lookups by "feedapp" here and "LockScreenApp" below are expected to reach the same
        // modules as lookups by full class name.
        assertTrue(host.getModule("feedapp") instanceof FeedApp);
        assertTrue(host.getModule(LockScreenApp.class.getName()) instanceof LockScreenApp);

        final List<String> got = new ArrayList<>();
        // The handler is built for id 7 only, so the send of id 8 below must not reach it. Each
        // message is recorded as what:arg1:arg3, so one string comparison checks both order and
        // content.
        MsgHandler handler = new MsgHandler("test", new int[]{7}) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what + ":" + msg.arg1 + ":" + Messager.getArg3AsString(msg.peekData(), null));
            }
        };
        // Adds a second id to the handler. The close call on the lock screen module is expected to
        // produce one message with this id, with arg1 0 and no third argument.
        handler.register(58202300);
        Messager.addListener(handler);
        Messager.send(7, 1, 2, "hello");
        Messager.send(8, 1, 2, "not registered");
        host.getModule("LockScreenApp").call("close");
        // Delivery goes through the main looper, so nothing is recorded until it is idled. The
        // listener is removed afterwards because Messager is static and would otherwise keep it.
        shadowOf(Looper.getMainLooper()).idle();
        Messager.removeListener(handler);

        assertEquals("[7:1:hello, 58202300:0:null]", got.toString());
    }

    @Test
    public void aModuleThatCannotBeLoadedIsSkipped() {
        // MsgTestSupport resets the host onto this test's application, so the module is registered
        // against the current context.
        MsgApplication host = MsgTestSupport.init(RuntimeEnvironment.getApplication());
        host.registerModules(new String[]{"com.example.MissingApp"}, HostExample.KEY, "test");
        // The module is looked up by the last segment of the class name it was listed under.
        BLApp missing = host.getModule("MissingApp");
        assertNotNull(missing);
        assertNull(missing.call("anything"));
        assertNull(missing.getConfig());
    }
}

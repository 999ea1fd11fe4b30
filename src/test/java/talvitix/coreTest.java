/*
 * Checks that core forwards to vars in the ttd-api.core namespace: main passes its arguments to
 * -main and throws while that var is unbound, and toString uses Object's form until -toString is
 * bound, with each changed var restored afterwards.
 */
package talvitix;

import static org.junit.Assert.*;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {

    @Test
    public void mainHandsArgumentsToMainOrThrowsWhenUnbound() {
        StringWriter out = new StringWriter();
        // Rebinding *out* for this thread captures what -main prints, and popping in finally stops
        // the binding leaking.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            core.main(new String[] {"hello", "world"});
        } finally {
            Var.popThreadBindings();
        }
        assertEquals("hello world", out.toString().trim());

        Var mainVar = RT.var("ttd-api.core", "-main");
        Object root = mainVar.getRawRoot();
        // With no root on -main, core.main has nothing to call.
        mainVar.unbindRoot();
        try {
            core.main(new String[0]);
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("ttd-api.core/-main not defined", e.getMessage());
        } finally {
            mainVar.bindRoot(root);
        }
    }

    @Test
    public void toStringIsObjectsOwnUnlessOverridden() {
        core c = new core();
        assertTrue(c.toString().startsWith("talvitix.core@"));
        // Giving -toString a root makes core.toString call it with the instance.
        Var toStringVar = RT.var("ttd-api.core", "-toString", new AFn() {
            public Object invoke(Object self) {
                return "overridden";
            }
        });
        try {
            assertEquals("overridden", c.toString());
        } finally {
            toStringVar.unbindRoot();
        }
    }
}

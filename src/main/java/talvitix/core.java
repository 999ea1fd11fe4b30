/*
 * Forwards this class's Object methods and its main entry point to functions in the Clojure
 * namespace ttd-api.core. Loading the class runs that namespace's code. Each override reads a
 * private var and calls the function bound there with this instance, falling back to Object's
 * behavior when the var is unbound or null.
 */
package talvitix;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {
    
    /**
     * These field initializers run before the static block, so the vars exist but stay unbound
     * until loading defines them.
     */
    private static final Var mainVar       = Var.internPrivate("ttd-api.core", "-main");
    private static final Var equalsVar     = Var.internPrivate("ttd-api.core", "-equals");
    private static final Var toStringVar   = Var.internPrivate("ttd-api.core", "-toString");
    private static final Var hashCodeVar   = Var.internPrivate("ttd-api.core", "-hashCode");
    private static final Var cloneVar      = Var.internPrivate("ttd-api.core", "-clone");

    static {
        try {
            Util.loadWithClass("/ttd_api/core", core.class);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public Object clone() {
        try {
            Object override = cloneVar.isBound() ? cloneVar.get() : null;
            // The catch is needed because super.clone declares CloneNotSupportedException;
            // sneakyThrow passes it on unchecked.
            return override == null ? super.clone() : ((IFn)override).invoke(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int hashCode() {
        Object override = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        // The function's result must be a Number; a Long, for example, is narrowed with intValue.
        return override == null ? super.hashCode() : ((Number)((IFn)override).invoke(this)).intValue();
    }

    @Override
    public boolean equals(Object other) {
        Object override = equalsVar.isBound() ? equalsVar.get() : null;
        return override == null ? super.equals(other) : ((Boolean)((IFn)override).invoke(this, other)).booleanValue();
    }

    @Override
    public String toString() {
        Object override = toStringVar.isBound() ? toStringVar.get() : null;
        return override == null ? super.toString() : (String)((IFn)override).invoke(this);
    }
    
    public static void main(String[] args) {
        IFn fn = (IFn)(mainVar.isBound() ? mainVar.get() : null);
        if(fn == null) {
           throw new UnsupportedOperationException("ttd-api.core/-main not defined");
        } else {
           // Each argument is passed separately; empty args give a null seq, so the function gets
           // no arguments.
           fn.applyTo(RT.seq(args));
        }
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged.
        throw (T) t;
    }
    
}

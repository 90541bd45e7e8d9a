// Stand-in for an AndroidX view-model initializer: m creates a new view model from creation extras.
package androidx.lifecycle;

import viewmodel.Extras;

public final class k0_2 {
    public static final k0_2 m = new k0_2();

    /** Creates a new view model. */
    public q0_2 g(Extras extras) {
        return new q0_2();
    }
}

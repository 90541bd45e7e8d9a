// Stand-in for AndroidX ViewModelProvider.Factory: creates the view model of a class from creation extras.
package androidx.lifecycle;

import viewmodel.Extras;

public interface t0_2 {
    q0_2 d(Class modelClass, Extras extras);
}

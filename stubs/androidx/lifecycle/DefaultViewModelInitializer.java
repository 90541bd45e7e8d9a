// Stand-in for an AndroidX view-model initializer function: INSTANCE creates a new view model from creation extras.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class DefaultViewModelInitializer {
    public static final DefaultViewModelInitializer INSTANCE = new DefaultViewModelInitializer();

    /** Creates a new view model. */
    public ViewModel invoke(CreationExtras extras) {
        return new ViewModel();
    }
}

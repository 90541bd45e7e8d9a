// Stand-in for AndroidX ViewModelProvider: here only its Factory, which creates the view model of a class from creation extras.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public class ViewModelProvider {

    public interface Factory {
        ViewModel create(Class modelClass, CreationExtras extras);
    }
}

// Stand-in for AndroidX ViewModelInitializer: names the view-model class an initializer is for.
package androidx.lifecycle.viewmodel;

public final class ViewModelInitializer {
    public final Class clazz;

    public ViewModelInitializer(Class clazz) {
        this.clazz = clazz;
    }
}

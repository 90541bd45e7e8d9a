// Stand-in for AndroidX ViewModelInitializer: names the view-model class an initializer is for.
package viewmodel;

public final class Initializer {
    public final Class modelClass;

    public Initializer(Class modelClass) {
        this.modelClass = modelClass;
    }
}

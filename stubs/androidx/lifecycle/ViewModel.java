// Stand-in for AndroidX ViewModel: the base class of view models.
package androidx.lifecycle;

public class ViewModel {
}

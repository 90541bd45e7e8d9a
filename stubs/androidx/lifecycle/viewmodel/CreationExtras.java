// Stand-in for AndroidX CreationExtras: the values handed to a view-model factory (none are read here).
package androidx.lifecycle.viewmodel;

public class CreationExtras {
}

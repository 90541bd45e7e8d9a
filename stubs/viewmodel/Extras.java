// Stand-in for AndroidX CreationExtras: the values handed to a view-model factory (none are read here).
package viewmodel;

public class Extras {
}

// Stand-in for AndroidX CreationExtras: keyed values handed to a view-model factory.
package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class Extras {
    public final Map<Object, Object> map = new LinkedHashMap<Object, Object>();
}

// Stand-in for android.viewbinding.ViewBinding (the data binding AAR's ViewDataBinding implements it, and its jar is not on the classpath).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

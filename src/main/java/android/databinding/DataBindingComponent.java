package android.databinding;

/**
 * What the data binding compiler generates for an app whose binding adapters are all static: an
 * interface without methods.
 */
public interface DataBindingComponent {
}

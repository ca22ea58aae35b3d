package androidx.databinding;

/**
 * The component interface that the data binding compiler writes for an app. The app's binding
 * classes take one in their constructors; none of them asks it for an adapter instance (every
 * adapter the layouts use is static), so it declares no getters.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The component that supplies instance binding adapters to the bindings. This app's binding
 * adapters are all static, so the component has no getters; DataBindingUtil's default component
 * is null.
 */
public interface DataBindingComponent {
}

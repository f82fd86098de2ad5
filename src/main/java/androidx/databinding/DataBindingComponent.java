package androidx.databinding;

/**
 * The component interface the data binding runtime refers to. It is normally generated with one
 * getter per instance binding adapter; the app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}

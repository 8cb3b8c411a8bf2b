// The app's data-binding component (the interface the data-binding plugin generates per app).
// No layout here uses instance binding adapters, so it declares nothing.
package android.databinding;

public interface DataBindingComponent {
}

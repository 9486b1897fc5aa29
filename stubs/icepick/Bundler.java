/* Replacement for frankiesardo:icepick (not served): runs the generated X$$Icepick classes in the tree. */
package icepick;

/** A custom way to put a field into a Bundle; the generated classes here register none. */
public interface Bundler<T> {
}

// Stand-in for Play Services' People load result, delivered to a {@link DataLoadListener}.
package unnamed;

public interface DataResult {
}

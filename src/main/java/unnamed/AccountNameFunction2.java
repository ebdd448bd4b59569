package unnamed;

final class AccountNameFunction2  implements Transformer {
	@Override
	public final Object apply(Object input) {
		// Yields the header's name, used to compare report headers with the request.
		return ((Header)input).name;
	}
}

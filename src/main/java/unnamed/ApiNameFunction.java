package unnamed;

final class ApiNameFunction implements Transformer {
	@Override
	public final Object apply(Object input) {
		// Returns the API name, which is null for PAYMENTS.
		return ((ContentType)input).apiName;
	}
}

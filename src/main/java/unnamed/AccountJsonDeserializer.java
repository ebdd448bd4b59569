package unnamed;

import java.lang.reflect.Type;

public final class AccountJsonDeserializer implements ObjectDeserializer {
	@Override
	public final Object deserialize(ValueNode json,
			Type runtimeType, DeserializeContext context) {
		// Expects a JSON object. Fields are read by snake_case key, so "creation_time" fills
		// creationTime on the Publisher.
		ValueObject object = json.asObject();
		Publisher publisher = new Publisher();
		publisher.creationTime =
				JsonSerializer.getLong(object, "creation_time");
		publisher.id = JsonSerializer.getString(object, "id");
		publisher.kind = JsonSerializer.getString(object, "kind");
		publisher.name = JsonSerializer.getString(object, "name");
		publisher.premium =
				JsonSerializer.getBoolean(
						object, "premium");
		publisher.timezone =
				JsonSerializer.getString(object, "timezone");
		return publisher;
	}
}

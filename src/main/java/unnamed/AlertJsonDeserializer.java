package unnamed;

import java.lang.reflect.Type;

public final class AlertJsonDeserializer implements ObjectDeserializer {
	@Override
	public final Object deserialize(ValueNode json, Type runtimeType, DeserializeContext
			context) {
		// Expects a JSON object. Unlike the account reader, the keys here are camelCase, e.g.
		// "isDismissible".
		ValueObject object = json.asObject();
		Alert alert = new Alert();
		alert.id = JsonSerializer.getString(object, "id");
		alert.isDismissible =
				JsonSerializer.getBoolean(
						object, "isDismissible");
		alert.kind = JsonSerializer.getString(object, "kind");
		alert.message = JsonSerializer.getString(object, "message");
		alert.severity =
				JsonSerializer.getString(object, "severity");
		alert.type = JsonSerializer.getString(object, "type");
		return alert;
	}
}

/*
 * Builds an AdSense Alert model from a JSON object for Gson, reading id, isDismissible, kind,
 * message, severity and type through the CommonUtils field readers, with camelCase keys matching
 * the model fields.
 */
package unnamed;

import com.google.api.services.adsense.model.Alert;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class AlertJsonDeserializer implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type runtimeType, JsonDeserializationContext
			context) {
		// Throws if the element is not a JSON object.
		JsonObject object = json.getAsJsonObject();
		Alert alert = new Alert();
		alert.id = CommonUtils.getString(object, "id");
		alert.isDismissible =
				CommonUtils.getBoolean(
						object, "isDismissible");
		alert.kind = CommonUtils.getString(object, "kind");
		alert.message = CommonUtils.getString(object, "message");
		alert.severity =
				CommonUtils.getString(object, "severity");
		alert.type = CommonUtils.getString(object, "type");
		return alert;
	}
}

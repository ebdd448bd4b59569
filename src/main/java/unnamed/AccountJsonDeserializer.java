/*
 * Builds an AdSense Account model from a JSON object for Gson, copying creation_time, id, kind,
 * name, premium and timezone through the CommonUtils field readers and returning the filled model.
 */
package unnamed;

import com.google.api.services.adsense.model.Account;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class AccountJsonDeserializer implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json,
			Type runtimeType, JsonDeserializationContext context) {
		// getAsJsonObject throws if the element is not a JSON object, so arrays or primitives
		// never reach the field reads.
		JsonObject object = json.getAsJsonObject();
		Account publisher = new Account();
		// This key is snake_case creation_time, while every other key here matches its model field
		// name.
		publisher.creationTime =
				CommonUtils.getLong(object, "creation_time");
		publisher.id = CommonUtils.getString(object, "id");
		publisher.kind = CommonUtils.getString(object, "kind");
		publisher.name = CommonUtils.getString(object, "name");
		publisher.premium =
				CommonUtils.getBoolean(
						object, "premium");
		publisher.timezone =
				CommonUtils.getString(object, "timezone");
		return publisher;
	}
}

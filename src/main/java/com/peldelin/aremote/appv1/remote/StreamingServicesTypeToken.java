/*
 * Named Gson TypeToken subclass that keeps the full generic Map<String, StreamingService> type
 * available at runtime for parsing.
 */
package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.appv1.remote.model.StreamingService;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StreamingServicesTypeToken extends TypeToken<Map<String, StreamingService>> {
	public StreamingServicesTypeToken() {
	}
}

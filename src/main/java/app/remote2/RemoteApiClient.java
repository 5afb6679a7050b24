/*
 * Wraps a Retrofit service for a remote media server and turns app model objects into its request
 * parameters. connect() takes a host and port, builds the RemoteApi proxy over one shared
 * OkHttpClient, and stores host and port for the raw icon and file URLs. Most request methods read
 * apiService, do nothing when it is still null, and otherwise pass the Call to enqueueCall, which
 * wraps the caller's callback in a LoginCallback. isConnected depends on serverId, which connect
 * clears, and login depends on username and password being set first. Several public methods are
 * aliases that forward to another method here.
 */
package app.remote2;

import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$manageSearchViewItemResponse$sectionType$1;
import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$manageSearchViewItemResponse$topResultsObjType$1;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playback;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.SearchResult;
import com.peldelin.aremote.appv2.remote.model.SearchResultSection;
import com.peldelin.aremote.appv2.remote.model.SearchResultTops;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.peldelin.aremote.appv2.remote.model.SourceListResponse;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.TokenResponse;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsInfoDialog;

import app.remote.util.RemoteUtils;
import app.ui2.ResponseHandler;
import app.filter.rule.RuleCallback;
import logging.Logger2;
import app.playback.ActionCallback;
import app.sort2.SortCallback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import json.JsonConverterFactory;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * One client holds one OkHttpClient for its whole life; each connect builds a new RemoteApi proxy
 * over it.
 */
public final class RemoteApiClient {
	public static final String logTag = RemoteApiClient.class.getSimpleName();
	public static RemoteApiClient instance;
	/**
	 * Shared by every client and exposed a second time as jsonHelper.
	 */
	public static final RemoteUtils utils = new RemoteUtils(29, 0);
	/**
	 * Built once in the constructor; an OkHttpClient cannot be changed after build(), so the
	 * interceptor and timeouts are fixed here.
	 */
	public final OkHttpClient httpClient;
	/**
	 * host and port are written only by connect; downloadIcon and buildFileUrl turn a null port
	 * into 0.
	 */
	public String host;
	public Integer port;
	/**
	 * Request methods read this field into a local once, so a connect on another thread mid-call
	 * cannot null it between the check and the use.
	 */
	public RemoteApi apiService;
	/**
	 * connect resets serverId to null, so isConnected is false after every connect until serverId
	 * is set again; login needs both username and password to be non-null.
	 */
	public String serverId, username, password;

	/** logTag under the name the Kotlin screens use. */
	public static final String TAG = logTag;

	/** The REST service, null until connect() has built it (apiService, as the Kotlin screens name it). */
	public RemoteApi getApi() {
		return apiService;
	}

	/** Sends the call through the login-retrying callback (enqueueCall, as the Kotlin screens name it). */
	public void enqueue(Call call, Callback callback) {
		enqueueCall(call, callback);
	}

	public RemoteApiClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Interceptors must be added before build(), and this one is given this client.
		builder.addInterceptor(new RequestInterceptor(0, this));
		TimeUnit unit = TimeUnit.MILLISECONDS;
		// Connect timeout 2 seconds and read timeout 30 seconds, both given in milliseconds.
		builder.connectTimeout(2000L, unit);
		builder.readTimeout(30000L, unit);
		httpClient = builder.build();
	}

	/**
	 * i is the offset and i2 the limit, as the log shows; with no apiService nothing is sent and
	 * responseCallback is never called.
	 */
	public void getViewItem(
		StackViewItem viewItem,
		int i,
		Integer i2,
		ResponseCallback responseCallback) {
		Logger2.debug(logTag, "getViewItem: offset:" +i+ "-" +i2);
		RemoteApi remoteApi = apiService;
		Call<JsonObject> cViewItem = remoteApi != null ? remoteApi.fetchViewItem(
			viewItem.getViewType(),
			viewItem.getIntegerId(),
			viewItem.getService(),
			viewItem.getStringId(),
			viewItem.getOtherIntegerId(),
			viewItem.getStreamingArtistId(),
			viewItem.getOtherStringId(),
			viewItem.getOption(),
			i,
			i2) : null;
		if (cViewItem != null) {
			// ViewItemCallback is given viewItem, so the parsed page can be tied to the item that
			// requested it.
			enqueueCall(cViewItem, new ViewItemCallback(responseCallback, viewItem));
		}
	}

	/*
	 * The same requests and proxy under the names the stack and search screens call them by.
	 */

	/** getViewItem. */
	public void loadStackViewItem(StackViewItem viewItem, int offset, Integer limit, ResponseCallback responseCallback) {
		getViewItem(viewItem, offset, limit, responseCallback);
	}

	/** requestViewStack. */
	public void loadNavigationItem(NavigationItem navItem, Callback callback) {
		requestViewStack(navItem, callback);
	}

	/** apiService. */
	public RemoteApi getService() {
		return apiService;
	}

	/**
	 * Each list element must be a Track or the unchecked cast throws ClassCastException; each
	 * track becomes an object with four properties, and an empty list gives an empty array.
	 */
	public static JsonArray tracksToJson(List list) {
		JsonArray array = new JsonArray();
		for (Track track : (List<Track>) list) {
			JsonObject trackObject = new JsonObject();
			trackObject.addProperty("track_id", track.getTrack_id());
			trackObject.addProperty("service", track.getService());
			trackObject.addProperty("streamingId", track.getStreamingId());
			trackObject.addProperty("objectSource", track.getObjectSource());
			array.add(trackObject);
		}
		return array;
	}

	// builds the service proxy for the given host and port
	public void connect(
		int i,
		String str) {
		try {
			// Drops an IPv6 zone suffix: "fe80::1%wlan0" becomes "fe80::1"; with no '%' the third
			// argument returns the whole string.
			String trimmedHost = StringsKt.substringBefore(str, '%', str);
			String baseIp = new URI("http", (String) null, trimmedHost, i, (String) null, (String) null, (String) null).toString();
			// Assigned only after the URI is built, so a host the URI rejects leaves host, port
			// and apiService unchanged.
			this.host = trimmedHost;
			this.port = i;

			// Retrofit checks that the base address ends in "/" and that RemoteApi is an interface
			// extending no other interface; either failure keeps the old apiService.
			this.apiService = new Retrofit.Builder()
				.baseUrl(baseIp)
				.client(httpClient)
				.addConverterFactory(new JsonConverterFactory(new Gson()))
				.build()
				.create(RemoteApi.class);
			this.serverId = null;
		} catch (Throwable thrown) {
			// A URISyntaxException from a bad host reaches the caller unchecked, because connect
			// declares no checked exceptions.
			throw rethrow(thrown);
		}
	}

	/**
	 * Needs isConnected, so calling it right after connect fails until serverId has been set.
	 */
	public void downloadIcon(File file, String iconUrl) throws IOException, URISyntaxException {
		if (!this.isConnected()) {
			throw new IOException("Not connected to the server!!");
		}
		// The URI constructor quotes characters that are illegal in a path, so iconUrl can hold
		// spaces.
		URI uri = new URI("http", (String) null, this.host, this.port != null ? this.port : 0, "/icon/".concat(iconUrl), (String) null, (String) null);
		String iconUri = uri.toString();
		Logger2.debug(logTag, "downloading file: ".concat(iconUri));
		URL url = new URL(iconUri);
		URLConnection urlConnection = url.openConnection();

		InputStream is = null;
		try {
			urlConnection.getContentLength();

			is = new BufferedInputStream(urlConnection.getInputStream());
			RemoteUtils.copyStreamToFile(file, is);
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	public boolean isConnected() {
		return this.serverId != null;
	}

	/**
	 * Requests the same item fields as getViewItem but with null offset and limit, through
	 * remoteApi.getViewItem rather than fetchViewItem.
	 */
	public void searchGetViewItem(ResponseCallback responseCallback,
	                              StackViewItem viewItem) {
		Logger2.debug(logTag, "searchStartGetViewItem");
		RemoteApi remoteApi = apiService;
		Call<JsonObject> cViewItem = remoteApi != null ? remoteApi.getViewItem(
			viewItem.getViewType(),
			viewItem.getIntegerId(),
			viewItem.getService(),
			viewItem.getStringId(),
			viewItem.getOtherIntegerId(),
			viewItem.getStreamingArtistId(),
			viewItem.getOtherStringId(),
			viewItem.getOption(),
			null,
			null) : null;
		if (cViewItem != null) {
			enqueueCall(cViewItem, new ClientCallback(this, responseCallback, 0));
		}
	}

	/**
	 * Example: {"topResults":{…},"tracks":{…},"albums":{…},"viewId":7} gives tops from topResults,
	 * a map holding tracks then albums, and viewId 7.
	 */
	public static void handleSearchResponse(
		RemoteApiClient client,
		Response raw,
		ResponseCallback responseCallback) {
		// When the response test or the body fails, the callback hears of it through onFailure.
		if (raw.isSuccessful()) {
			Object body = raw.body();
			if (body != null) {
				JsonObject jsonObject = (JsonObject) body;
				boolean containsKey = jsonObject.has("topResults");
				JsonElement jsonElement;
				JsonObject topResults;
				Long asLong = null;
				if (containsKey && (jsonElement = jsonObject.get("topResults")) != null) {
					topResults = jsonElement.getAsJsonObject();
				} else {
					// With no topResults key, fromJson is given null and Gson returns null, so the
					// SearchResult gets null tops.
					topResults = null;
				}

				Type topResultsObjType = new RemoteApiClientV2$manageSearchViewItemResponse$topResultsObjType$1().getType();
				SearchResultTops topResultsObject = (SearchResultTops) RemoteUtils.buildClient().fromJson(topResults, topResultsObjType);

				Type sectionType = new RemoteApiClientV2$manageSearchViewItemResponse$sectionType$1().getType();
				// LinkedHashMap keeps sections in the server's key order.
				Map<String, SearchResultSection> result = new LinkedHashMap<>();
				// every key besides the top results and the view id is a result section
				for (String obj : (Set<String>) jsonObject.keySet()) {
					if (!"topResults".equals(obj) && !"viewId".equals(obj)) {
						// Each section value must be a JSON object; any other type makes
						// getAsJsonObject throw.
						JsonObject jsonContent = jsonObject.get(obj).getAsJsonObject();
						SearchResultSection searchResultSection = (SearchResultSection) RemoteUtils.buildClient().fromJson(jsonContent, sectionType);
						// The key is stored on the section so it still knows its id once it is out
						// of the map.
						searchResultSection.setResultId(obj);
						result.put(obj, searchResultSection);
					}
				}
				if (jsonObject.has("viewId")) {
					JsonElement jsonElement4 = jsonObject.get("viewId");
					if (jsonElement4 != null) {
						asLong = jsonElement4.getAsLong();
					}
				}
				// Response.success wraps the parsed result in a 200 response so it matches the
				// callback's Response type.
				responseCallback.onSuccess(Response.success(new SearchResult(topResultsObject, result, asLong)));
			} else {
				responseCallback.onFailure(new Exception("Bad content"));
			}
		} else {
			responseCallback.onFailure(new Exception("HTTP " + raw.code()));
		}
	}

	public void login(Callback callback) {
		Logger2.debug(logTag, "login");
		// Without credentials the method only logs and returns, so callback is never called.
		if (this.password == null || this.username == null) {
			Logger2.error(logTag, "loginInternal: Invalid argument!!!");
			return;
		}
		Call<TokenResponse> token = apiService != null ? apiService.loginRemote(
			this.username,
			this.password,
			true) : null;
		if (token != null) {
			// Goes straight to enqueue with LoginCallback mode 1 instead of through enqueueCall,
			// which uses mode 0.
			token.enqueue(new LoginCallback(this, callback, 1));
		}
	}

	/**
	 * trackurl must not be null, since "url=".concat(null) throws NullPointerException, which is
	 * rethrown.
	 */
	public String buildFileUrl(String trackurl, Integer thumbSize) {
		try {
			URI uri2 = new URI(
				"http", null, host, port != null ?
				port : 0, "/file", "url=".concat(trackurl), null);
			String fileUri = uri2.toString();
			// '&', '=' and '+' are legal in a query, so they are escaped here to keep them inside the url value.
			int queryStart = fileUri.indexOf('?') + 5;
			fileUri = fileUri.substring(0, queryStart) + fileUri.substring(queryStart).replace("&", "%26").replace("=", "%3D").replace("+", "%2B");
			if (thumbSize != null) {
				// width is appended after the escaping so its own '&' and '=' stay as query
				// separators.
				return fileUri + "&width=" + thumbSize;
			}
			return fileUri;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void getSettingsInfos(String id, Callback callback) {
		Logger2.debug(logTag, "settingsGetInfos");
		RemoteApi remoteApi = apiService;
		Call<SettingsInfoDialog> infosDialogCall = null;
		if (remoteApi != null) {
			infosDialogCall = remoteApi.getSettingsInfo(id);
		}
		if (infosDialogCall != null) {
			this.enqueueCall(infosDialogCall, callback);
		}
	}

	public void sendSettingsAction(String id, Callback callback) {
		Logger2.debug(logTag, "settingsSendAction");
		RemoteApi remoteApi = apiService;
		Call<Void> actionCall = null;
		if (remoteApi != null) {
			actionCall = remoteApi.runSettingsAction(id);
		}
		if (actionCall != null) {
			this.enqueueCall(actionCall, callback);
		}
	}

	public void setFilterCriteria(
		StackHeader stackHeader,
		int item,
		RuleRow rule,
		RuleCallback ruleResultCallback
	) {
		Logger2.debug(logTag, "filtersRulesSetCriteria: id=".concat(stackHeader.getId()));
		Call<RuleRow> callApi;

		String temp = null;
		// Enum choices are sent as JSON text, e.g. choices 1 and 3 give "[1,3]"; with no choices
		// the parameter is null.
		if (rule.getEnumChoices() != null) {
			JsonArray array;
			ArrayList<Integer> enumChoices = rule.getEnumChoices();
			if (enumChoices != null) {
				array = new JsonArray();
				for (Integer item2: enumChoices) {
					array.add(item2);
				}
			} else {
				array = null;
			}
			temp = RemoteUtils.buildClient().toJson(array);
		}

		RemoteApi remoteApi = apiService;
		if (remoteApi != null) {
			// item is passed as the second argument, right after the header id, with the rule's
			// comparison and both integer values.
			callApi = remoteApi.setRuleValues(stackHeader.getId(), item,
				rule.getSelectedComparison(),
				rule.getIntegerValue(),
				rule.getIntegerValue2(),
				rule.getStringValue(),
				temp);
		} else {
			callApi = null;
		}

		if (callApi != null) {
			enqueueCall(callApi, ruleResultCallback);
		}
	}

	public void setSortSettings(StackHeader stackHeader,
	                            Boolean active,
	                            Boolean asc,
	                            ArrayList sortCriteria,
	                            Boolean icons,
	                            SortCallback sortSettingsResultCallback) {
		Logger2.debug(logTag, "setSortSettings: id=".concat(stackHeader.getId()));
		Call<SortSettings> call;

		String temp = null;
		if(sortCriteria != null) {
			// Serialized with Gson into one JSON string; null criteria send a null parameter.
			temp = RemoteUtils.buildClient().toJson(sortCriteria);
		}

		RemoteApi remoteApi = apiService;
		if (remoteApi != null) {
			// The Boolean flags go through as given, so null values reach the service unchanged.
			call = remoteApi.setViewSort(stackHeader.getId(), active, asc, temp, icons);
		} else {
			call = null;
		}

		if (call != null) {
			enqueueCall(call, sortSettingsResultCallback);
		}
	}

	public void requestViewStack(NavigationItem navItem, Callback callback) {
		Logger2.debug(logTag, "requestViewStack:");

		Call<ViewStackPage> call;
		RemoteApi uh = apiService;
		if (uh != null) {
			// Six NavigationItem fields make up the request; integer and string ids go in separate
			// parameters.
			call = uh.getViewStack(
				navItem.getViewType(),
				navItem.getIntegerId(),
				navItem.getService(),
				navItem.getStringId(),
				navItem.getOption(),
				navItem.getOtherStringId());
		} else {
			call = null;
		}

		if (call != null) {
			enqueueCall(call, callback);
		}
	}

	public void sendPlaybackAction(Playback.PlaybackAction action, ActionCallback callback) {
		Logger2.debug(logTag, "sendPlaybackAction: " + action);

		RemoteApi uh = apiService;
		Call<Void> call;
		if (uh != null) {
			// The enum action is passed as is; the service's converter decides how it is written.
			call = uh.performTransportAction(action);
		} else {
			call = null;
		}

		if (call != null) {
			enqueueCall(call, callback);
		}
	}

	public void sendPlaybackRepeat(Playback.PlaybackRepeatMode mode, ActionCallback callback) {
		Logger2.debug(logTag, "sendPlaybackRepeat");

		RemoteApi uh = apiService;
		Call<Void> call;
		if (uh != null) {
			call = uh.setRepeatMode(mode);
		} else {
			call = null;
		}

		if (call != null) {
			enqueueCall(call, callback);
		}
	}

	public void addViewItemToPlayQueue(StackViewItem viewItem, Playqueue.PlayqueueAction action, Long position, Boolean queuemanvisible, Callback callback) {
		Logger2.debug(logTag, "playQueueAddViewItem");

		Call<Void> call;
		RemoteApi uh = this.apiService;
		if (uh != null) {
			// Sends the same eight item fields as getViewItem, plus the queue action, position and
			// visibility flag.
			call = uh.addViewItemToPlayqueue(
				viewItem.getViewType(),
				viewItem.getIntegerId(),
				viewItem.getService(),
				viewItem.getStringId(),
				viewItem.getOtherIntegerId(),
				viewItem.getStreamingArtistId(),
				viewItem.getOtherStringId(),
				viewItem.getOption(),
				action,
				position,
				queuemanvisible);
		} else {
			call = null;
		}

		if (call != null) {
			enqueueCall(call, callback);
		}
	}

	public void reorderPlayqueueTracks(ArrayList trackIds, long targetIdx, Callback callback) {
		Logger2.debug(logTag, "playqueueReorderTracks");
		// trackIds is passed with the "," separator and LongFormatter.FORMATTER_0.
		String trackIdList = CollectionsKt.joinToString(trackIds, ",", "", "", -1, "...", LongFormatter.FORMATTER_0);

		Call<Void> reorderPlayQueueTracks;
		RemoteApi uh = this.apiService;
		if (uh != null) {
			reorderPlayQueueTracks = uh.reorderPlayqueue(trackIdList, targetIdx);
		} else {
			reorderPlayQueueTracks = null;
		}

		if (reorderPlayQueueTracks != null) {
			this.enqueueCall(reorderPlayQueueTracks, callback);
		}
	}

	/** reorderPlayqueueTracks under the name the main screen's track move calls. */
	public void movePlayqueueTracks(ArrayList trackIds, long targetIdx, Callback callback) {
		reorderPlayqueueTracks(trackIds, targetIdx, callback);
	}

	public void deletePlayqueueTracks(ArrayList trackIds, Callback callback) {
		Logger2.debug(logTag, "playqueueDeleteTracks");
		// The same call as in reorder, but with LongFormatter.FORMATTER_1.
		String trackIdList = CollectionsKt.joinToString(trackIds, ",", "", "", -1, "...", LongFormatter.FORMATTER_1);

		Call<Void> removePlayqueueTracks;
		RemoteApi uh = this.apiService;
		if (uh != null) {
			removePlayqueueTracks = uh.removePlayqueueTracks(trackIdList);
		} else {
			removePlayqueueTracks = null;
		}

		if (removePlayqueueTracks != null) {
			this.enqueueCall(removePlayqueueTracks, callback);
		}
	}

	public void renamePlaylist(Playlist playlist, String title, Callback callback) {
		Logger2.debug(logTag, "playlistRename");
		RemoteApi rap = this.apiService;
		Call<Void> call = null;
		if (rap != null) {
			call = rap.renamePlaylist(playlist.getPlaylist_id(),
				playlist.getService(),
				playlist.getStreamingId(),
				title);
		}
		if (call != null) {
			// ResponseHandler gets the playlist and new title along with the callback, in mode 1.
			this.enqueueCall(call, new ResponseHandler(callback, playlist, title, 1));
		}
	}

	public void deletePlaylist(Playlist playlist, Callback callback) {
		Logger2.debug(logTag, "playlistDelete");
		Call<Void> call;
		RemoteApi rap = this.apiService;
		if (rap != null) {
			// A playlist is identified by three fields together: its id, service and streaming id.
			call = rap.deletePlaylist(playlist.getPlaylist_id(),
				playlist.getService(),
				playlist.getStreamingId());
		} else {
			call = null;
		}
		if (call != null) {
			this.enqueueCall(call, callback);
		}
	}

	public void getPlaylists(Long maxTracksPerPlaylist,
	                         Boolean sortedReversed,
	                         String query,
	                         Boolean withStreamingPlaylists,
	                         Callback callback) {
		Logger2.debug(logTag, "getPlaylists");
		Call<List<Playlist>> call;
		RemoteApi rap = this.apiService;
		if (rap != null) {
			// Null arguments are passed through to the service unchanged.
			call = rap.getPlaylists(
				maxTracksPerPlaylist,
				sortedReversed,
				query,
				withStreamingPlaylists);
		} else {
			call = null;
		}

		if (call != null) {
			this.enqueueCall(call, callback);
		}
	}

	public void getSourceList(Callback callback) {
		Logger2.debug(logTag, "getSourceList:");
		Call<SourceListResponse> call;
		RemoteApi uh = this.apiService;
		if (uh != null) {
			call = uh.getSourceList();
		} else {
			call = null;
		}
		if (call != null) {
			this.enqueueCall(call, callback);
		}
	}

	/** getSourceList under the name the connect sequence calls. */
	public void submit(Callback callback) {
		getSourceList(callback);
	}

	/** getSourceList under the name the test screen calls. */
	public void request(Callback callback) {
		getSourceList(callback);
	}

	/**
	 * Retrofit's enqueue runs the request asynchronously, and a Call can be enqueued only once, so
	 * each Call passed here must be new.
	 */
	public void enqueueCall(Call call, Callback callback) {
		call.enqueue(new LoginCallback(this, callback, 0));
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/** sendSettingsAction under the name the settings tab screen calls. */
	public void sendAction(String id, Callback callback) {
		sendSettingsAction(id, callback);
	}

	/** getSettingsInfos under the name the settings tab screen calls. */
	public void fetchInfo(String id, Callback callback) {
		getSettingsInfos(id, callback);
	}

	/** The client's shared RemoteUtils (utils), under the name the filter and search screens read. */
	public static final RemoteUtils jsonHelper = utils;
}

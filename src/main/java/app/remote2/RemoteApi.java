/*
 * Declares the HTTP endpoints of a remote player server as a Retrofit interface. It covers
 * sources, audio analysis, account and streaming logins, transport, settings, the local library,
 * pairing, view filters and sorts, search, view items, favorites, playlists and the playqueue.
 * Calling a method only builds a Call; no request is sent until the caller runs execute() or
 * enqueue(), and each Call can be run once. The default methods hold no logic of their own: each
 * forwards to an annotated method under a second name, so both names send the same request. In
 * form-encoded requests, a null boxed argument leaves its field out of the body, so callers send
 * only the fields that apply.
 */
package app.remote2;

import com.peldelin.aremote.appv2.remote.model.AccountAuthCode;
import com.peldelin.aremote.appv2.remote.model.AccountStartLogin;
import com.peldelin.aremote.appv2.remote.model.RendaVanResponse;
import com.peldelin.aremote.appv2.remote.model.FilterRow;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.peldelin.aremote.appv2.remote.model.PairingResponse;
import com.peldelin.aremote.appv2.remote.model.Playback;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.peldelin.aremote.appv2.remote.model.RuleCriteria;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.peldelin.aremote.appv2.remote.model.SourceListResponse;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StartupPhase;
import com.peldelin.aremote.appv2.remote.model.TokenResponse;
import com.peldelin.aremote.appv2.remote.model.Version;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;
import com.peldelin.aremote.appv2.remote.model.WaveForm;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolderResult;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsAudioItems;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsInfoDialog;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLoginAuthUriResponse;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsTab;

import java.util.List;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit can implement this only because it is an interface. On a Java 8 or later platform,
 * Retrofit runs the default methods as ordinary code instead of treating them as endpoints, so
 * they carry no HTTP annotations.
 */
public interface RemoteApi {

    /** The log tag of the requests (RemoteApiClient's), as the settings screens name it. */
    String TAG = RemoteApiClient.TAG;

    //                                                                                          { sources }
    @GET("/sourcelist")
    Call<SourceListResponse> getSourceList();

    //                                                                                           { rendavan }
    @GET("/audioanalysis/rendavan/help")
    Call<String> getRendaVanHelp();

    /**
     * A POST with no parameters sends an empty body. The Void result reports only whether the
     * request was accepted, so the analysis output must be read through getRendaVanResults below.
     */
    @POST("/audioanalysis/rendavan")
    Call<Void> startRendaVan();

    /**
     * Returns the analysis results as a RendaVanResponse. The call is separate from the start
     * request, so a caller that reads too early gets whatever the server holds at that moment.
     */
    @GET("/audioanalysis/rendavan/results")
    Call<RendaVanResponse> getRendaVanResults();

    //                                                                                            { account }
    @GET("/account/startLogin")
    Call<AccountStartLogin> startAccountLogin();

    /** startAccountLogin, under the name the callers call. */
    default Call<AccountStartLogin> getAccountStartLogin() {
        // Every call to the alias builds a new Call. A caller that wants to retry must call again
        // or clone the Call, because a Call that has already run cannot be executed a second time.
        return startAccountLogin();
    }

    /**
     * The form carries two fields, codeUri and uuid. If either argument is null, that field is
     * left out of the body, not sent empty.
     */
    @FormUrlEncoded
    @POST("/account/authCode")
    Call<AccountAuthCode> getAccountAuthCode(@Field("codeUri") String codeUri, @Field("uuid") String uuidPropertyValue);

    /** getAccountAuthCode, under the name the callers call. */
    default Call<AccountAuthCode> sendAccountAuthCode(String codeUri, String uuidPropertyValue) {
        return getAccountAuthCode(codeUri, uuidPropertyValue);
    }



    //                                                                                         { Transport }
    @FormUrlEncoded
    @POST("/transport/seek")
    Call<Void> seek(@Field("position") double simtimeSeconds);

    /** seek, under the name the callers call. */
    default Call<Void> playbackSeek(double simtimeSeconds) {
        return seek(simtimeSeconds);
    }

    /**
     * The primitive double is always sent as its string form, so 0.5 goes over the wire as
     * linearvalue=0.5. Range checks, if any, are left to the server, because no clamping happens
     * here.
     */
    @FormUrlEncoded
    @POST("/transport/volume")
    Call<Void> setVolume(@Field("linearvalue") double linearvalue);

    /** setVolume, under the name the callers call. */
    default Call<Void> playbackVolume(double linearvalue) {
        return setVolume(linearvalue);
    }

    /** setVolume, under the name the main screen's volume keys call. */
    default Call<Void> setPlaybackVolume(double linearvalue) {
        // Produces the same /transport/volume request as playbackVolume above. Both aliases end in
        // setVolume, so a change to the field name there reaches both.
        return setVolume(linearvalue);
    }

    /**
     * A primitive boolean, so the field is always present, as mute=true or mute=false.
     */
    @FormUrlEncoded
    @POST("/transport/mute")
    Call<Void> setMute(@Field("mute") boolean mute);

    /**
     * The enum is turned into its string form by the Retrofit string converter, or by toString()
     * when no converter is registered. Renaming a constant can therefore change the value the
     * server receives.
     */
    @FormUrlEncoded
    @POST("/transport/repeat")
    Call<Void> setRepeatMode(@Field("mode") Playback.PlaybackRepeatMode mode);

    /**
     * Like setMute, the primitive boolean makes the shuffle field always present.
     */
    @FormUrlEncoded
    @POST("/transport/shuffle")
    Call<Void> setShuffle(@Field("shuffle") boolean shuffle);

    /** setShuffle, under the name the callers call. */
    default Call<Void> playbackShuffle(boolean shuffle) {
        return setShuffle(shuffle);
    }

    //                                                                                         { Settings }
    @GET("/settings")
    Call<List<SettingsTab>> getSettingsTabs();

    /** getSettingsTabs, under the name the callers call. */
    default Call<List<SettingsTab>> settingsGetTabs() {
        return getSettingsTabs();
    }

    /**
     * With encoded=true, the id goes into the path unchanged. A slash in it adds path segments, so
     * "audio/x" requests /settings/audio/x. The caller must percent-encode any reserved characters
     * itself, and a null id makes Retrofit throw.
     */
    @GET("/settings/{id}")
    Call<List<SettingsItem>> getSetting(@Path(value = "id", encoded = true) String id);

    /** getSetting, under the name the callers call. */
    default Call<List<SettingsItem>> getSettingsItems(String id) {
        return getSetting(id);
    }

    /**
     * This uses the same /settings/{...} template as getSetting but without encoded=true, so a
     * slash in actionId is escaped to %2F and stays inside one segment. The two methods also parse
     * the response into different types.
     */
    @GET("/settings/{actionId}")
    Call<SettingsInfoDialog> getSettingsInfoDialog(@Path("actionId") String actionId);

    /** getSettingsInfoDialog, under the name the callers call. */
    default Call<SettingsInfoDialog> getSettingsInfo(String actionId) {
        return getSettingsInfoDialog(actionId);
    }

    /**
     * The paramId is inserted raw, as in getSetting, so a hierarchical id keeps its slashes. The
     * new value always travels as a string form field.
     */
    @FormUrlEncoded
    @POST("/settings/parameter/{paramId}")
    Call<Void> setSettingParameter(@Path(value = "paramId", encoded = true) String id, @Field(value = "value") String value);

    /** setSettingParameter, under the name the callers call. */
    default Call<Void> setSettingValue(String id, String value) {
        return setSettingParameter(id, value);
    }

    /**
     * Triggers a server-side action with an empty POST body. The action id is path-encoded, so it
     * must name a single segment.
     */
    @POST("/settings/action/{actionId}")
    Call<Void> runSettingsAction(@Path("actionId") String actionId);


    //                                      { Settings => Audio & Storage & About... }
    @GET("/settings/audio")
    Call<SettingsAudioItems> getAudioSettings();

    /** getAudioSettings, under the name the callers call. */
    default Call<SettingsAudioItems> settingsGetAudioItems() {
        return getAudioSettings();
    }

    /**
     * A fixed path that getSetting("credits") would also reach, but the response is parsed as a
     * SettingsInfoDialog instead of a list of items.
     */
    @GET("/settings/credits")
    Call<SettingsInfoDialog> getCredits();

    /** getCredits, under the name the callers call. */
    default Call<SettingsInfoDialog> getMyaccountCredits() {
        return getCredits();
    }

    /**
     * Fetches the URI the login flow must open for a streaming service. The result comes back as a
     * SettingsLoginAuthUriResponse for the caller to act on.
     */
    @GET("/settings/streaming/{serviceId}/loginauthuri")
    Call<SettingsLoginAuthUriResponse> getLoginAuthUri(@Path("serviceId") String serviceId);

    /** getLoginAuthUri, under the name the callers call. */
    default Call<SettingsLoginAuthUriResponse> streamingLoginGetAuthUri(String serviceId) {
        return getLoginAuthUri(serviceId);
    }

    /**
     * Sends back the full response URI as a form field. Form encoding escapes its own ? and &
     * characters, so the query parameters reach the server intact.
     */
    @FormUrlEncoded
    @POST("/settings/streaming/{serviceId}/loginoauthcode")
    Call<Void> loginStreamingWithOauthCode(@Path("serviceId") String serviceId, @Field("responseuri") String responseUri);

    /** loginStreamingWithOauthCode, under the name the callers call. */
    default Call<Void> settingsStreamingLoginAuthCode(String serviceId, String responseUri) {
        return loginStreamingWithOauthCode(serviceId, responseUri);
    }

    /**
     * The username and password travel as form fields in the POST body, not in the URL or query
     * string.
     */
    @FormUrlEncoded
    @POST("/settings/streaming/{serviceId}/loginlegacy")
    Call<Void> loginStreamingLegacy(@Path("serviceId") String serviceId, @Field("username") String username, @Field("password") String password);

    /** loginStreamingLegacy, under the name the callers call. */
    default Call<Void> streamingLoginLegacy(String serviceId, String username, String password) {
        return loginStreamingLegacy(serviceId, username, password);
    }

    /**
     * Posts an empty body to the service's logout path. The method name is kept as written, and
     * the streamingLogout alias below forwards to it.
     */
    @POST("/settings/streaming/{serviceId}/logout")
    Call<Void> loginStreamingWithOauthCode_logout(@Path("serviceId") String serviceId);

    /** loginStreamingWithOauthCode_logout, under the name the callers call. */
    default Call<Void> streamingLogout(String serviceId) {
        return loginStreamingWithOauthCode_logout(serviceId);
    }

    /**
     * Every value field is a boxed type or a String, so a null is left out of the form. That lets
     * one endpoint serve every comparison: with integerValue=5 and integerValue2=null, the body
     * carries integerValue=5 but no integerValue2. The rule index is a primitive int, so it is
     * always placed in the path.
     */
    @FormUrlEncoded
    @POST("/view/filters/{id}/rule/{ruleIndex}/values")
    Call<RuleRow> setRuleValues(@Path("id") String id, @Path("ruleIndex") int ruleIndex, @Field(value = "selectedComparison") String comparison,
            @Field(value = "integerValue") Long integerValue, @Field(value = "integerValue2") Long integerValue2,
            @Field(value = "stringValue") String stringValue, @Field(value = "enumChoices") String enumChoices);

    @GET("/settings/streaming/{serviceId}")
    Call<SettingsStreamingInfos> getStreamingSettings(@Path("serviceId") String serviceId);

    /**
     * Both path parts are encoded normally, so a serviceId or settingKey containing a slash stays
     * one segment. The value is always sent as a string.
     */
    @FormUrlEncoded
    @POST("/settings/streaming/{serviceId}/parameter/{settingKey}")
    Call<Void> setStreamingParameter(@Path("serviceId") String serviceId, @Path("settingKey") String settingKey, @Field(value = "value") String value);

    /**
     * The engine is a plain string field. Null omits it, leaving a body with no engine field.
     */
    @FormUrlEncoded
    @POST("/settings/audio/engine")
    Call<Void> setAudioEngine(@Field(value = "engine") String engine);

    /**
     * The source list order goes over as one string, so any list structure must be serialized by
     * the caller.
     */
    @FormUrlEncoded
    @POST("/settings/appearance/sourcelistorder")
    Call<Void> setSourceListOrder(@Field(value = "order") String order);

    /** setSourceListOrder, under the name the callers call. */
    default Call<Void> settingsSetSourceListOrder(String order) {
        return setSourceListOrder(order);
    }

    /**
     * The wire field is named interface, whatever the parameter is called in Java.
     */
    @FormUrlEncoded
    @POST("/settings/audio/networkInterface")
    Call<Void> setNetworkInterface(@Field(value = "interface") String selectedNetworkInterface);

    /** setNetworkInterface, under the name the callers call. */
    default Call<Void> setActiveNetworkInterface(String selectedNetworkInterface) {
        return setNetworkInterface(selectedNetworkInterface);
    }

    /**
     * Every numeric field is a boxed Integer, so the caller can send a partial device record. Each
     * null parameter is dropped from the form; only the non-null ones, including uid, reach the
     * server.
     */
    @FormUrlEncoded
    @POST("/settings/audio/device")
    Call<Void> saveAudioDevice(
            @Field(value = "uid") String uid,
            @Field(value = "modelId") String modelId,
            @Field(value = "name") String name,
            @Field(value = "type") Integer type,
            @Field(value = "deviceType") String selectedDeviceType,
            @Field(value = "dopLevel") Integer dopLevel,
            @Field(value = "overrideMqa") Integer overrideMqa,
            @Field(value = "uPnPMaxPcm") Integer uPnPMaxPcm,
            @Field(value = "uPnPMaxDsd") Integer uPnPMaxDsd,
            @Field(value = "uPnPMaxBitdepth") Integer uPnPMaxBitdepth,
            @Field(value = "upnpAvoidRawPcm") Integer upnpAvoidRawPcm,
            @Field(value = "uPnPUniversalGapless") Integer uPnPUuniversalCompatibility,
            @Field(value = "chromecastForceHires") Integer chromecastForceHires);

    /**
     * A primitive int, so level is always present; a level of 0 is sent as level=0 and not
     * omitted.
     */
    @FormUrlEncoded
    @POST("/settings/audio/subscribe")
    Call<Void> subscribeAudioLevel(@Field(value = "level") int level);

    @FormUrlEncoded
    @POST("/settings/local/addfolder")
    Call<Void> addLocalFolder(@Field(value = "folder") String folder);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/settings/local/folder", hasBody = true)
    Call<Void> removeLocalFolder(@Field(value = "folder") String folder);

    /**
     * The arguments are URL query parameters, not form fields. Retrofit encodes them, and it drops
     * a null one, so a null fileExtensions asks for the folder with no extension filter field at
     * all.
     */
    @GET("/settings/local/subfolders")
    Call<LocalFolderResult> getLocalSubfolders(@Query("folder") String folder, @Query("fileExtensions") String fileExtensions);

    @FormUrlEncoded
    @POST("/settings/local/resyncfolder")
    Call<Void> resyncLocalFolder(@Field(value = "folder") String folder);

    /**
     * Declared as Call<String>, so the Retrofit instance needs a converter that can produce a
     * plain String. Otherwise building this method fails.
     */
    @GET("/settings/local/fingerprintingProgress")
    Call<String> getFingerprintingProgress();

    /**
     * The backup destination is passed as a URI string in the file field, and the response has no
     * body.
     */
    @FormUrlEncoded
    @POST("/settings/local/backup")
    Call<Void> backupLocalLibrary(@Field(value = "file") String fileUri);

    /**
     * Uses the same file field as the backup call, but posts it to the import path.
     */
    @FormUrlEncoded
    @POST("/settings/local/import")
    Call<Void> importLocalLibrary(@Field(value = "file") String fileUri);

    /**
     * All the ids travel in one string field, so the caller must serialize the list itself. Like
     * the other DELETE-with-form calls, this needs hasBody=true.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/settings/local/trashedTracks", hasBody = true)
    Call<Void> removeTrashedTracks(@Field(value = "trashedTrackIds") String trashedTrackIds);

    /**
     * Takes the same trashedTrackIds string as the removal call, so one serialized id list can be
     * used for either action.
     */
    @FormUrlEncoded
    @POST("/settings/local/restoreTrashedTracks")
    Call<Void> restoreTrashedTracks(@Field(value = "trashedTrackIds") String trashedTrackIds);

    /**
     * Album ids are joined into a single field by the caller, as with the trashed-track calls.
     */
    @FormUrlEncoded
    @POST("/settings/local/albumsRgAnalysis")
    Call<Void> analyzeAlbumsReplayGain(@Field(value = "albumIds") String albumIds);

    @GET("/iconlist")
    Call<List<String>> getIconList();


    /**
     * The server returns the updated StackHeader right away, so the header can be refreshed
     * without a separate getStackHeader request.
     */
    @FormUrlEncoded
    @POST("/view/vignettesViewType/{id}")
    Call<StackHeader> setVignettesViewType(@Path("id") String id, @Field(value = "vignettesViewType") String vignettesViewType);


    //                                                                                         { RE/Mote }
    @FormUrlEncoded
    @POST("/remote/login")
    Call<TokenResponse> loginRemote(
            @Field("uuid") String localUUID,
            @Field("key") String token,
            @Field("supportsViewReload") boolean supportsViewReload
    );

    /**
     * canNoCode is a String rather than a boolean, so the caller chooses its exact wire text. A
     * null leaves it out.
     */
    @FormUrlEncoded
    @POST("/remote/pairing")
    Call<PairingResponse> pairRemote(
            @Field("command") String command,
            @Field("uuid") String clientUUID,
            @Field("name") String clientName,
            @Field("canNoCode") String canNoCode
    );

    /** pairRemote, under the name the callers call. */
    default Call<PairingResponse> pairingInitiate(String command, String clientUUID, String clientName, String canNoCode) {
        return pairRemote(command, clientUUID, clientName, canNoCode);
    }

    /**
     * Posts to the same /remote/pairing path as pairRemote but sends userKey in place of name and
     * canNoCode. Only the command and the fields present tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("/remote/pairing")
    Call<PairingResponse> pairRemoteWithKey(
            @Field("command") String command,
            @Field("uuid") String clientUUID,
            @Field("userKey") String userKey
    );

    /** pairRemoteWithKey, under the name the callers call. */
    default Call<PairingResponse> pairingRequestKey(String command, String clientUUID, String userKey) {
        return pairRemoteWithKey(command, clientUUID, userKey);
    }

    //                                                                                        { Command }
    @POST("/transport/{action}")
    Call<Void> performTransportAction(@Path("action") Playback.PlaybackAction action);

    /**
     * Returns the server version with no parameters.
     */
    @GET("/version")
    Call<Version> getVersion();

    /**
     * Reads the filter settings of the view whose id is placed in the path.
     */
    @GET("/view/filters/{id}")
    Call<FiltersSettings> getFilters(@Path("id") String id);

    /**
     * Changes how the rules combine. The updated FiltersSettings comes back, so the caller can
     * redraw without another GET.
     */
    @FormUrlEncoded
    @POST("/view/filters/{id}/rulesCompound")
    Call<FiltersSettings> setRulesCompound(@Path("id") String id, @Field(value = "rulesCompound") String rulesCompound);

    /**
     * An empty POST that appends a rule. The returned settings include it, and its index can be
     * used in the rule calls below.
     */
    @POST("/view/filters/{id}/addRule")
    Call<FiltersSettings> addFilterRule(@Path("id") String id);

    @DELETE("/view/filters/{id}/rule/{ruleIndex}")
    Call<FiltersSettings> deleteFilterRule(@Path("id") String id, @Path("ruleIndex") int ruleIndex);

    /**
     * Lists the criteria names that can be offered for a new filter row.
     */
    @GET("/view/filters/{id}/filter/availableCriteria")
    Call<List<String>> getAvailableFilterCriteria(@Path("id") String id);

    /**
     * Despite the get prefix, this is a POST that selects a criterion by its index and returns the
     * updated FilterRow.
     */
    @FormUrlEncoded
    @POST("/view/filters/{id}/filter/{filterIndex}/criteria")
    Call<FilterRow> getFilterCriteria(@Path("id") String id, @Path("filterIndex") int filterIndex, @Field(value = "criteriaIndex") int criteriaIndex);

    /**
     * The selected indexes go in one string field. The caller chooses the format, for example a
     * serialized list.
     */
    @FormUrlEncoded
    @POST("/view/filters/{id}/filter/{filterIndex}/selectedValues")
    Call<FilterRow> setFilterSelectedValues(@Path("id") String id, @Path("filterIndex") int filterIndex, @Field(value = "selectedValuesIndexes") String selectedValuesIndexes);

    /**
     * Unlike the filter criteria above, rule criteria come back as RuleCriteria objects, not plain
     * strings.
     */
    @GET("/view/filters/{id}/rule/availableCriteria")
    Call<List<RuleCriteria>> getAvailableRuleCriteria(@Path("id") String id);

    /**
     * Sets a rule's criterion by id, not by index. The updated RuleRow comes back for
     * setRuleValues to use.
     */
    @FormUrlEncoded
    @POST("/view/filters/{id}/rule/{ruleIndex}/criteria")
    Call<RuleRow> setRuleCriteria(@Path("id") String id, @Path("ruleIndex") int ruleIndex, @Field(value = "criteriaId") String criteriaId);

    /**
     * Reads a single rule by its position in the filter.
     */
    @GET("/view/filters/{id}/rule/{ruleIndex}")
    Call<RuleRow> getFilterRule(@Path("id") String id, @Path("ruleIndex") int ruleIndex);

    /**
     * Removes a filter row and returns the settings that remain.
     */
    @DELETE("/view/filters/{id}/filter/{filterIndex}")
    Call<FiltersSettings> deleteFilter(@Path("id") String id, @Path("filterIndex") int filterIndex);

    /**
     * Reads one filter row at the given index.
     */
    @GET("/view/filters/{id}/filter/{filterIndex}")
    Call<FilterRow> getFilterRow(@Path("id") String id, @Path("filterIndex") int filterIndex);

    /**
     * An empty POST that appends a filter row and returns the full settings.
     */
    @POST("/view/filters/{id}/addFilter")
    Call<FiltersSettings> addFilter(@Path("id") String id);

    /**
     * Reads the waveform for the current playback.
     */
    @GET("/transport/waveform")
    Call<WaveForm> getWaveForm();

    /**
     * The forceseek flag is a primitive boolean, so it is always sent. This endpoint is separate
     * from the /transport/{action} form because it carries that field.
     */
    @FormUrlEncoded
    @POST("/transport/previous")
    Call<Void> previousTrack(@Field("forceseek") boolean forceSeek);

    /** previousTrack, under the name the callers call. */
    default Call<Void> playbackPrevious(boolean forceSeek) {
        return previousTrack(forceSeek);
    }

    @HTTP(method = "DELETE", path = "/playqueue")
    Call<Void> clearPlayqueue();

    /**
     * Reads the sort settings for one view.
     */
    @GET("/view/sort/{id}")
    Call<SortSettings> getViewSort(@Path("id") String id);

    /** getViewSort, under the name the callers call. */
    default Call<SortSettings> getSortSettings(String id) {
        return getViewSort(id);
    }

    /**
     * An empty POST that applies the sort on the server. It returns no body, so a caller that
     * needs the new state must fetch it again.
     */
    @POST("/view/sort/{id}/bake")
    Call<Void> bakeViewSort(@Path("id") String id);

    /** bakeViewSort, under the name the callers call. */
    default Call<Void> sortBake(String id) {
        return bakeViewSort(id);
    }

    /**
     * Unlike bakeViewSort, this returns the restored SortSettings in its response.
     */
    @POST("/view/sort/{id}/revert")
    Call<SortSettings> revertViewSort(@Path("id") String id);

    /** revertViewSort, under the name the callers call. */
    default Call<SortSettings> sortRevert(String id) {
        return revertViewSort(id);
    }

    /**
     * The three flags are boxed Booleans, so a null leaves that flag out and only the flags given
     * are sent. For example, sortOptionActive=true with the others null sends only that flag plus
     * any non-null sortCriterias.
     */
    @FormUrlEncoded
    @POST("/view/sort/{id}")
    Call<SortSettings> setViewSort(@Path("id") String id, @Field("sortOptionActive") Boolean sortOptionActive, @Field("sortGroupingActive") Boolean sortGroupingActive, @Field("sortCriterias") String sortCriterias,
            @Field("setCriteriasForAllViews") Boolean setCriteriasForAllViews);

    //                                                                { Search }
    @POST("/search/newquery")
    @FormUrlEncoded
    Call<JsonObject> updateSearchQuery(@Field("query") String searchQuery);

    /**
     * Stores a query under the same field name that updateSearchQuery uses for a live search.
     */
    @POST("/search/savequery")
    @FormUrlEncoded
    Call<Void> saveSearchQuery(@Field("query") String query);

    /**
     * Returns the saved queries as plain strings.
     */
    @GET("/search/pastqueries")
    Call<List<String>> getPastQueries();

    //                                                                                      { View items }
    @FormUrlEncoded
    @POST("/view/item")
    Call<JsonObject> getViewItem(
            @Field("viewType") String viewType,
            @Field("integerId") Long integerId,
            @Field("service") String service,
            @Field("stringId") String stringId,
            @Field("otherIntegerId") Long otherIntegerId,
            @Field("streamingArtistId") Long streamingArtistId,
            @Field("otherStringId") String otherStringId,
            @Field("option") Boolean option,
            @Field("offset") Integer offset,
            @Field("limit") Integer limit
    );

    // Same request as getViewItem
    @FormUrlEncoded
    @POST("/view/item")
    Call<JsonObject> fetchViewItem(
            @Field("viewType") String viewType,
            @Field("integerId") Long integerId,
            @Field("service") String service,
            @Field("stringId") String stringId,
            @Field("otherIntegerId") Long otherIntegerId,
            @Field("streamingArtistId") Long streamingArtistId,
            @Field("otherStringId") String otherStringId,
            @Field("option") Boolean option,
            @Field("offset") Integer offset,
            @Field("limit") Integer limit
    );



    //                                                                          { Favorites Settings }
    @FormUrlEncoded
    @POST("/favorites/artist")
    Call<Void> addFavoriteArtist(@Field("artist_id") Long artistId, @Field("service") String service, @Field("streamingId") Long streamingArtistId);

    /**
     * Album favorites also carry objectSource, which artist and track favorites do not. A null
     * leaves it out.
     */
    @FormUrlEncoded
    @POST("/favorites/album")
    Call<Void> addFavoriteAlbum(@Field("album_id") Long albumId, @Field("service") String service, @Field("streamingId") String streamingAlbumId, @Field("objectSource") String objectSource);

    /**
     * The streaming track id is a String, while the artist call above takes a Long.
     */
    @FormUrlEncoded
    @POST("/favorites/track")
    Call<Void> addFavoriteTrack(@Field("track_id") Long trackId, @Field("service") String service, @Field("streamingId") String streamingTrackId);

    /**
     * Playlists have no local-id field, only service and streamingId.
     */
    @FormUrlEncoded
    @POST("/favorites/playlist")
    Call<Void> addFavoritePlaylist(@Field("service") String service, @Field("streamingId") String streamingTrackId);

    /** addFavoritePlaylist, under the name the callers call. */
    default Call<Void> toggleFavoriteStreamingPlaylist(String service, String streamingTrackId) {
        // The alias name differs from the add* name, but the request is the same single POST, with
        // no read of the current favorite state.
        return addFavoritePlaylist(service, streamingTrackId);
    }

    /**
     * Mirrors addFavoriteArtist field for field but uses a DELETE with a body, so the same
     * arguments that added a favorite can remove it.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/favorites/artist", hasBody = true)
    Call<Void> removeFavoriteArtist(@Field("artist_id") Long artistId, @Field("service") String service, @Field("streamingId") Long streamingArtistId);

    /**
     * Carries the same four fields as addFavoriteAlbum, including objectSource.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/favorites/album", hasBody = true)
    Call<Void> removeFavoriteAlbum(@Field("album_id") Long albumId, @Field("service") String service, @Field("streamingId") String streamingAlbumId, @Field("objectSource") String objectSource);

    /**
     * Mirrors addFavoriteTrack as a DELETE with a form body.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/favorites/track", hasBody = true)
    Call<Void> removeFavoriteTrack(@Field("track_id") Long trackId, @Field("service") String service, @Field("streamingId") String streamingTrackId);

    //                                                                                        { Playlists }
    @FormUrlEncoded
    @POST("/playlist/list")
    Call<List<Playlist>> getPlaylists(
            @Field("playlist_id") Long playlistIdPath,
            @Field("iTunesPlaylist") Boolean onAppleLibrary,
            @Field("service") String streamingService,
            @Field("sourceGroups") Boolean sourceGroups
    );


    @HTTP(method = "DELETE", path = "/playlist", hasBody = true)
    @FormUrlEncoded
    Call<Void> deletePlaylist(@Field("playlist_id") Long playlistIdPath, @Field("service") String service, @Field("streamingId") String streamingId);


    /**
     * The playlist type enum is converted to a string the same way as the repeat mode. A null
     * parentId leaves the field out.
     */
    @FormUrlEncoded
    @POST("/playlist/create")
    Call<Playlist> createPlaylist(
            @Field("parentId") Long parentIdPath,
            @Field("service") String streamingService,
            @Field("title") String title,
            @Field("type") Playlist.PlaylistType playlistType
    );

    /**
     * Identifies the playlist by a local id or by a service and streaming id. Each null one is
     * left out, so a caller can send only the pair that applies.
     */
    @FormUrlEncoded
    @POST("/playlist/rename")
    Call<Void> renamePlaylist(
            @Field("playlist_id") Long playlistIdPath,
            @Field("service") String streamingService,
            @Field("streamingId") String streamingPlaylistIdPath,
            @Field("title") String title
    );

    /**
     * playlist_id is a primitive long and always sent. A null destination leaves parentId out of
     * the body entirely.
     */
    @FormUrlEncoded
    @POST("/playlist/move")
    Call<Void> movePlaylist(
            @Field("playlist_id") long playlistIdPath,
            @Field("parentId") Long destinationFolderIdPath
    );

    /** movePlaylist, under the name the callers call. */
    default Call<Void> playlistMove(long playlistIdPath, Long destinationFolderIdPath) {
        return movePlaylist(playlistIdPath, destinationFolderIdPath);
    }


    /**
     * The indexes field takes one string that can hold either uids or indexes. The caller builds
     * that text, and the server reads it.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/playlist/tracks", hasBody = true)
    Call<Void> removePlaylistTracks(
            @Field("playlist_id") Long playlistIdPath,
            @Field("service") String streamingService,
            @Field("streamingId") String streamingPlaylistIdPath,
            @Field("indexes") String uidsOrIndexesListArray
    );

    /** removePlaylistTracks, under the name the callers call. */
    default Call<Void> playlistDeleteTracks(Long playlistIdPath, String streamingService, String streamingPlaylistIdPath, String uidsOrIndexesListArray) {
        return removePlaylistTracks(playlistIdPath, streamingService, streamingPlaylistIdPath, uidsOrIndexesListArray);
    }

    /**
     * Tracks go as a JSON id list in one field. A null insertBefore omits the field, so the
     * request carries no insert position.
     */
    @FormUrlEncoded
    @POST("/playlist/tracks/add")
    Call<Void> addPlaylistTracks(
            @Field("playlist_id") Long playlistIdPath,
            @Field("service") String streamingService,
            @Field("streamingId") String streamingPlaylistIdPath,
            @Field("tracks") String jsonTracksIdList,
            @Field("insertBefore") Long trackIdOrIndex
    );

    /** addPlaylistTracks, under the name the callers call. */
    default Call<Void> playlistAddTracks(Long playlistIdPath, String streamingService, String streamingPlaylistIdPath, String jsonTracksIdList, Long trackIdOrIndex) {
        return addPlaylistTracks(playlistIdPath, streamingService, streamingPlaylistIdPath, jsonTracksIdList, trackIdOrIndex);
    }

    /**
     * Takes a JSON list of sources and a single target in to. A null target leaves the to field
     * out.
     */
    @FormUrlEncoded
    @POST("/playlist/tracks/reorder")
    Call<Void> reorderPlaylistTracks(
            @Field("playlist_id") Long playlistIdPath,
            @Field("service") String streamingService,
            @Field("streamingId") String streamingPlaylistIdPath,
            @Field("from") String jsonForFromTracksIdList,
            @Field("to") Long trackIdOrIndex
    );

    /** reorderPlaylistTracks, under the name the callers call. */
    default Call<Void> playlistReorderTracks(Long playlistIdPath, String streamingService, String streamingPlaylistIdPath, String jsonForFromTracksIdList, Long trackIdOrIndex) {
        return reorderPlaylistTracks(playlistIdPath, streamingService, streamingPlaylistIdPath, jsonForFromTracksIdList, trackIdOrIndex);
    }


    /**
     * Sets the view type of a playlist, addressed by local id, streaming id or Apple-library flag.
     * Any null among them is omitted.
     */
    @FormUrlEncoded
    @POST("/playlist/viewtype")
    Call<Void> setPlaylistViewType(
            @Field("playlist_id") Long playlistIdPath,
            @Field("streamingId") String streamingPlaylistIdPath,
            @Field("service") String streamingService,
            @Field("iTunesPlaylist") Boolean isOnAppleLibrary,
            @Field("viewType") String viewTypeMode
    );


    //                                                                                       { Playqueue  }
    @FormUrlEncoded
    @POST("/playqueue/add/viewitem")
    Call<Void> addViewItemToPlayqueue(
            @Field("viewType") String viewType,
            @Field("integerId") Long integerId,
            @Field("service") String service,
            @Field("stringId") String stringId,
            @Field("otherIntegerId") Long otherIntegerId,
            @Field("streamingArtistId") Long streamingArtistId,
            @Field("otherStringId") String otherStringId,
            @Field("option") Boolean option,
            @Field("insertAction") Playqueue.PlayqueueAction insertAction,
            @Field("itemIndex") Long itemIndex,
            @Field("shuffle") Boolean shuffle
    );

    /**
     * The tracks arrive as one JSON string built by the caller. A null firstTrackToPlay omits that
     * field.
     */
    @FormUrlEncoded
    @POST("/playqueue/add/tracks")
    Call<Void> addTracksToPlayqueue(
            @Field("tracks") String tracksToAddJsonList,
            @Field("insertAction") Playqueue.PlayqueueAction insertAction,
            @Field("firstTrackToPlay") Long firstTrackToPlayForPlay
    );

    /** addTracksToPlayqueue, under the name the callers call. */
    default Call<Void> playQueueAddTracks(String tracksToAddJsonList, Playqueue.PlayqueueAction insertAction, Long firstTrackToPlayForPlay) {
        return addTracksToPlayqueue(tracksToAddJsonList, insertAction, firstTrackToPlayForPlay);
    }

    /**
     * from is a string, so it can carry more than one index. to is a boxed Long and is dropped
     * when null.
     */
    @FormUrlEncoded
    @POST("/playqueue/reorder")
    Call<Void> reorderPlayqueue(
            @Field("from") String shownIndex,
            @Field("to") Long newIndex
    );

    /**
     * This lives under /transport, not /playqueue. The primitive int index is always sent.
     */
    @FormUrlEncoded
    @POST("/transport/playqueue/seek")
    Call<Void> seekPlayqueue(@Field("index") int shownIndex);

    /**
     * The indexes are sent as one string in a DELETE form body, like the playlist track removal.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/playqueue/tracks", hasBody = true)
    Call<Void> removePlayqueueTracks(@Field("indexes") String shownIndexesAsString);


    //                                                                                     { ViewStack  }
    @FormUrlEncoded
    @POST("/view/stack")
    Call<ViewStackPage> getViewStack(
            @Field("viewType") String viewType,
            @Field("integerId") Long integerId,
            @Field("service") String service,
            @Field("stringId") String stringId,
            @Field("option") Boolean option,
            @Field("otherStringId") String otherStringId
    );

    /**
     * The same item fields as getViewItem identify the view, and the primitive int position is
     * always sent, so 0 saves the top of the list.
     */
    @FormUrlEncoded
    @POST("/view/item/scrollposition")
    Call<Void> saveScrollPosition(
            @Field("viewType") String viewType,
            @Field("integerId") Long integerId,
            @Field("service") String service,
            @Field("stringId") String stringId,
            @Field("otherIntegerId") Long otherIntegerId,
            @Field("streamingArtistId") Long streamingArtistId,
            @Field("otherStringId") String otherStringId,
            @Field("option") Boolean option,
            @Field("firstVisibleItemIndex") int position
    );

    /**
     * Reads the header of a stacked view by id. setVignettesViewType returns the same type.
     */
    @GET("/view/header/{id}")
    Call<StackHeader> getStackHeader(@Path("id") String id);

    /**
     * Reads the server's current startup phase with no parameters.
     */
    @GET("/startup/phase")
    Call<StartupPhase> getStartupPhase();

}

/*
 * Models one column filter on a track list: a FilterCriteriaType, a list of selected strings and a
 * title. Its custom Gson deserializer and serializer convert between this object and a JSON object
 * holding title, criteria as a number, selection and a hasNullSelected marker. The enum's lookup
 * map lets the reader turn the number back into a constant.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackColumnFilter {

    public enum FilterCriteriaType {

        //attention! specifier la value puisqu'elle sera utilisé dans l'api
        artist(1), grouping(2), albumTitle(3), albumArtist(4), composer(5), genre(
                6), conductor(7), ensemble(8), soloist(9), period(
                10), style(11), instrument(12), trackRating(
                13), albumRating(14), fileType(15), sampleRate(
                16), bitDepth(17), audioChannels(18), mqaAuthenticity(
                19);

        /**
         * Filled once in the static block from every constant, keyed by its numeric value.
         */
        private static final Map<Integer, FilterCriteriaType> lookup = new HashMap<Integer, FilterCriteriaType>();

        static {
            for (FilterCriteriaType criteria : FilterCriteriaType.values()) {
                lookup.put(criteria.getValue(), criteria);
            }
        }

        // return the FilterCriteriaType associated to value
        public static FilterCriteriaType fromValue(int value) {
            // Returns null for a number no constant carries, so 3 gives albumTitle and 20 gives
            // null.
            return lookup.get(value);
        }

        private int value;

        FilterCriteriaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // Deserializer
    public static class TrackColumnFilterDeserializer implements JsonDeserializer {
        /**
         * Returns null unless both a non-null title and a known criteria are present. A
         * hasNullSelected key, whatever its value, makes selection null; otherwise selection is
         * read as a list of strings.
         */
        @Override
        public TrackColumnFilter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            TrackColumnFilter trackColumnFilter = new TrackColumnFilter();

            // Assumes the element is a JSON object; anything else fails the cast.
            JsonObject jsonObject = (JsonObject) json;

            JsonElement jsonTitle = jsonObject.get("title");
            trackColumnFilter.title = (jsonTitle == null || jsonTitle.isJsonNull()) ? null : jsonTitle.getAsString();
            if (trackColumnFilter.title == null) {
                return null;
            }


            if (jsonObject.has("hasNullSelected")) trackColumnFilter.selection = null;
            else {

                JsonElement jsonSelection = jsonObject.get("selection");

                Type listType = new TypeToken<ArrayList<String>>() {
                }.getType();


                trackColumnFilter.selection = (List) context.deserialize(jsonSelection, listType);
            }
            // criteria
            JsonElement jsonCriteria = jsonObject.get("criteria");

            if (jsonCriteria == null) {
                return null;
            }

            // A criteria that is not a number throws here instead of returning null.
            int criteriaValue = jsonCriteria.getAsInt();

            FilterCriteriaType criteria = FilterCriteriaType.fromValue(criteriaValue);

            if (criteria != null) {
                trackColumnFilter.criteria = criteria;
            } else {
                return null;
            }
            return trackColumnFilter;
        }
    }

    // serializer
    public static class TrackColumnFilterSerializer implements JsonSerializer {
        /**
         * The raw interface makes this Object overload the one Gson calls; it casts and hands over
         * to the typed overload below.
         */
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serialize((TrackColumnFilter) src, typeOfSrc, context);
        }

        /**
         * A null or empty selection is left out entirely. A selection holding a null, such as [a,
         * null], is written with hasNullSelected true, which the deserializer reads back as a null
         * selection.
         */
        public JsonElement serialize(TrackColumnFilter src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject obj = new JsonObject();

            // selection
            if (src.selection == null || src.selection.isEmpty()) {


            } else {
                obj.add("selection",
                        context.serialize(src.selection));
				if (src.selection.contains(null)) {
					obj.addProperty("hasNullSelected", true);
				}
            }

            // The title is written even when null, unlike selection.
            obj.addProperty("title", src.title);

            // criteria
            if (src.criteria != null) {
            // The criteria goes out as its number, so genre is written as 6.
            obj.addProperty("criteria", src.criteria.getValue());
            }

            return obj;
        }

    }

    /**
     * Used by the deserializer, which then fills the fields itself.
     */
    public TrackColumnFilter() {
    }

    public TrackColumnFilter(FilterCriteriaType criteria,
                             List<String> selection, String title) {

        this.criteria = criteria;
        this.selection = selection;
        this.title = title;
    }

    FilterCriteriaType criteria = null;

    List<String> selection = null;

    String title = null;
}

/*
 * Models a boolean filter as a tree of nodes and converts it to and from JSON through Gson. Each
 * Predicate is a constant, a comparison of two PredicateExpression operands, or a compound of
 * child predicates, and predicateType decides which of its fields count. The nested enums give
 * every choice a fixed integer code. The serializer writes only those codes plus the fields of the
 * active type. The deserializer reads them back, returning null instead of throwing when a code is
 * unknown, and hands nested expressions and child lists to the Gson context.
 */
package com.peldelin.aremote.appv1.remote.model.predicate;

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

public class Predicate {
    /**
     * Each enum in this class maps its constants to wire integers, and fromValue returns null for
     * any code that no constant declares, such as 3 here.
     */
    public enum PredicateType {
        constant(0),
        comparison(1),
        compound(2),
        ;
        private int value;

        /**
         * Filled in the static block rather than in the constructor, because enum constants are
         * built before this static field is assigned. Keep this declaration above the block so the
         * map exists when the loop runs.
         */
        private static final Map<Integer, PredicateType> lookup = new HashMap<Integer, PredicateType>();

        static {
            PredicateType[] values = PredicateType.values();
            for (PredicateType e : values)
                lookup.put(e.getValue(), e);
        }

        PredicateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PredicateType fromValue(int value) {
            return lookup.get(value);
        }
    }


    public enum ComparisonType {
        lessThan(0),
        lessThanOrEqualTo(1),
        greaterThan(2),
        greaterThanOrEqualTo(3),
        equalTo(4),
        notEqualTo(5),
        matches(6),
        like(7),
        beginsWith(8),
        endsWith(9),
        inValues(10),
        contains(11),
        between(12),
        ;
        private int value;

        private static final Map<Integer, ComparisonType> lookup = new HashMap<Integer, ComparisonType>();

        static {
            ComparisonType[] values = ComparisonType.values();
            for (ComparisonType e : values)
                lookup.put(e.getValue(), e);
        }

        ComparisonType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ComparisonType fromValue(int value) {
            return lookup.get(value);
        }
    }

    public enum ComparisonOption {
        none(0),
        caseInsensitive(1),
        /**
         * Only the exact codes 0, 1 and 4 map. fromValue of 2, 3 or a sum such as 5 returns null,
         * and the deserializer then drops the whole comparison.
         */
        normalized(4),
        ;
        private int value;

        private static final Map<Integer, ComparisonOption> lookup = new HashMap<Integer, ComparisonOption>();

        static {
            ComparisonOption[] values = ComparisonOption.values();
            for (ComparisonOption e : values)
                lookup.put(e.getValue(), e);
        }

        ComparisonOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ComparisonOption fromValue(int value) {
            return lookup.get(value);
        }
    }

    public enum CompoundType {
        notType(0),
        andType(1),
        orType(2),
        ;
        private int value;

        private static final Map<Integer, CompoundType> lookup = new HashMap<Integer, CompoundType>();

        static {
            CompoundType[] values = CompoundType.values();
            for (CompoundType e : values)
                lookup.put(e.getValue(), e);
        }

        CompoundType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CompoundType fromValue(int value) {
            return lookup.get(value);
        }
    }

    /**
     * Selects which of the fields below are meaningful. The other fields keep the defaults set by
     * the constructors and are neither written to nor read from JSON.
     */
    private PredicateType predicateType;

    // If type is comparison.
    private PredicateExpression leftExpression;
    private PredicateExpression rightExpression;
    private ComparisonType comparisonType;
    private ComparisonOption comparisonOption;

    // If type is constant
    private boolean constantValue;

    // If type is compound
    private CompoundType compoundType;
    private List<Predicate> subPredicates;

    /**
     * Used only by the deserializer, which starts from these defaults and overwrites the fields of
     * the type it reads, so fields of other types are never null.
     */
    private Predicate() {
        predicateType = PredicateType.constant;
        leftExpression = new PredicateExpression();
        rightExpression = new PredicateExpression();
        comparisonType = ComparisonType.equalTo;
        comparisonOption = ComparisonOption.none;
        constantValue = true;
        compoundType = CompoundType.andType;
        subPredicates = new ArrayList<Predicate>();
    }

    /**
     * Each public constructor first assigns the same defaults as the private one and then
     * overwrites the fields of its own type. For example, new Predicate(false) serializes as
     * {"type":0,"value":false}.
     */
    public Predicate(boolean constant) {
        predicateType = PredicateType.constant;
        leftExpression = new PredicateExpression();
        rightExpression = new PredicateExpression();
        comparisonType = ComparisonType.equalTo;
        comparisonOption = ComparisonOption.none;
        constantValue = true;
        compoundType = CompoundType.andType;
        subPredicates = new ArrayList<Predicate>();

        this.predicateType = PredicateType.constant;
        this.constantValue = constant;
    }

    public Predicate(PredicateExpression leftExp, PredicateExpression rightExp, ComparisonType cmp, ComparisonOption cmpOpt) {
        predicateType = PredicateType.constant;
        leftExpression = new PredicateExpression();
        rightExpression = new PredicateExpression();
        comparisonType = ComparisonType.equalTo;
        comparisonOption = ComparisonOption.none;
        constantValue = true;
        compoundType = CompoundType.andType;
        subPredicates = new ArrayList<Predicate>();

        predicateType = PredicateType.comparison;
        leftExpression = leftExp;
        rightExpression = rightExp;
        comparisonType = cmp;
        comparisonOption = cmpOpt;
    }

    /**
     * Same as the four-argument form with ComparisonOption.none. For example, an equalTo
     * comparison writes "comparisonType":4 and "option":0.
     */
    public Predicate(PredicateExpression leftExp, PredicateExpression rightExp, ComparisonType cmp) {
        predicateType = PredicateType.constant;
        leftExpression = new PredicateExpression();
        rightExpression = new PredicateExpression();
        comparisonType = ComparisonType.equalTo;
        comparisonOption = ComparisonOption.none;
        constantValue = true;
        compoundType = CompoundType.andType;
        subPredicates = new ArrayList<Predicate>();

        predicateType = PredicateType.comparison;
        leftExpression = leftExp;
        rightExpression = rightExp;
        comparisonType = cmp;
        comparisonOption = ComparisonOption.none;
    }

    /**
     * Stores the caller's list itself through a plain reference assignment, so later changes to
     * that list change this predicate's children.
     */
    public Predicate(CompoundType compound, List<Predicate> subPredicates) {
        predicateType = PredicateType.constant;
        leftExpression = new PredicateExpression();
        rightExpression = new PredicateExpression();
        comparisonType = ComparisonType.equalTo;
        comparisonOption = ComparisonOption.none;
        constantValue = true;
        compoundType = CompoundType.andType;
        this.subPredicates = new ArrayList<Predicate>();

        predicateType = PredicateType.compound;
        compoundType = compound;
        this.subPredicates = subPredicates;
    }

    /**
     * True only for a constant node that holds true. A comparison or compound node returns false
     * even though its constantValue default is true.
     */
    public boolean isTruePredicate() {
        if (predicateType == PredicateType.constant && constantValue)
            return true;
        else
            return false;
    }

    public boolean getConstantValue() {
        return constantValue;
    }

    /**
     * Does not change predicateType. On a comparison or compound node the value is stored but is
     * neither serialized nor reported by isTruePredicate.
     */
    public void setConstantValue(boolean value) {
        constantValue = value;
    }

    static public class PredicateSerializer implements JsonSerializer<Predicate>
    {
        @Override
        public JsonElement serialize(final Predicate pred, final Type type, final JsonSerializationContext context)
        {
            final JsonObject predicateObject = new JsonObject();

            // The type code is always written. The switch then adds only the keys for that type,
            // for example a compound orType writes {"type":2,"compoundType":2,"subPreds":[...]}.
            predicateObject.addProperty("type", pred.predicateType.getValue());
            switch(pred.predicateType)
            {
                case comparison:
                    predicateObject.addProperty("comparisonType", pred.comparisonType.getValue());
                    predicateObject.addProperty("option", pred.comparisonOption.getValue());
                    // Operands and children go through the Gson context, so their JSON shape comes
                    // from whatever adapters that Gson instance uses for those types.
                    predicateObject.add("left", context.serialize(pred.leftExpression));
                    predicateObject.add("right", context.serialize(pred.rightExpression));
                    break;

                case compound:
                    predicateObject.addProperty("compoundType", pred.compoundType.getValue());
                    predicateObject.add("subPreds", context.serialize(pred.subPredicates));
                    break;

                case constant:
                    predicateObject.addProperty("value", pred.constantValue);
                    break;

            }
            return predicateObject;
        }
    }

    static public class PredicateDeserializer implements JsonDeserializer<Predicate>
    {
        @Override
        public Predicate deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context)
        {
            Predicate pred = new Predicate();
            PredicateType predType;

            // The element must be a JSON object, or the cast throws. "type" must be present,
            // because get returns null for a missing key and getAsInt would then throw.
            final JsonObject predicateObject = (JsonObject) element;

            predType = PredicateType.fromValue(predicateObject.get("type").getAsInt());
            // An unknown code yields null instead of an exception, so callers must handle a null
            // result.
            if (predType == null)
                return null;
            pred.predicateType = predType;

            switch(pred.predicateType) {
                case comparison:
                    ComparisonType cmpType;

                    // Both codes are checked before either field is assigned. "comparisonType" and
                    // "option" are required keys, while "left" and "right" may be absent and then
                    // keep the empty default expressions.
                    cmpType = ComparisonType.fromValue(predicateObject.get("comparisonType").getAsInt());
                    if (cmpType == null)
                        return null;
                    ComparisonOption cmpOpt = ComparisonOption.fromValue(predicateObject.get("option").getAsInt());
                    if (cmpOpt == null)
                        return null;
                    pred.comparisonType = cmpType;
                    pred.comparisonOption = cmpOpt;
                    if (predicateObject.get("left") != null) {
                        PredicateExpression leftExp;
                        JsonElement leftExpObject = predicateObject.get("left");
                        leftExp = context.deserialize(leftExpObject, PredicateExpression.class);
                        pred.leftExpression = leftExp;
                    }
                    if (predicateObject.get("right") != null) {
                        PredicateExpression rightExp;
                        JsonElement rightExpObject = predicateObject.get("right");
                        rightExp = context.deserialize(rightExpObject, PredicateExpression.class);
                        pred.rightExpression = rightExp;
                    }
                    break;

                case compound:
                    CompoundType compoundType = CompoundType.fromValue(predicateObject.get("compoundType").getAsInt());
                    if (compoundType == null)
                        return null;
                    JsonElement subPredicateArray = predicateObject.get("subPreds");
                    // The TypeToken keeps the element type Predicate, which a plain List class
                    // would lose to erasure, so the context can decode each entry as a Predicate.
                    Type arrayType = new TypeToken<ArrayList<Predicate>>(){}.getType();
                    List<Predicate> subPreds = context.deserialize(subPredicateArray, arrayType);
                    // A missing "subPreds" key makes the context return null and rejects the node,
                    // whereas an empty array yields an empty child list.
                    if (subPreds == null)
                        return null;
                    pred.compoundType = compoundType;
                    pred.subPredicates = subPreds;
                    break;

                case constant:
                    // "value" is required for a constant. A missing key makes getAsBoolean throw
                    // rather than return null.
                    pred.constantValue = predicateObject.get("value").getAsBoolean();
                    break;

            }
            return pred;
        }
    }
}

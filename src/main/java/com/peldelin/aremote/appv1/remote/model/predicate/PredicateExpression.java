/*
 * Describes one operand of a predicate comparison and its JSON form through Gson. An expression is
 * one of four kinds: a constant (a scalar or a vector of long, double or string), a column key, a
 * function applied to argument expressions, or an aggregate list of expressions. expressionType
 * chooses which fields count, and constantType further picks the constant's list and shape.
 * Constructors and the initFrom methods set these fields in memory. The serializer writes only the
 * integer codes and values of the active case. The deserializer rebuilds them, returning null for
 * unknown codes, while nested argument lists go back through the Gson context.
 */
package com.peldelin.aremote.appv1.remote.model.predicate;

import com.google.gson.JsonArray;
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

public class PredicateExpression {
    /**
     * Codes are sparse (0, 4, 5, 14). fromValue of any other code, such as 1, returns null and the
     * deserializer then rejects the expression.
     */
    public enum ExpressionType {
        constantValue(0),
        columnkey(4),
        function(5),
        aggregate(14),
        ;
        private int value;

        private static final Map<Integer, ExpressionType> lookup = new HashMap<Integer, ExpressionType>();

        static {
            ExpressionType[] values = ExpressionType.values();
            for (ExpressionType e : values)
                lookup.put(e.getValue(), e);
        }

        ExpressionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ExpressionType fromValue(int value) {
            return lookup.get(value);
        }
    }

    /**
     * Scalar kinds keep a single value at index 0 of their list, and vector kinds use the whole
     * list. nullValue carries no data and serializes only as its code.
     */
    public enum ConstantType {
        nullValue(0),
        intNumber(1),
        doubleNumber(2),
        stringValue(3),
        intVector(4),
        doubleVector(5),
        stringVector(6),
        ;
        private int value;

        private static final Map<Integer, ConstantType> lookup = new HashMap<Integer, ConstantType>();

        static {
            ConstantType[] values = ConstantType.values();
            for (ConstantType e : values)
                lookup.put(e.getValue(), e);
        }

        ConstantType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConstantType fromValue(int value) {
            return lookup.get(value);
        }
    }

    /**
     * Wire codes fall in three ranges: 0 to 36, 100 to 107 and 150 to 151. Codes in the gaps, such
     * as 37 or 108, have no key, and fromValue returns null for them.
     */
    public enum Key {
        trackNumber(0),
        discNumber(1),
        grouping(2),
        title(3),
        artistsNames(4),
        albumArtistsNames(5),
        albumTitle(6),
        composerName(7),
        conductorName(8),
        ensembleName(9),
        soloistName(10),
        genre(11),
        period(12),
        style(13),
        instrument(14),
        comment(15),
        totalTime(16),
        bitdepth(17),
        sampleRate(18),
        audioChannels(19),
        bitrate(20),
        bpm(21),
        fileType(22),
        playCount(23),
        skipCount(24),
        lastPlayedDate(25),
        lastSkipDate(26),
        addedDate(27),
        lastModifiedDate(28),
        rating(29),
        albumRating(30),
        mqa(31),
        releaseDate(32),
        year(33),
        locationRelPath(34),
        loudnessDynamicRange(35),
        dynamicRangeDr(36),
        track_id(100),
        artist_id(101),
        composer_id(102),
        album_id(103),
        albumArtist_id(104),
        conductor_id(105),
        ensemble_id(106),
        soloist_id(107),

        sortBinaryArtists(150),
        sortBinaryAlbumArtists(151),
        ;

        private int value;

        private static final Map<Integer, Key> lookup = new HashMap<Integer, Key>();

        static {
            Key[] values = Key.values();
            for (Key e : values)
                lookup.put(e.getValue(), e);
        }

        Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Key fromValue(int value) {
            return lookup.get(value);
        }
    }

    public enum FunctionType {
        now(0),
        random(1),
        abs(2),
        addTo(3),
        fromSubtract(4),
        multiplyBy(5),
        divideBy(6),
        modulusBy(7),
        min(8),
        max(9),
        ;
        private int value;

        private static final Map<Integer, FunctionType> lookup = new HashMap<Integer, FunctionType>();

        static {
            FunctionType[] values = FunctionType.values();
            for (FunctionType e : values)
                lookup.put(e.getValue(), e);
        }

        FunctionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static FunctionType fromValue(int value) {
            return lookup.get(value);
        }
    }

    private ExpressionType expressionType;
    private ConstantType constantType;
    private FunctionType functionType;
    private Key key;
    /**
     * Constant storage. Only the list that matches constantType is written to JSON.
     */
    private ArrayList<Long> intConstant;
    private ArrayList<Double> doubleConstant;
    private ArrayList<String> stringConstant;
    /**
     * Holds the arguments of a function or the items of an aggregate, in order. It is not written
     * for constants or keys.
     */
    private ArrayList<PredicateExpression> aggregate;

    /**
     * The defaults give a null constant, which serializes as {"type":0,"constant":0} because
     * nullValue adds no value key. The functionType and key defaults are not written unless
     * expressionType is function or columnkey.
     */
    public PredicateExpression() {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.nullValue;
        functionType = FunctionType.addTo;
        key = Key.title;
        intConstant = new ArrayList<Long>();
        doubleConstant = new ArrayList<Double>();
        stringConstant = new ArrayList<String>();
        aggregate = new ArrayList<PredicateExpression>();
    }

    /**
     * Each later constructor repeats the defaults before setting its own case. For example, new
     * PredicateExpression(7L) yields intConstant [7] and serializes as
     * {"type":0,"constant":1,"value":7}. An int argument binds to this constructor rather than the
     * double form, because widening int to long is the more specific conversion.
     */
    public PredicateExpression(long value) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.nullValue;
        functionType = FunctionType.addTo;
        key = Key.title;
        intConstant = new ArrayList<Long>();
        doubleConstant = new ArrayList<Double>();
        stringConstant = new ArrayList<String>();
        aggregate = new ArrayList<PredicateExpression>();

        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.intNumber;
        intConstant.add(value);
    }

    public PredicateExpression(double value) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.nullValue;
        functionType = FunctionType.addTo;
        key = Key.title;
        intConstant = new ArrayList<Long>();
        doubleConstant = new ArrayList<Double>();
        stringConstant = new ArrayList<String>();
        aggregate = new ArrayList<PredicateExpression>();

        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.doubleNumber;
        doubleConstant.add(value);
    }

    public PredicateExpression(String value) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.nullValue;
        functionType = FunctionType.addTo;
        key = Key.title;
        intConstant = new ArrayList<Long>();
        doubleConstant = new ArrayList<Double>();
        stringConstant = new ArrayList<String>();
        aggregate = new ArrayList<PredicateExpression>();

        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.stringValue;
        stringConstant.add(value);
    }

    /**
     * A column reference, for example new PredicateExpression(Key.genre) serializes as
     * {"type":4,"key":11}.
     */
    public PredicateExpression(Key value) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.nullValue;
        functionType = FunctionType.addTo;
        key = Key.title;
        intConstant = new ArrayList<Long>();
        doubleConstant = new ArrayList<Double>();
        stringConstant = new ArrayList<String>();
        aggregate = new ArrayList<PredicateExpression>();

        expressionType = ExpressionType.columnkey;
        key = value;
    }

    /**
     * Copies the varargs into aggregate in the given order, so argument position is kept. With no
     * arguments the list is empty and "args" serializes as []. For example, addTo with two
     * operands writes {"type":5,"function":3,"args":[...]}.
     */
    public PredicateExpression(FunctionType func, PredicateExpression... arg) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.nullValue;
        functionType = FunctionType.addTo;
        key = Key.title;
        intConstant = new ArrayList<Long>();
        doubleConstant = new ArrayList<Double>();
        stringConstant = new ArrayList<String>();
        aggregate = new ArrayList<PredicateExpression>();

        ArrayList<PredicateExpression> list = new ArrayList<PredicateExpression>();
        for (PredicateExpression e: arg) {
            list.add(e);
        }
        expressionType = ExpressionType.function;
        functionType = func;
        aggregate.clear();
        aggregate.addAll(list);
    }

    /**
     * The initFrom methods append to the current list with addAll rather than replacing it. On a
     * fresh default instance the list ends up holding exactly argArray. A null argArray makes
     * addAll throw.
     */
    public void initFromLongArray(List<Long> argArray) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.intVector;
        intConstant.addAll(argArray);
    }

    public void initFromDoubleArray(List<Double> argArray) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.doubleVector;
        doubleConstant.addAll(argArray);
    }

    /**
     * Besides appending the strings, this method also empties aggregate.
     */
    public void initFromStringArray(List<String> argArray) {
        expressionType = ExpressionType.constantValue;
        constantType = ConstantType.stringVector;
        aggregate.clear();
        stringConstant.addAll(argArray);
    }

    /**
     * Replaces the contents of aggregate with the elements of argArray. constantType is left as it
     * was, and the serializer ignores it for this type.
     */
    public void initFromPredicateExpressionArray(List<PredicateExpression> argArray) {
        expressionType = ExpressionType.aggregate;
        aggregate.clear();
        aggregate.addAll(argArray);
    }

    /**
     * Throws IndexOutOfBoundsException when idx is outside 0 to size minus one.
     */
    public PredicateExpression getSubscript(int idx) {
        return aggregate.get(idx);
    }
    /**
     * Inserts rather than overwrites: elements from idx onward shift up by one. idx may equal the
     * size, which appends; any larger value throws.
     */
    public void setSubscript(PredicateExpression expr, int idx) {
        aggregate.add(idx, expr);
    }

    static public class PredicateExpressionSerializer implements JsonSerializer<PredicateExpression>
    {
        @Override
        public JsonElement serialize(final PredicateExpression pred, final Type type, final JsonSerializationContext context)
        {
            final JsonObject predicateObject = new JsonObject();

            // Writes the type code, then only the keys of that case. Scalar constants read element
            // 0 of their list, which the scalar constructors and the deserializer always fill.
            predicateObject.addProperty("type", pred.expressionType.getValue());
            switch(pred.expressionType)
            {
                case constantValue:
                    predicateObject.addProperty("constant", pred.constantType.getValue());
                    switch (pred.constantType)
                    {
                        case intNumber:
                            predicateObject.addProperty("value", pred.intConstant.get(0));
                            break;
                        case doubleNumber:
                            predicateObject.addProperty("value", pred.doubleConstant.get(0));
                            break;
                        case stringValue:
                            predicateObject.addProperty("value", pred.stringConstant.get(0));
                            break;
                        case intVector:
                            // Vector constants use the plural key "values" holding a JSON array,
                            // where scalars use "value".
                            predicateObject.add("values", context.serialize(pred.intConstant));
                            break;
                        case doubleVector:
                            predicateObject.add("values", context.serialize(pred.doubleConstant));
                            break;
                        case stringVector:
                            predicateObject.add("values", context.serialize(pred.stringConstant));
                            break;
                    }
                    break;

                case columnkey:
                    predicateObject.addProperty("key", pred.key.getValue());
                    break;

                case function:
                    predicateObject.addProperty("function", pred.functionType.getValue());
                    // Arguments are serialized through the context, so each nested expression goes
                    // through whatever adapter the Gson instance uses for PredicateExpression.
                    predicateObject.add("args", context.serialize(pred.aggregate));
                    break;

                case aggregate:
                    predicateObject.add("values", context.serialize(pred.aggregate));
                    break;

            }
            return predicateObject;
        }
    }

    static public class PredicateExpressionDeserializer implements JsonDeserializer<PredicateExpression>
    {
        @Override
        public PredicateExpression deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context)
        {
            PredicateExpression pred = new PredicateExpression();
            ExpressionType predType;

            // The element must be an object with a "type" key. A missing key makes get return null
            // and getAsInt throw, while an unknown code returns null.
            final JsonObject predicateObject = (JsonObject) element;

            predType = ExpressionType.fromValue(predicateObject.get("type").getAsInt());
            if (predType == null)
                return null;
            pred.expressionType = predType;

            switch(pred.expressionType) {
                case constantValue:
                    ConstantType constType = ConstantType.fromValue(predicateObject.get("constant").getAsInt());
                    if (constType == null)
                        return null;
                    pred.constantType = constType;
                    switch (pred.constantType)
                    {
                        case intNumber:
                            // Scalar cases require "value". The number is appended to the default
                            // empty list, so it lands at index 0 as the serializer expects.
                            long longValue = predicateObject.get("value").getAsLong();
                            pred.intConstant.add(longValue);
                            break;
                        case doubleNumber:
                            double value = predicateObject.get("value").getAsDouble();
                            pred.doubleConstant.add(value);
                            break;
                        case stringValue:
                            String str = predicateObject.get("value").getAsString();
                            if (str == null)
                                return null;
                            pred.stringConstant.add(str);
                            break;
                        case intVector:
                            JsonArray intArray = predicateObject.get("values").getAsJsonArray();
                            for (JsonElement intElement : intArray) {
                                // Reuses longValue declared in the intNumber case. All cases of a
                                // switch share one block scope, so the name is visible here and is
                                // assigned before use; declaring it again would not compile.
                                longValue = intElement.getAsLong();
                                pred.intConstant.add(longValue);
                            }
                            break;
                        case doubleVector:
                            JsonArray doubleArray = predicateObject.get("values").getAsJsonArray();
                            for (JsonElement doubleElement : doubleArray) {
                                // Reuses value from the doubleNumber case, for the same
                                // shared-scope reason as longValue above.
                                value = doubleElement.getAsDouble();
                                pred.doubleConstant.add(value);
                            }
                            break;
                        case stringVector:
                            JsonArray stringArray = predicateObject.get("values").getAsJsonArray();
                            for (JsonElement stringElement : stringArray) {
                                String str2 = stringElement.getAsString();
                                pred.stringConstant.add(str2);
                            }
                            break;
                    }
                    break;

                case columnkey:
                    Key key = Key.fromValue(predicateObject.get("key").getAsInt());
                    if (key == null)
                        return null;
                    pred.key = key;
                    break;

                case function:
                    FunctionType functionType = FunctionType.fromValue(predicateObject.get("function").getAsInt());
                    if (functionType == null)
                        return null;
                    // A missing "args" key makes the context return null and rejects the
                    // expression, while [] gives a function with no arguments.
                    JsonElement argsArray = predicateObject.get("args");
                    // The TypeToken keeps the element type, so each array entry is decoded as a
                    // PredicateExpression rather than a generic map.
                    Type arrayType = new TypeToken<ArrayList<PredicateExpression>>(){}.getType();
                    ArrayList<PredicateExpression> args = context.deserialize(argsArray, arrayType);
                    if (args == null)
                        return null;
                    pred.functionType = functionType;
                    // The decoded list replaces aggregate outright, unlike the constant cases,
                    // which append to the default lists.
                    pred.aggregate = args;
                    break;

                case aggregate:
                    // Aggregates reuse the "values" key that vector constants also use. The type
                    // code tells them apart.
                    JsonElement valuesArray = predicateObject.get("values");
                    Type arrayType2 = new TypeToken<ArrayList<PredicateExpression>>(){}.getType();
                    ArrayList<PredicateExpression> values = context.deserialize(valuesArray, arrayType2);
                    if (values == null)
                        return null;
                    pred.aggregate = values;
                    break;

            }
            return pred;
        }
    }
}

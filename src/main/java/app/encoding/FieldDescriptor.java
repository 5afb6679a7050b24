/*
 * Names a field for an encoder and pairs that name with a map of extra properties. Two descriptors
 * are equal when both the name and the properties match.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

import analytics.crashlytics.DescriptorBuilder;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static DescriptorBuilder builder(String name) {
        return new DescriptorBuilder(10, name);
    }

    public static FieldDescriptor of(String name) {
        // Plain descriptor with no properties, equal to any other property-less descriptor of the
        // same name.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        if (this.name.equals(that.name) && this.properties.equals(that.properties)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses both parts that equals compares, so equal descriptors hash alike.
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        // Only the property values are printed, not their keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}

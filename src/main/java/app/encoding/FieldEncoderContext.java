/*
 * Receives encoded fields one descriptor and value at a time, with overloads for each primitive
 * kind and for objects. Each add returns a context so calls can be chained, and any add may throw
 * IOException.
 */
package app.encoding;

import java.io.IOException;

public interface FieldEncoderContext {
    FieldEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException;

    FieldEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException;

    FieldEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException;

    FieldEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    FieldEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}

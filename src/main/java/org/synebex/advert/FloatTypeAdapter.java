/*
 * Gson2 type adapter for Number that reads values as Float by narrowing a double, and writes them
 * through JsonWriter, with null handled explicitly.
 */
package org.synebex.advert;

import java.io.IOException;

class FloatTypeAdapter extends TypeAdapter<Number> {
    final Gson2 gson;
    FloatTypeAdapter(Gson2 gson) {
        this.gson = gson;
    }
    public void writeFloat(JsonWriter jsonWriter, Number number) throws IOException {
        if (number == null) {
            jsonWriter.ae();
            return;
        }
        float floatValue = number.floatValue();
        // Only this check sees the float; a(number) then writes the original Number, so a Double
        // 0.1 is written as 0.1 rather than as its float value.
        Gson2.access$3800(this.gson, floatValue);
        jsonWriter.a(number);
    }

    @Override
    public void write(JsonWriter jsonWriter, Number number) throws IOException {
        writeFloat(jsonWriter,number);
    }

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        return readFloat(jsonReader);
    }
    public Float readFloat(JsonReader jsonReader) throws IOException {
        if (jsonReader.U() != JsonToken.NULL) {
            // The narrowing cast can lose range and precision: 1e40 becomes
            // Float.POSITIVE_INFINITY, and 0.1 becomes about 0.100000001.
            return Float.valueOf((float) jsonReader.nextDouble());
        }
        jsonReader.nextNull();
        return null;
    }
}

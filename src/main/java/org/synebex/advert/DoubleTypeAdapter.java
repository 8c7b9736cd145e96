/*
 * Gson2 type adapter for Number that reads JSON numbers as Double and writes them through
 * JsonWriter, with null handled explicitly in both directions.
 */
package org.synebex.advert;

import java.io.IOException;

class DoubleTypeAdapter extends TypeAdapter<Number> {
    final Gson2 gson;

    DoubleTypeAdapter(Gson2 gson) {
        this.gson = gson;
    }

    public Double readDouble(JsonReader jsonReader) throws IOException {
        // If U() returns anything other than JsonToken.NULL, the value is read with nextDouble and
        // boxed; otherwise nextNull is called and null is returned.
        if (jsonReader.U() != JsonToken.NULL) {
            return Double.valueOf(jsonReader.nextDouble());
        }
        jsonReader.nextNull();
        return null;
    }

    public void writeNumber(JsonWriter jsonWriter, Number number) throws IOException {
        if (number == null) {
            jsonWriter.ae();
            return;
        }
        double doubleValue = number.doubleValue();
        // The double value is handed to Gson2.access$3800 with this adapter's gson, but the
        // original Number, not the converted double, is what a(number) writes.
        Gson2.access$3800(this.gson, doubleValue);
        jsonWriter.a(number);
    }

    @Override
    public void write(JsonWriter jsonWriter, Number number) throws IOException {
        writeNumber(jsonWriter, number);
    }

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        return readDouble(jsonReader);
    }
}

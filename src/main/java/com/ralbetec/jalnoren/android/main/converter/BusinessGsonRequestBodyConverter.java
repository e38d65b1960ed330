/*
 * A Retrofit request converter. It serialises a value to JSON with a Gson TypeAdapter, then
 * encrypts the JSON text with EncryptHelper using the network encryption key and the project key.
 * The encrypted string's bytes are sent as an application/octet-stream body.
 */
package com.ralbetec.jalnoren.android.main.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class BusinessGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

  private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson        gson;
  private final TypeAdapter<T> adapter;

  BusinessGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  /**
   * Compresses the whole array in memory and returns the gzip bytes, or null if writing fails.
   */
  private byte[] gzipWrapPostData(byte[] originalData) {

    GZIPOutputStream zos = null;

    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      zos = new GZIPOutputStream(baos);
      zos.write(originalData);
      zos.flush();
      // finish writes the gzip trailer into baos. Without it, toByteArray would return an
      // incomplete stream.
      zos.finish();
      return baos.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      try {
        // If the GZIPOutputStream constructor threw, zos is still null here; the resulting
        // exception is caught and printed below.
        zos.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; only then does
    // readByteArray hold the complete JSON.
    jsonWriter.close();

    //以下是加密内容，需根据实际情况调整。
    String data = EncryptHelper.encrypt(BBNetwork.getInstance().getEncryptKey(),
                                             ProjectHelper.getProjectKey(), new String(buffer.readByteArray()));

    // The body is the encrypted text's bytes, not the raw JSON.
    return RequestBody.create(MEDIA_TYPE, data.getBytes());

  }
}

package com.nortalor.wordament.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

	/**
	 * Serializes an object to a string
	 * @param obj The object to serialize. It must implement <code>Serializable</code>
	 * @return A string representing the provided object. If <code>null</code> is passed, then an empty string will be returned.
	 * @throws IOException if object serialization fails
	 */
	public static String serialize(final Serializable obj) throws IOException {
		if (obj == null) {
			return "";
		}

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final ObjectOutputStream objstream = new ObjectOutputStream(baos);

		objstream.writeObject(obj);
		// Closing flushes the object stream into baos; without it toByteArray may return
		// incomplete data.
		objstream.close();

		return encodeBytes(baos.toByteArray());
	}

	/**
	 * Deserializes a string representation of an object back into the object.
	 * @param serializedObj The serialized object string.
	 * @return The deserialized object. If the provided string was null or was empty, <code>null</code> will be returned.
	 * @throws IOException If object deserialization fails.
	 * @throws ClassNotFoundException If the class of the deserialized object cannot be found.
	 */
	public static Object deserialize(final String serializedObj) throws IOException, ClassNotFoundException {
		// The empty string is what serialize returns for null, so null round-trips.
		if ((serializedObj == null) || (serializedObj.length() == 0)) {
			return null;
		}

		final ByteArrayInputStream bais = new ByteArrayInputStream(decodeBytes(serializedObj));
		final ObjectInputStream objstream = new ObjectInputStream(bais);

		return objstream.readObject();
	}

	/**
	 * Encodes the provided byte array as a string with the <code>a</code> to <code>p</code> characters
	 * @param bytes The byte array to encode
	 * @return A string representing the byte array using the <code>a</code> to <code>p</code> characters
	 */
	public static String encodeBytes(final byte[] bytes) {
		final StringBuffer strbuf = new StringBuffer();

		for (int i=0; i<bytes.length; i++) {
			// Each byte becomes two letters, high nibble first, each nibble 0 to 15 added to 'a';
			// 0x3C gives "dm". The & 0xf drops sign-extension bits from negative bytes.
			strbuf.append((char) (((bytes[i] >> 4) & 0xf) + ((int) 'a')));
			strbuf.append((char) ((bytes[i] & 0xf) + ((int) 'a')));
		}

		return strbuf.toString();
	}

	/**
	 * Decodes the <code>a</code> to <code>p</code> string representation into a byte array
	 * @param encodedBytes The encoded string to decode. The string should only contain characters <code>a</code> to <code>p</code>
	 * @return The resultant byte array
	 */
	public static byte[] decodeBytes(final String encodedBytes) {
		// Two characters make one byte, so the input must have an even length.
		final byte[] bytes = new byte[encodedBytes.length() / 2];

		for (int i=0; i<encodedBytes.length(); i+=2) {
			final char ch1 = encodedBytes.charAt(i);
			final int index = i / 2;

			// The high nibble is shifted back into place and the byte cast wraps values of 128 and
			// above to negative. Adding the low nibble cannot carry, so "dm" gives 0x3C again.
			bytes[index] = (byte) (((ch1 - 'a') << 4) & 0xff);

			final char ch2 = encodedBytes.charAt(i + 1);

			bytes[index] += (ch2 - 'a');
		}

		return bytes;
	}
}

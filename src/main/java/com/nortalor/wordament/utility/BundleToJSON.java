/*
 * Serializes an Android Bundle into JSON text by walking it recursively with one JSONStringer.
 * Nested Bundles become objects, Java arrays and ArrayLists become arrays, Throwables become their
 * printed stack trace, and any other value goes to JSONStringer.value.
 */
package com.nortalor.wordament.utility;

import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Utility class to convert a Bundle to a JSON string
 */
public class BundleToJSON {

    /**
     * Null is rejected up front; a JSONException while converting is swallowed, and whatever the
     * stringer holds at that point is returned.
     */
    public static String toString( Bundle bundle ) throws IllegalArgumentException {
        if( bundle == null ) {
            throw new IllegalArgumentException( "bundle can not be null" );
        }
        JSONStringer stringer = new JSONStringer();
        try {
            convert( stringer, bundle );
        } catch( JSONException ex ) {
        }
        return stringer.toString();
    }

    private static void convert( JSONStringer stringer, Object object ) throws JSONException {
        if( object == null ) {
            stringer.value( null );
        } else if( object instanceof Bundle ) {
            Bundle bundle = (Bundle) object;
            stringer.object();
            for( String key : bundle.keySet() ) {
                stringer.key( key );
                convert( stringer, bundle.get( key ) );
            }
            stringer.endObject();
        } else if( object.getClass().isArray() ) {
            stringer.array();
            int length = Array.getLength( object );
            for( int i = 0; i < length; i++ ) {
                convert( stringer, Array.get( object, i ) );
            }
            stringer.endArray();
        } else if( object instanceof ArrayList ) {
            stringer.array();
            ArrayList arrayList = (ArrayList) object;
            for( Object subObject : arrayList ) {
                convert( stringer, subObject );
            }
            stringer.endArray();
        } else if( object instanceof Throwable ) {
            Throwable t = (Throwable) object;
            StringWriter sw = new StringWriter();
            t.printStackTrace( new PrintWriter( sw ) );
            stringer.value( sw.toString() );
        } else {
            // Any other value goes straight to JSONStringer.value, which can throw JSONException
            // and end the whole conversion in toString's catch.
            stringer.value( object );
        }
    }
}

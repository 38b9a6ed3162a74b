/*
 * Writes objects as XML with Simple into paths built from the app cache directory and reads them
 * back. The last SearchInfo saved in this process is also kept in a static field, and loads of
 * that type return it without reading the disk.
 */
package com.ixvoto.functions;

import android.content.Context;
import android.util.Log;

import com.ixvoto.xmlobjects.SearchInfo;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class StorageControl {

	public static final String SEARCH_INFO_FILE = "search_info.xml";
	
	private static SearchInfo searchInfoCached = null;
	
	public static void saveCacheFile(Context ctx, Object object, String fileName) {
		Serializer serializer = new Persister();
		if(object instanceof SearchInfo) {
			// The field is updated before the write, so it still holds the object if writing the
			// file fails.
			searchInfoCached = (SearchInfo)object;
		}
		// The name is appended with no separator, so SEARCH_INFO_FILE as given produces a path
		// ending in "cachesearch_info.xml"; loadCacheFile builds the same path.
		File result = new File(ctx.getCacheDir() + fileName);
		try {
			serializer.write(object, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T loadCacheFile(Context ctx, String fileName, Class<T> type) {
		if(type == SearchInfo.class && searchInfoCached != null) return (T) searchInfoCached;
		File source = new File(ctx.getCacheDir() + fileName);
		T result = null;
		try {
			long startTime = System.currentTimeMillis();
			Serializer serializer = ServerComunication.getSerializerInstance();
			result = serializer.read(type, source);
			Log.i("STORAGE_READ", "Parsing time: " + (System.currentTimeMillis() - startTime) / 1000.0 + "s");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Null when the file is absent or cannot be read as the given type.
		return result;
	}
	
}

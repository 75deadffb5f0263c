/*
 * Stores arbitrary objects in a named, private SharedPreferences file. put Java-serializes the
 * object and saves the bytes as a Base64 string under the key. get reverses the steps and casts
 * the result to the caller's type. A missing key or any read failure gives null.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceStore {

	Context context;
	String prefsName;

	public PreferenceStore(Context context, String prefsName) {
		this.context = context;
		this.prefsName = prefsName;
	}

	@SuppressWarnings("unused")
	public <T> T get(String key, Class<T> klass) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		if (sharedPreferences.contains(key)) {
			// A key stored as a non-string value makes getString throw ClassCastException.
			String string = sharedPreferences.getString(key, null);

			// Must use the same Base64 flag as put. Malformed Base64 throws
			// IllegalArgumentException, which none of the catches below handle.
			byte[] data = Base64.decode(string, Base64.DEFAULT);
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ObjectInputStream ois = null;

			try {
				ois = new ObjectInputStream(bis);
				return (T) ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					bis.close();
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * obj must be Serializable. Otherwise writeObject throws NotSerializableException, an
	 * IOException, which is logged, and nothing is stored.
	 */
	public String put(String key, Object obj) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			String string = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, string);
			// commit writes synchronously before returning. Its boolean result is ignored.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The key is returned whether or not the write succeeded.
		return key;
	}

}

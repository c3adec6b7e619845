package com.gamelib.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Whole-file reads from the application assets. */
public final class AssetLoader {
	private AssetLoader() {
	}

	/** The bytes of asset path; an empty array (never null) when it cannot be read. */
	public static byte[] loadBytes(String path, Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}
	}
}

// Stand-in for ML Kit's InputImage: the served ML Kit only carries Android-native recognition,
// which can't run here. It names a picture file that can be read.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class InputImage
{
	private final File file;

	private InputImage(File file)
	{
		this.file = file;
	}

	public static InputImage fromFilePath(Context context, Uri uri) throws IOException
	{
		File file = new File(uri.getPath());
		if (!file.canRead()) {
			throw new FileNotFoundException("Can't read " + uri);
		}
		return new InputImage(file);
	}

	public File getFile()
	{
		return file;
	}
}

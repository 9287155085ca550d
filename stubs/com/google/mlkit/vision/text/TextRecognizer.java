// Stand-in for ML Kit's TextRecognizer: recognizes the text of a picture in a Task.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer
{
	Task<Text> process(InputImage image);

	// The stand-in's recognizer holds nothing between calls, so there is nothing to release.
	default void close()
	{
	}
}

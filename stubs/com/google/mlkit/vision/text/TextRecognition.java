// Stand-in for ML Kit's TextRecognition: its recognizer hands the picture to Debian's tesseract
// off the main thread and completes the Task with the text that it prints, or fails it.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextRecognition
{
	private static final ExecutorService worker = Executors.newCachedThreadPool();

	public static TextRecognizer getClient()
	{
		return image -> Tasks.call(worker, () -> {
			Process tesseract = new ProcessBuilder("tesseract", image.getFile().getPath(), "stdout")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (tesseract.waitFor() != 0) {
				throw new IOException("tesseract failed on " + image.getFile());
			}
			return new Text(text.trim());
		});
	}
}

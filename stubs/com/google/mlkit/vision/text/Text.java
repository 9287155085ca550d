// Stand-in for ML Kit's Text: the text recognized in a picture.
package com.google.mlkit.vision.text;

public class Text
{
	private final String text;

	public Text(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}

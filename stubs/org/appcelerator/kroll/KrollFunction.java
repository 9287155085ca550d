// Stand-in for the Titanium SDK's KrollFunction (host): a script function that a module calls
// back. Here the caller that plays the script's part hands in its own.
package org.appcelerator.kroll;

import java.util.HashMap;

public interface KrollFunction
{
	void callAsync(KrollObject krollObject, HashMap args);
}

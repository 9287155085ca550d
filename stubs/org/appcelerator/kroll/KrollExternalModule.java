// Stand-in for the Titanium SDK's KrollExternalModule (host): a module's bootstrap.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	void bootstrap();
}

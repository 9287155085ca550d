// Stand-in for the Titanium SDK's KrollSourceCodeProvider (host): gives a module's script.
package org.appcelerator.kroll.common;

public interface KrollSourceCodeProvider
{
	String getSourceCode();

	String getSourceCode(String moduleId);
}

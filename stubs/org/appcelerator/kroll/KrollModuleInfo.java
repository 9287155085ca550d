// Stand-in for the Titanium SDK's KrollModuleInfo (host): what the app tells of a module. Of it,
// the stand-in keeps the name and id.
package org.appcelerator.kroll;

public class KrollModuleInfo
{
	private final String name;
	private final String id;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
		String author, String license, String copyright)
	{
		this.name = name;
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}

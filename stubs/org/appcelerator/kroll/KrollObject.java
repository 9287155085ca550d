// Stand-in for the Titanium SDK's KrollObject (host): the script-side object of a proxy. It
// carries nothing here, as no script engine runs.
package org.appcelerator.kroll;

public class KrollObject
{
}

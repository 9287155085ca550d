/*
 * Declares the Titanium module as an empty KrollModule subclass.
 */
package ti.alprcamera

import org.appcelerator.kroll.KrollModule

class TialprcameraModule : KrollModule() {}
